/*
 * Declares the Retrofit endpoints for the concierge feature; each call suspends and returns the
 * raw Retrofit Response, whose body is a ServerResponseModel wrapping the feature's model type.
 */
package com.dalteza.fusionapplication.feature.concierge

import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.feature.concierge.model.ConciergeRequestsResponse
import com.dalteza.fusionapplication.feature.concierge.model.ConciergeResponse
import com.dalteza.fusionapplication.feature.concierge.model.PutServiceResponse
import com.dalteza.fusionapplication.feature.concierge.model.ServicesRequest
import com.dalteza.fusionapplication.feature.concierge.model.SetServiceResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ConciergeService {
    /**
     * Retrofit leaves a null payload out of the query string, so null fetches without a filter
     * parameter.
     */
    @GET("getServices")
    suspend fun getServices(@Query("payload") payload: String?): Response<ServerResponseModel<ConciergeResponse>>

    /**
     * Shares the ServicesRequest body type with setService but posts to a different endpoint.
     */
    @POST("putServices")
    suspend fun putService(@Body payload: ServicesRequest): Response<ServerResponseModel<PutServiceResponse>>

    @POST("setServiceRequest")
    suspend fun setService(@Body payload: ServicesRequest): Response<ServerResponseModel<SetServiceResponse>>

    /**
     * Takes no parameters.
     */
    @GET("getMyConciergeRequests")
    suspend fun getMyRequests(): Response<ServerResponseModel<ConciergeRequestsResponse>>
}
