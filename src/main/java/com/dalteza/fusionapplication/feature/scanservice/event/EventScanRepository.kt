/*
 * Sends event-scan requests to the server and turns each HTTP reply into a Resource. Each request
 * object is serialized to JSON and passed as a single query string. attempt unwraps the reply
 * itself, while sendUserKey hands it to getObjectFromServerResponse from BaseRepository.
 */
package com.dalteza.fusionapplication.feature.scanservice.event

import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.scanservice.event.model.AttemptRequest
import com.dalteza.fusionapplication.feature.scanservice.event.model.AttemptResponse
import com.dalteza.fusionapplication.feature.scanservice.event.model.SendUserKeyData
import com.dalteza.fusionapplication.feature.scanservice.event.model.SendUserKeyRequest
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.google.gson.Gson

import javax.inject.Inject

class EventScanRepository @Inject constructor(
    private val api: EventScanService,
    private val gson: Gson
) : BaseRepository() {

    suspend fun attempt(request: AttemptRequest): Resource<AttemptResponse> {
        val payload = gson.toJson(request)
        val response = api.attempt(payload)
        val throwable = checkApiFailure(response)
        val body = response.body()
        val message = getResponseMessage(body)
        return when {
            // The checks run in order: a non-null result from checkApiFailure or a missing body
            // gives Failure. If data is null and the server message is valid, that message becomes
            // the error. Otherwise body.data is returned as Success.
            throwable != null || body == null -> Resource.Failure(throwable)
            body.data == null && message.isValid() -> Resource.Failure(Throwable(message))
            else -> Resource.Success(body.data)
        }
    }

    suspend fun sendUserKey(request: SendUserKeyRequest): Resource<SendUserKeyData> {
        val payload = gson.toJson(request)
        val response = api.sendUserKey(payload)
        return getObjectFromServerResponse(response)
    }
}
