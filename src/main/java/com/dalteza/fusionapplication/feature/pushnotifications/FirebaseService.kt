/*
 * Retrofit API for posting the push token; each call passes the full endpoint URL instead of a
 * path fixed in the annotation.
 */
package com.dalteza.fusionapplication.feature.pushnotifications

import com.dalteza.fusionapplication.data.ServerResponseModel
import kotlin.Unit
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface FirebaseService {

    @POST
    suspend fun sendFirebaseToken(
        @Url url: String,
        @Body request: FirebaseTokenRequest
    ): Response<ServerResponseModel<Unit>>
}
