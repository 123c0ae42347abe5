/*
 * Loads the user's event bookings as adapter items and runs booking cancellation through three
 * LiveData streams. getMyEventBookings publishes Loading, then the repository result, and gives
 * each item callbacks that push an Initiate into cancel or the tapped event into event.
 * cancelBooking takes such an Initiate, reports Loading and Failure through the shared list state,
 * and reports the outcome through cancel.
 */
package com.dalteza.fusionapplication.feature.events.bookings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.events.EventsRepository
import com.dalteza.fusionapplication.feature.events.bookings.model.MyEventAdapterItem
import com.dalteza.fusionapplication.feature.events.model.CancelBookingRequest
import com.dalteza.fusionapplication.feature.events.model.EventCancellationResponse
import com.dalteza.fusionapplication.feature.events.model.MyEvent
import com.dalteza.fusionapplication.feature.events.utils.mapToAdapterItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class MyEventsViewModel @Inject constructor(
    private val repository: EventsRepository, internal val building: BuildingDataModel
) : ViewModel() {
    private val _state = MutableLiveData<Resource<List<MyEventAdapterItem>>>()
    val state: LiveData<Resource<List<MyEventAdapterItem>>> get() = _state

    /**
     * Carries the cancellation steps: Initiate from a list item, then Details for paid bookings,
     * then Completed.
     */
    private val _cancel = MutableLiveData<EventCancellation>()
    val cancel: LiveData<EventCancellation> get() = _cancel

    private val _event = MutableLiveData<MyEvent>()
    val event: LiveData<MyEvent> get() = _event

    /**
     * The Initiate built here counts a booking as free only when its cost equals "free", ignoring
     * case, so "FREE" counts but "0" does not.
     */
    fun getMyEventBookings() = viewModelScope.launch {
        _state.value = Resource.Loading()
        _state.value = repository.getMyBookingEvents().transform { myEventsList ->
            myEventsList.myBookingsList.map { event ->
                // First callback starts a cancellation, second opens the event
                event.mapToAdapterItem(building, { eventName, eventId, sessionId, sessionTime ->
                    _cancel.value = EventCancellation.Initiate(eventName, eventId, sessionId, sessionTime, event.cost.equals("free", true))
                }, { _event.value = event })
            }
        }
    }

    /**
     * Loading and Failure go to the list state, not to cancel, so while the request runs the list
     * shows as loading.
     */
    fun cancelBooking(initiate: EventCancellation.Initiate) = viewModelScope.launch {
        _state.value = Resource.Loading()
        val request = CancelBookingRequest(initiate.eventId, initiate.sessionId)
        when (val res = repository.cancelBooking(request)) {
            is Resource.Failure -> _state.value = Resource.Failure(res.throwable)
            is Resource.Loading -> _state.value = Resource.Loading()
            is Resource.Success -> {
                // A free booking reloads the list. A paid one emits Details first, so a live
                // observer sees Details and then Completed.
                if (initiate.isFree) {
                    getMyEventBookings()
                } else _cancel.value = EventCancellation.Details(initiate.eventTitle, initiate.eventId, initiate.sessionTime)
                // LiveData holds only its latest value, so once this is set, Completed is what
                // cancel holds.
                _cancel.value = EventCancellation.Completed(res.data)
            }
        }
    }

    /**
     * isFree on Initiate decides whether cancelBooking emits Details before Completed.
     */
    sealed class EventCancellation {
        data class Initiate(
            val eventTitle: String?,
            val eventId: String,
            val sessionId: String,
            val sessionTime: String?,
            val isFree: Boolean
        ) :
            EventCancellation()

        data class Details(
            val eventName: String?, val eventId: String?, val sessionTime: String?
        ) :
            EventCancellation()

        data class Completed(val cancellation: EventCancellationResponse) : EventCancellation()
    }
}
