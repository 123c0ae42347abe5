/*
 * Retrofit interface for two POST endpoints whose relative paths resolve against the Retrofit base
 * URL. Each suspend call returns the raw Response, wrapping a ServerResponseModel, so the
 * repository can check the status and body.
 */
package com.dalteza.fusionapplication.feature.mobileaccess

import com.dalteza.fusionapplication.data.ServerResponseModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface MobileAccessService {
    @POST("requestBuildingAccessHelp")
    suspend fun submitHelpRequest(@Body payload: MobileAccessHelpRequest): Response<ServerResponseModel<Unit>>

    @POST("gallagherSpacesOpenDoor")
    suspend fun openGallagherDoor(@Body payload: GallagherOpenDoorRequest): Response<ServerResponseModel<Any>>
}
