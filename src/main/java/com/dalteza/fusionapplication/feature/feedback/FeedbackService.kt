/*
 * Declares the two Retrofit calls for the feedback feature, each wrapping its payload in
 * ServerResponseModel.
 */
package com.dalteza.fusionapplication.feature.feedback

import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.feature.feedback.data.FeedbackCategory
import com.dalteza.fusionapplication.feature.feedback.data.FeedbackRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface FeedbackService {
    @GET("feedbackCategory")
    suspend fun getFeedbackCategory(): Response<ServerResponseModel<List<FeedbackCategory>>>

    /**
     * Returning the raw Response lets the repository inspect the HTTP status before the body.
     */
    @POST("feedback_request")
    suspend fun submitFeedback(@Body payload: FeedbackRequest): Response<ServerResponseModel<String>>
}
