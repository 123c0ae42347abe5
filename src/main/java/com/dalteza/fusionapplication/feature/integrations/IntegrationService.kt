/*
 * Sends every integration call through a single POST endpoint, whose JSON body comes from
 * IntegrationRepository.getIntegrationPayload.
 */
package com.dalteza.fusionapplication.feature.integrations

import com.dalteza.fusionapplication.data.ServerResponseModel
import com.google.gson.JsonObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The Integration service class
 */
interface IntegrationService {
    @POST("integration")
    suspend fun <T> sendIntegration(@Body payload: JsonObject): Response<ServerResponseModel<T>>
}
