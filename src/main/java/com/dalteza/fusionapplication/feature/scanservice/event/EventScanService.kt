/*
 * Declares the Retrofit GET endpoints for event scanning. Each endpoint takes the whole
 * JSON-encoded request as one "payload" query parameter. Each returns the raw Response, so the
 * repository can inspect both the status and the ServerResponseModel body.
 */
package com.dalteza.fusionapplication.feature.scanservice.event

import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.feature.scanservice.event.model.AttemptResponse
import com.dalteza.fusionapplication.feature.scanservice.event.model.SendUserKeyData

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface EventScanService {

    @GET("attempt")
    suspend fun attempt(
        @Query("payload") payload: String?
    ): Response<ServerResponseModel<AttemptResponse>>

    @GET("send_user_key")
    suspend fun sendUserKey(
        @Query("payload") payload: String?
    ): Response<ServerResponseModel<SendUserKeyData>>

}
