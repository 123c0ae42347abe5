/*
 * Declares the Retrofit endpoint that fetches building info.
 */
package com.dalteza.fusionapplication.feature.buildinginfo

import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.feature.buildinginfo.data.BuildingInfoResponse
import retrofit2.Response
import retrofit2.http.GET

interface BuildingInfoService {

    /**
     * The path is relative to the Retrofit base URL, and the body wraps the payload in
     * ServerResponseModel.
     */
    @GET("buildinginfo")
    suspend fun getBuildingInfo(): Response<ServerResponseModel<BuildingInfoResponse>>
}
