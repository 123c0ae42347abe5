/*
 * Loads the user's loading bay requests and cancels one, publishing each operation's progress
 * through LiveData. fetchMyRequests sets Loading and then replaces it with the repository result,
 * whose list is turned into adapter items one by one by mapToUi. Each item carries onCancel and
 * onViewDetails lambdas that write the underlying BayRequest into cancelRequest or
 * selectedRequest, so the screen reacts to row taps by observing those. cancelRequest is called
 * separately and reports its progress through cancelled.
 */
package com.dalteza.fusionapplication.feature.loadingbay.myrequests

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.response.DateFormats
import com.dalteza.fusionapplication.feature.loadingbay.LoadingBayRepository
import com.dalteza.fusionapplication.feature.loadingbay.model.BayRequest
import com.dalteza.fusionapplication.feature.loadingbay.myrequests.model.BayRequestAdapterItem
import com.dalteza.fusionapplication.utility.convertBetweenDateFormats
import com.dalteza.fusionapplication.utility.getLongDateFormat
import com.dalteza.fusionapplication.utility.getTimeFormat

import dagger.hilt.android.lifecycle.HiltViewModel

import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class MyBayRequestsViewModel @Inject constructor(
    val repository: LoadingBayRepository,
    val resources: ResourceProvider,
    val dateFormats: DateFormats
) : ViewModel() {
    /**
     * Set to Loading first and then to the mapped repository result, both on the coroutine started
     * by fetchMyRequests.
     */
    private val _state = MutableLiveData<Resource<List<BayRequestAdapterItem>>>()
    val state: LiveData<Resource<List<BayRequestAdapterItem>>> get() = _state

    /**
     * Only records which row asked to cancel; nothing is cancelled until cancelRequest(request) is
     * called.
     */
    private val _cancelRequest = MutableLiveData<BayRequest>()
    val cancelRequest: LiveData<BayRequest> get() = _cancelRequest

    private val _selectedRequest = MutableLiveData<BayRequest>()
    val selectedRequest: LiveData<BayRequest> get() = _selectedRequest

    private val _cancelled = MutableLiveData<Resource<BayRequest>>()
    val cancelled: LiveData<Resource<BayRequest>> get() = _cancelled

    /**
     * The returned Job lets callers wait for or cancel the load.
     */
    fun fetchMyRequests(): Job = viewModelScope.launch {
        _state.value = Resource.Loading()
        _state.value = repository.getMyRequests().transform { list ->
            list.requests.map { data ->
                mapToUi(data)
            }
        }
    }

    /**
     * The whole request is passed in, but only its id goes to the repository.
     */
    fun cancelRequest(request: BayRequest): Job = viewModelScope.launch {
        _cancelled.value = Resource.Loading()
        // On success the cancelled request itself is emitted
        _cancelled.value = repository.cancelRequest(request.id).transform { request }
    }

    /**
     * The input patterns are parsed with Locale.US, so device locale does not affect parsing,
     * while output uses the configured long date and time formats in the device locale.
     */
    private fun mapToUi(response: BayRequest) = BayRequestAdapterItem(
        itemId = response.id.toString(),
        imageUrl = response.loadingBay.image,
        name = response.loadingBay.name,
        address = response.loadingBay.address,
        requestStatus = response.status,
        bookingId = resources.getString(R.string.loading_bay_booking_id, response.id),
        bookingDate = response.accessDate.convertBetweenDateFormats(
            inputPattern = "yyyy-MM-dd",
            inputLocale = Locale.US,
            outputPattern = dateFormats.getLongDateFormat(),
            outputLocale = Locale.getDefault()
        ),
        bookingTime = resources.getString(
            R.string.loading_bay_arrival_from,
            response.startTime.convertBetweenDateFormats(
                inputPattern = "HH:mm:ss",
                inputLocale = Locale.US,
                outputPattern = dateFormats.getTimeFormat(),
                outputLocale = Locale.getDefault()
            )
        ),
        isCancellationAllowed = response.isCancellable,
        cancellationWithin = response.timeRemainingToCancel,
        onCancel = { _cancelRequest.value = response },
        onViewDetails = { _selectedRequest.value = response }
    )
}
