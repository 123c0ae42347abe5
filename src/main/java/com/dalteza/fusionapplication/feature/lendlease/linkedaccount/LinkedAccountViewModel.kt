/*
 * Exposes an unlink action to the UI. It runs the repository's unlink in a coroutine and publishes
 * a loading state, then the result, through observable state.
 */
package com.dalteza.fusionapplication.feature.lendlease.linkedaccount

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.lendlease.LendLeaseRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class LinkedAccountViewModel @Inject constructor(
    val repository: LendLeaseRepository
) : ViewModel() {

    private val _state = MutableLiveData<Resource<Any>>()
    val state: LiveData<Resource<Any>> get() = _state

    /**
     * Loading is posted before the repository call, so observers see it first. Each call starts a
     * new coroutine, and viewModelScope cancels it when the ViewModel is cleared.
     */
    fun unlink(): Job = viewModelScope.launch {
        _state.value = Resource.Loading()
        _state.value = repository.unlinkUser()
    }
}
