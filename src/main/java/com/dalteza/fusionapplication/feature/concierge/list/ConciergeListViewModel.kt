/*
 * Runs the concierge service query on behalf of the list screen and publishes its progress as
 * LiveData. Each getServices call launches a coroutine in viewModelScope that first sets Loading
 * and then sets whatever Resource the repository returns. Calls are not cancelled or ordered
 * against each other, so with overlapping calls the one that finishes last sets the final state.
 */
package com.dalteza.fusionapplication.feature.concierge.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.concierge.ConciergeRepository
import com.dalteza.fusionapplication.feature.concierge.model.ConciergeResponse
import com.dalteza.fusionapplication.feature.concierge.model.GetServicesRequest
import com.dalteza.fusionapplication.utility.extensions.blankToNull
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class ConciergeListViewModel @Inject constructor(
    private val repository: ConciergeRepository,
) : ViewModel() {

    private val _state: MutableLiveData<Resource<ConciergeResponse>> = MutableLiveData()
    val state: LiveData<Resource<ConciergeResponse>>
        get() = _state

    @Suppress("LongMethod", "ComplexMethod")
    fun getServices(serviceId: String?, category: String?): Job =
        viewModelScope.launch {
            _state.value = Resource.Loading()
            // With both filters null or blank the repository gets a null body; otherwise each
            // blank argument passes through blankToNull, so a blank serviceId with category "spa"
            // still sends a request.
            val body = if (category.isNullOrBlank() && serviceId.isNullOrBlank()) {
                null
            } else {
                GetServicesRequest(
                    serviceId.blankToNull(),
                    category.blankToNull(),
                )
            }
            // The repository result, whether Success or Failure, becomes the state directly.
            _state.value = repository.getServices(body)
        }
}
