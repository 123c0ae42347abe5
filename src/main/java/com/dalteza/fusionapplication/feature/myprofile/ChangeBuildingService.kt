/*
 * Retrofit endpoints for switching tenancy. A GET lists the client tenancies the user can move to,
 * and a POST sends the chosen tenant id wrapped in SetTenantRequest. Both bodies are
 * ServerResponseModel envelopes, and the POST's carries Unit.
 */
package com.dalteza.fusionapplication.feature.myprofile

import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.feature.myprofile.model.ClientInfoData
import com.dalteza.fusionapplication.feature.myprofile.model.SetTenantRequest

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ChangeBuildingService {

    @GET("getTenancyChange")
    suspend fun getTenants(): Response<ServerResponseModel<ArrayList<ClientInfoData>>>

    @POST("setTenancyChange")
    suspend fun setTenant(@Body payload: SetTenantRequest): Response<ServerResponseModel<Unit>>
}
