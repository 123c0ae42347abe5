/*
 * Holds the latest cancellation response in a LiveData that observers read through the read-only
 * cancelledEvent. setData replaces it and must run on the main thread, because it assigns value.
 */
package com.dalteza.fusionapplication.feature.events

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dalteza.fusionapplication.feature.events.model.EventCancellationResponse

class EventCancellationViewModel : ViewModel() {

    val cancelledEvent : LiveData<EventCancellationResponse>
        get() = _cancelledEvent

    private val _cancelledEvent = MutableLiveData<EventCancellationResponse>()

    fun setData(cancelBooking : EventCancellationResponse){
        _cancelledEvent.value = cancelBooking
    }
}
