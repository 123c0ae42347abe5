/*
 * Turns the events API calls into Resource results. Each method awaits one EventsService call and
 * passes the raw Retrofit Response to the inherited getObjectFromServerResponse, which builds the
 * Resource. Only getEvents transforms its input first: it serializes the request to JSON with the
 * injected Gson.
 */
package com.dalteza.fusionapplication.feature.events

import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.events.model.BookEventRequest
import com.dalteza.fusionapplication.feature.events.model.BookEventResponse
import com.dalteza.fusionapplication.feature.events.model.CancelBookingRequest
import com.dalteza.fusionapplication.feature.events.model.EventCancellationResponse
import com.dalteza.fusionapplication.feature.events.model.Events
import com.dalteza.fusionapplication.feature.events.model.GetEventsRequest
import com.dalteza.fusionapplication.feature.events.model.MyEventsList
import com.dalteza.fusionapplication.utility.extensions.toJsonOrNull
import com.google.gson.Gson
import javax.inject.Inject

class EventsRepository @Inject constructor(private val api: EventsService, private val gson: Gson) :
    BaseRepository() {

    suspend fun getEvents(request: GetEventsRequest?): Resource<Events> {
        // The JSON string goes out as the payload query parameter; when it is null, Retrofit
        // leaves the parameter out of the URL.
        val response = api.getEvents(gson.toJsonOrNull(request))
        return getObjectFromServerResponse(response)
    }

    suspend fun getMyBookingEvents(): Resource<MyEventsList> {
        val response = api.getBookings()
        return getObjectFromServerResponse(response)
    }

    suspend fun cancelBooking(request: CancelBookingRequest): Resource<EventCancellationResponse> {
        val response = api.cancelBooking(request)
        return getObjectFromServerResponse(response)
    }

    suspend fun bookEvent(request: BookEventRequest): Resource<BookEventResponse> {
        val response = api.bookEvent(request)
        return getObjectFromServerResponse(response)
    }
}
