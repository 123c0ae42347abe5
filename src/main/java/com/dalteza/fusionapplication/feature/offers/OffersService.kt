/*
 * Declares the two offer endpoints for Retrofit, each returning a Response that wraps a
 * ServerResponseModel of OfferModel list.
 */
package com.dalteza.fusionapplication.feature.offers

import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.feature.offers.model.OfferModel
import com.dalteza.fusionapplication.feature.offers.model.RedeemOfferRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface OffersService {
    /**
     * The JSON payload travels URL-encoded in the "payload" query parameter, not in a body.
     */
    @GET("getOffer")
    suspend fun getOffers(
        @Query("payload") payload: String?
    ): Response<ServerResponseModel<List<OfferModel>>>

    /**
     * The request object is sent as the body, serialized by the configured converter.
     */
    @POST("putOffer")
    suspend fun redeemOffer(
        @Body payload: RedeemOfferRequest
    ): Response<ServerResponseModel<List<OfferModel>>>
}
