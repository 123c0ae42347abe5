/*
 * Retrofit endpoints that both POST a raw JSON object to the same integration path. They differ
 * only in how the server response body is parsed.
 */
package com.dalteza.fusionapplication.feature.braxos

import com.dalteza.fusionapplication.data.ServerResponseModel
import com.google.gson.JsonObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface BraxosHostService {
    @POST("integration")
    suspend fun requestUserVerification(@Body payload: JsonObject): Response<ServerResponseModel<Unit>>

    @POST("integration")
    suspend fun validateCode(@Body payload: JsonObject): Response<ServerResponseModel<BraxosHostValidateCodeResponse>>
}
