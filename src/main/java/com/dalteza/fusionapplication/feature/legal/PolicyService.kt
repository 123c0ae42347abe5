/*
 * Retrofit interface with one suspend POST call: the caller passes the full target URL through
 * @Url, and the acceptance request is serialized as the body.
 */
package com.dalteza.fusionapplication.feature.legal

import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.feature.legal.model.PolicyAcceptanceRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface PolicyService {

    @POST
    suspend fun setPolicyAcceptance(
        @Url url: String,
        @Body payload: PolicyAcceptanceRequest,
    ): Response<ServerResponseModel<String>>

}
