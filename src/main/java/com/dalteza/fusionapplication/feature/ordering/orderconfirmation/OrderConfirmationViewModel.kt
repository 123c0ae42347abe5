/*
 * Cancels an order through OrderingRepository and reports progress to the confirmation fragment as
 * LiveData of Resource<String>.
 */
package com.dalteza.fusionapplication.feature.ordering.orderconfirmation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.ordering.OrderingRepository
import com.dalteza.fusionapplication.feature.ordering.model.CancelOrderRequest

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class OrderConfirmationViewModel @Inject constructor(
    private val repository: OrderingRepository
) : ViewModel() {

    private val _state = MutableLiveData<Resource<String>>()

    val state: LiveData<Resource<String>>
        get() = _state

    /**
     * Sets Loading first and then the repository's result, with the transform lambda supplying
     * orderId. Both use setValue, which runs on the main thread that viewModelScope uses by
     * default. A repeated call starts a second job.
     */
    fun cancelOrder(orderId: String): Job = viewModelScope.launch {
        _state.value = Resource.Loading()
        _state.value = repository.cancelOrder(CancelOrderRequest(orderId)).transform {
            orderId
        }
    }
}
