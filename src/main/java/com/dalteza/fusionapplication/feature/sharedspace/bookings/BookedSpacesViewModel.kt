/*
 * Holds the booked-spaces screen state in four LiveData streams, each fed by a coroutine in
 * viewModelScope that posts Loading and then the repository result. getMyBookedSpaceList turns
 * fetched bookings into adapter items and gives each one this view model's unlock, cancel and
 * navigate callbacks, so row taps come back here. Cancelling takes two steps: a tap posts a
 * Confirmation or NotCancellable state, and the repository is called only when cancelSpace runs
 * with the confirmed id.
 */
package com.dalteza.fusionapplication.feature.sharedspace.bookings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.sharedspace.SpacesRepository
import com.dalteza.fusionapplication.feature.sharedspace.model.CancelSpaceRequest
import com.dalteza.fusionapplication.feature.sharedspace.model.UnlockSpaceRequest
import com.dalteza.fusionapplication.utility.toDayHourMin
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class BookedSpacesViewModel @Inject constructor(
    val repository: SpacesRepository,
    val resources: ResourceProvider
) : ViewModel() {

    /**
     * States are posted wrapped in Resource.Success; Complete is what a cancel result from the
     * repository is mapped to.
     */
    sealed class CancellationState {
        data class Confirmation(
            val bookingId: String,
            val title: String,
            val date: String
        ) : CancellationState()
        data class NotCancellable(
            val cutOffTime: String
        ) : CancellationState()
        data object Complete : CancellationState()
    }

    /**
     * Extends Throwable so it can be the payload of Resource.Failure.
     */
    data class UnlockError(
        val bookingId: String,
        val error: Throwable?
    ) : Throwable()

    private val _state = MutableLiveData<Resource<List<BookedSpacesAdapterItem>>>()
    private val _cancellation = MutableLiveData<Resource<CancellationState>>()
    private val _unlock = MutableLiveData<Resource<Any>>()
    /**
     * Holds the last tapped item; LiveData replays it to any observer that subscribes later.
     */
    private val _navigate = MutableLiveData<BookedSpaceItem>()

    val state: LiveData<Resource<List<BookedSpacesAdapterItem>>>
        get() = _state

    val cancellation: LiveData<Resource<CancellationState>>
        get() = _cancellation

    val unlock: LiveData<Resource<Any>>
        get() = _unlock

    val navigate: LiveData<BookedSpaceItem>
        get() = _navigate

    fun getMyBookedSpaceList(): Job = viewModelScope.launch {
        // Posting Loading before the suspend call lets observers show progress; setting value here
        // is allowed because viewModelScope runs on the main dispatcher.
        _state.value = Resource.Loading()
        _state.value = repository.getBookings().transform {
            // Passing bound method references lets each row call back into this instance without
            // holding the fragment.
            BookedSpacesAdapterItem.createFromBookedSpaceItem(
                it.mapToBookedSpaceItemList(),
                this@BookedSpacesViewModel::unlockSpace,
                this@BookedSpacesViewModel::onCancelSpace,
                this@BookedSpacesViewModel::goToBooking
            )
        }
    }

    private fun goToBooking(item: BookedSpaceItem) {
        _navigate.value = item
    }

    private fun onCancelSpace(item: BookedSpaceItem) {
        // Past the cutoff, the cutoff in minutes is formatted by toDayHourMin for the message;
        // otherwise id, title and date fill the confirmation.
        if (item.isPastCancellationCutOff) {
            _cancellation.value = Resource.Success(CancellationState.NotCancellable(
                item.cancellationCutoffMinutes.toDayHourMin(resources)
            ))
        } else {
            _cancellation.value = Resource.Success(CancellationState.Confirmation(
                item.bookId,
                item.title,
                item.date
            ))
        }
    }

    /**
     * Runs only after the user accepts a Confirmation, so the cutoff is not checked again.
     */
    fun cancelSpace(bookId: String): Job = viewModelScope.launch {
        _cancellation.value = Resource.Loading()
        _cancellation.value = repository.cancelBooking(CancelSpaceRequest(bookId)).transform {
            CancellationState.Complete
        }
    }

    /**
     * Also the rows' unlock callback, so it needs only the booking id.
     */
    fun unlockSpace(bookingId: String): Job = viewModelScope.launch {
        _unlock.value = Resource.Loading()
        // Failures are wrapped in UnlockError so the booking id travels with the error
        _unlock.value = when (val result = repository.unlockSpace(UnlockSpaceRequest(bookingId))) {
            is Resource.Failure -> Resource.Failure(
                UnlockError(bookingId, result.throwable)
            )
            is Resource.Loading -> Resource.Loading()
            is Resource.Success -> Resource.Success(result.data)
        }
    }
}
