/*
 * Declares the Retrofit endpoints for polls. Each one suspends and returns the raw Response
 * wrapping a ServerResponseModel, leaving status handling to the caller.
 */
package com.dalteza.fusionapplication.feature.polls

import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.feature.polls.model.GetPollsResponse
import com.dalteza.fusionapplication.feature.polls.model.PollResults
import com.dalteza.fusionapplication.feature.polls.model.PutPollAnswersRequest

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface PollsService{
    @GET("getPolls")
    suspend fun getPolls() : Response<ServerResponseModel<GetPollsResponse>>

    /**
     * Posting answers sends the request as the body and returns poll results.
     */
    @POST("putPollAnswers")
    suspend fun putPollAnswers(
        @Body payload: PutPollAnswersRequest
    ): Response<ServerResponseModel<PollResults>>
}
