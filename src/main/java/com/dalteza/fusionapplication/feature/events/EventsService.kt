/*
 * Declares the Retrofit endpoints for listing events, reading the user's bookings, cancelling a
 * booking and booking an event. Paths are relative to the client's base URL. Each call returns the
 * full Response wrapping a ServerResponseModel envelope, so callers can inspect the HTTP status as
 * well as the body.
 */
package com.dalteza.fusionapplication.feature.events

import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.feature.events.model.BookEventRequest
import com.dalteza.fusionapplication.feature.events.model.BookEventResponse
import com.dalteza.fusionapplication.feature.events.model.CancelBookingRequest
import com.dalteza.fusionapplication.feature.events.model.EventCancellationResponse
import com.dalteza.fusionapplication.feature.events.model.Events
import com.dalteza.fusionapplication.feature.events.model.MyEventsList
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface EventsService {
    @GET("getEvents")
    suspend fun getEvents(@Query("payload") payload: String?): Response<ServerResponseModel<Events>>

    @GET("getMyBooking")
    suspend fun getBookings(): Response<ServerResponseModel<MyEventsList>>

    @POST("cancelEvents")
    suspend fun cancelBooking(@Body payload: CancelBookingRequest): Response<ServerResponseModel<EventCancellationResponse>>

    @POST("bookEvents")
    suspend fun bookEvent(@Body payload: BookEventRequest): Response<ServerResponseModel<BookEventResponse>>

}
