/*
 * Retrofit API for building, role, theme and walkthrough data. Each call returns the raw Response
 * wrapping a ServerResponseModel, so callers can check HTTP status, body and data separately.
 */
package com.dalteza.fusionapplication.data.repository

import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.ThemeModelResponseData
import com.dalteza.fusionapplication.feature.walkthrough.WalkthroughModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface BuildingDataService {

    @GET
    suspend fun getBuildingData(
        @Url endPoint: String
    ): Response<ServerResponseModel<BuildingDataModel?>>

    /**
     * Fixed relative path, resolved against the Retrofit base URL, with no payload.
     */
    @GET("getUserRoles")
    suspend fun getUserRoles(): Response<ServerResponseModel<List<Map<String, String>>?>>

    /**
     * Retrofit leaves out the Authorization header when authId is null.
     */
    @GET
    suspend fun getClientTheme(
        @Url endPoint: String,
        @Header("Authorization") authId: String?,
    ): Response<ServerResponseModel<ThemeModelResponseData?>>

    @GET
    suspend fun getWalkthrough(
        @Url endPoint: String,
        @Header("Authorization") authId: String?,
    ): Response<ServerResponseModel<WalkthroughModel?>>
}
