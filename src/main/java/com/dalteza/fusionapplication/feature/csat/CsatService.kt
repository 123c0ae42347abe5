/*
 * Retrofit interface with two POST calls that each send a request object as the body. Both return
 * the raw Response around ServerResponseModel, so callers can inspect the HTTP result before
 * unwrapping the payload.
 */
package com.dalteza.fusionapplication.feature.csat

import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.feature.csat.model.CsatAnswerReponse
import com.dalteza.fusionapplication.feature.csat.model.CsatDismissResponse
import com.dalteza.fusionapplication.feature.csat.model.DismissRatingRequest
import com.dalteza.fusionapplication.feature.csat.model.SubmitRatingRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface CsatService {

    /**
     * Paths are relative and resolve against the Retrofit instance's base URL.
     */
    @POST("putCsatPollAnswer")
    suspend fun submitRating(
        @Body payload: SubmitRatingRequest,
    ): Response<ServerResponseModel<CsatAnswerReponse>>

    @POST("dismissCsat")
    suspend fun dismissRating(
        @Body payload: DismissRatingRequest,
    ): Response<ServerResponseModel<CsatDismissResponse>>
}
