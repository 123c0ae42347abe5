/*
 * Declares the Retrofit endpoints for shared spaces, with paths relative to the client's base URL.
 * Reads use GET and carry their filter as a JSON string in a payload query parameter. Writes use
 * POST with the request object as the body, serialized by the converter. Every call suspends and
 * returns the raw Response around ServerResponseModel, so SpacesRepository handles status and
 * errors.
 */
package com.dalteza.fusionapplication.feature.sharedspace

import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.feature.sharedspace.model.BookSpaceRequest
import com.dalteza.fusionapplication.feature.sharedspace.model.BookSpaceResponse
import com.dalteza.fusionapplication.feature.sharedspace.model.BookedSpacesResponse
import com.dalteza.fusionapplication.feature.sharedspace.model.CancelSpaceRequest
import com.dalteza.fusionapplication.feature.sharedspace.model.SharedSpaceResponse
import com.dalteza.fusionapplication.feature.sharedspace.model.SpaceAvailabilityResponse
import com.dalteza.fusionapplication.feature.sharedspace.model.UnlockSpaceRequest

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface SpacesService {

    @GET("getSpaces")
    suspend fun getSpaces(@Query("payload") payload: String?): Response<ServerResponseModel<SharedSpaceResponse>>

    @POST("bookSpace")
    suspend fun bookSpace(@Body payload: BookSpaceRequest): Response<ServerResponseModel<BookSpaceResponse>>

    @GET("getSpacesMyBookings")
    suspend fun getBookings(): Response<ServerResponseModel<BookedSpacesResponse>>

    @POST("cancelSpaceBooking")
    suspend fun cancelBooking(@Body payload: CancelSpaceRequest): Response<ServerResponseModel<Any>>

    @POST("gallagherSpacesOpenDoor")
    suspend fun unlockSpace(@Body payload: UnlockSpaceRequest): Response<ServerResponseModel<Any>>

    @GET("getSpaceAvailability")
    suspend fun getAvailability(@Query("payload") payload: String): Response<ServerResponseModel<SpaceAvailabilityResponse>>
}
