/*
 * Wraps the injected polls service. Each method awaits the Retrofit call, then unwraps the
 * response through the base repository's getObjectFromServerResponse.
 */
package com.dalteza.fusionapplication.feature.polls

import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.feature.polls.model.PutPollAnswersRequest

import javax.inject.Inject

class PollsRepository @Inject constructor(private val api: PollsService) : BaseRepository() {

    suspend fun getPolls() = getObjectFromServerResponse(response = api.getPolls())

    suspend fun submitAnswers(request: PutPollAnswersRequest) = getObjectFromServerResponse(
        response = api.putPollAnswers(payload = request)
    )

}
