/*
 * Declares the Retrofit endpoints for interest groups and floor settings, with each path resolved
 * against the client's base URL. Every call is a suspend function that returns a Response wrapping
 * a ServerResponseModel, so callers can inspect the HTTP status.
 */
package com.dalteza.fusionapplication.feature.myprofile

import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.feature.myprofile.model.FloorsResponse
import com.dalteza.fusionapplication.feature.myprofile.model.Groups
import com.dalteza.fusionapplication.feature.myprofile.model.UpdateDefaultFloorRequest
import com.dalteza.fusionapplication.feature.myprofile.model.UpdateInterestGroupRequest
import com.dalteza.fusionapplication.feature.myprofile.model.UpdateInterestGroupsResponse
import kotlin.Unit
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Retrofit service to define Settings APIs
 *
 */
interface SettingsService {

    @GET("getInterestGroups")
    suspend fun getInterestGroups(): Response<ServerResponseModel<Groups?>>

    /**
     * Serializes the request object as the JSON body; the response carries an
     * UpdateInterestGroupsResponse that may be null.
     */
    @POST("subscribeToInterestGroup")
    suspend fun updateInterestGroups(
        @Body groupIds: UpdateInterestGroupRequest
    ): Response<ServerResponseModel<UpdateInterestGroupsResponse?>>

    @GET("getAppUserFloors")
    suspend fun getFloors(): Response<ServerResponseModel<FloorsResponse?>>

    /**
     * The floor request goes to a general user-settings endpoint and expects no payload in the
     * model.
     */
    @POST("updateUserSetting")
    suspend fun updateDefaultFloor(
        @Body updateDefaultFloorRequest: UpdateDefaultFloorRequest
    ): Response<ServerResponseModel<Unit>>
}
