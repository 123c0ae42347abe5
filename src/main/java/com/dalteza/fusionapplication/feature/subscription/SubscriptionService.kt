/*
 * Declares the Retrofit suspend endpoints for subscription data. Each returns a Response around
 * ServerResponseModel, so the caller sees both the HTTP result and the server envelope before
 * unwrapping.
 */
package com.dalteza.fusionapplication.feature.subscription

import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.feature.subscription.model.SubscriptionDetailsResponse
import com.dalteza.fusionapplication.feature.subscription.model.SubscriptionHistoryResponse
import com.dalteza.fusionapplication.feature.subscription.model.SubscriptionRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface SubscriptionService {

    /**
     * This is the only POST, and the Retrofit converter serializes the payload into the request
     * body.
     */
    @POST("subscriptionUpdate")
    suspend fun updateSubscription(@Body payload: SubscriptionRequest): Response<ServerResponseModel<SubscriptionDetailsResponse>>

    /**
     * The payload is a prebuilt JSON string sent as one query parameter, which Retrofit
     * URL-encodes.
     */
    @GET("subscriptionList")
    suspend fun getSubscriptionList(@Query("payload") payload: String): Response<ServerResponseModel<List<SubscriptionDetailsResponse>>>

    @GET("subscriptionHistory")
    suspend fun getSubscriptionHistory(): Response<ServerResponseModel<List<SubscriptionHistoryResponse>>>

    @GET("subscriptionRetrieve")
    suspend fun getSubscriptionDetails(@Query("payload") payload: String): Response<ServerResponseModel<SubscriptionDetailsResponse>>
}
