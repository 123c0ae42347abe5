/*
 * Turns the feedback endpoints' Retrofit responses into Resource results. Loading categories hands
 * the response to the shared base helper, while submission checks the HTTP status and body itself.
 */
package com.dalteza.fusionapplication.feature.feedback

import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.feedback.data.FeedbackCategory
import com.dalteza.fusionapplication.feature.feedback.data.FeedbackRequest
import javax.inject.Inject

class FeedbackRepository @Inject constructor(private val api: FeedbackService) : BaseRepository() {

    suspend fun getCategory(): Resource<List<FeedbackCategory>> {
        val response = api.getFeedbackCategory()
        return getObjectFromServerResponse(response)
    }

    suspend fun submitFeedback(selectedCategoryID: String, comment: String): Resource<ServerResponseModel<String>> {
        val request = FeedbackRequest(selectedCategoryID, comment)
        val response = api.submitFeedback(request)

        // Checked in order: a failed HTTP call uses the body's message or empty text, a missing
        // body fails with empty text, a body whose status is "error" fails with its message, and
        // only then is the body a success.
        return when {
            !response.isSuccessful -> Resource.Failure(Exception(response.body()?.message ?: ""))
            response.body() == null -> Resource.Failure(Exception(""))
            response.body()?.status == "error" -> Resource.Failure(Exception(response.body()?.message))
            else -> Resource.Success(response.body()!!)
        }
    }

}
