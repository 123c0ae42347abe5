/*
 * Backs a booked-space screen with three LiveData streams: booking details, unlock result and
 * cancellation result. Each action launches a coroutine in viewModelScope and writes the
 * repository's Resource into its own stream. Unlock and cancel post Loading first, while the
 * details refresh posts only its final value.
 */
package com.dalteza.fusionapplication.feature.sharedspace.bookedspace

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.sharedspace.SpacesRepository
import com.dalteza.fusionapplication.feature.sharedspace.bookings.BookedSpaceItem
import com.dalteza.fusionapplication.feature.sharedspace.model.CancelSpaceRequest
import com.dalteza.fusionapplication.feature.sharedspace.model.UnlockSpaceRequest
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class BookedSpaceViewModel @Inject constructor(
    private val repository: SpacesRepository
) : ViewModel() {

    private val _spaceDetails = MutableLiveData<Resource<BookedSpaceItem>>()
    val spaceDetails: LiveData<Resource<BookedSpaceItem>> = _spaceDetails

    private val _unlock = MutableLiveData<Resource<Any>>()
    val unlock: LiveData<Resource<Any>> = _unlock

    private val _cancelSpace = MutableLiveData<Resource<Any>>()
    val cancelSpace: LiveData<Resource<Any>> = _cancelSpace

    /**
     * Returns the launched Job so callers can wait on or cancel the request; Loading is set before
     * the suspending call so observers can show progress while it runs.
     */
    fun unlockSpace(bookId: String): Job = viewModelScope.launch {
        _unlock.value = Resource.Loading()
        _unlock.value = repository.unlockSpace(UnlockSpaceRequest(bookId))
    }

    fun refreshDetails(bookId: String): Job = viewModelScope.launch {
        // Refetches every booking and keeps the one whose bookId matches; first throws
        // NoSuchElementException when none matches.
        _spaceDetails.value = repository.getBookings().transform { response ->
            response.mapToBookedSpaceItemList().first { it.bookId == bookId }
        }
    }

    fun cancelSpaceBooking(bookingId: String): Job = viewModelScope.launch {
        _cancelSpace.value = Resource.Loading()
        _cancelSpace.value =
            repository.cancelBooking(CancelSpaceRequest(bookingId))
    }
}
