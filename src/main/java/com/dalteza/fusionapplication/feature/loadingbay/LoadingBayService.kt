/*
 * Declares the Retrofit endpoints for loading bays: listing bays, booking one, listing own
 * requests and cancelling a request. Every call is a suspend function that returns a Retrofit
 * Response wrapping a ServerResponseModel. The repository therefore receives both the HTTP status
 * and the server envelope to unwrap. Paths are relative and resolve against the base URL of the
 * Retrofit instance that builds this interface.
 */
package com.dalteza.fusionapplication.feature.loadingbay

import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.feature.loadingbay.model.BayRequestResponse
import com.dalteza.fusionapplication.feature.loadingbay.model.BookLoadingBayRequest
import com.dalteza.fusionapplication.feature.loadingbay.model.BookingResponse
import com.dalteza.fusionapplication.feature.loadingbay.model.CancelRequest
import com.dalteza.fusionapplication.feature.loadingbay.model.CancellationResponse
import com.dalteza.fusionapplication.feature.loadingbay.model.LoadingBayResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface LoadingBayService {
    @GET("getLoadingBays")
    suspend fun getLoadingBays(): Response<ServerResponseModel<List<LoadingBayResponse>>>
    /**
     * The booking is sent as the POST body, while both GET methods carry no parameters.
     */
    @POST("bookLoadingBay")
    suspend fun bookLoadingBay(@Body payload: BookLoadingBayRequest): Response<ServerResponseModel<BookingResponse>>
    @GET("getMyLoadingBayRequests")
    suspend fun getMyRequests(): Response<ServerResponseModel<BayRequestResponse>>
    @POST("cancelLoadingBayRequest")
    suspend fun cancelRequest(@Body payload: CancelRequest): Response<ServerResponseModel<CancellationResponse>>
}
