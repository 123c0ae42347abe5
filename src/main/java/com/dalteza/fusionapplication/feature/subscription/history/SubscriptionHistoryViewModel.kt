/*
 * Loads subscription history from the repository and exposes it as LiveData of adapter items, each
 * of which can publish its source response to navigate. The state is set to Loading first and then
 * to the converted repository result.
 */
package com.dalteza.fusionapplication.feature.subscription.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.subscription.SubscriptionRepository
import com.dalteza.fusionapplication.feature.subscription.model.SubscriptionHistoryResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class SubscriptionHistoryViewModel @Inject constructor(
    private val repository: SubscriptionRepository
) : ViewModel() {

    private val _state = MutableLiveData<Resource<List<SubscriptionAdapterItem>>>()
    val state: LiveData<Resource<List<SubscriptionAdapterItem>>> get() = _state

    private val _navigate = MutableLiveData<SubscriptionHistoryResponse>()
    val navigate: LiveData<SubscriptionHistoryResponse> get() = _navigate


    /**
     * Returns the launched Job so a caller can wait for or cancel the load. Setting value needs
     * the main thread, which viewModelScope's default dispatcher provides.
     */
    fun getSubscriptionHistory(): Job = viewModelScope.launch {
        _state.value = Resource.Loading()
        // The repository result goes through transform, and each history response becomes an
        // adapter item built from its id and date.
        _state.value = repository.getSubscriptionHistory().transform { list ->
            list.map {
                SubscriptionAdapterItem(it.id, it.date) {
                    // The item's callback sets navigate to the response it was built from, for the
                    // view to observe.
                    _navigate.value = it
                }
            }
        }
    }

}
