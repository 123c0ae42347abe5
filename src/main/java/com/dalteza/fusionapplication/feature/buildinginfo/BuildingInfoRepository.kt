/*
 * Turns the building-info HTTP response into a Resource, giving Success only when the call
 * succeeds and the body carries a data payload.
 */
package com.dalteza.fusionapplication.feature.buildinginfo

import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.buildinginfo.data.BuildingInfoResponse
import javax.inject.Inject

class BuildingInfoRepository @Inject constructor(
    private val apiService: BuildingInfoService
) : BaseRepository() {

    suspend fun getBuildingInfo(): Resource<BuildingInfoResponse> {
        val response = apiService.getBuildingInfo()
        val data = response.body()?.data
        // A successful response whose body has null data still becomes Failure; the message falls
        // back from message to errorMessage and is null when the body is missing.
        return when {
            response.isSuccessful && data != null -> Resource.Success(data)
            else -> Resource.Failure(Throwable(response.body()?.message ?: response.body()?.errorMessage))
        }
    }
}
