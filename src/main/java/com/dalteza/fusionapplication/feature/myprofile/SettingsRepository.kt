/*
 * Turns the SettingsService calls into Resource values by passing each Retrofit response through
 * BaseRepository's getObjectFromServerResponse. The update methods first wrap their plain
 * arguments in request bodies. updateInterestGroups also reshapes its result so that callers get
 * only the server's message string.
 */
package com.dalteza.fusionapplication.feature.myprofile

import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.myprofile.model.FloorsResponse
import com.dalteza.fusionapplication.feature.myprofile.model.Groups
import com.dalteza.fusionapplication.feature.myprofile.model.UpdateDefaultFloorRequest
import com.dalteza.fusionapplication.feature.myprofile.model.UpdateInterestGroupRequest
import javax.inject.Inject
import kotlin.Unit

/**
 * Repository for Settings APIs
 *
 */
class SettingsRepository @Inject constructor(private val api: SettingsService) : BaseRepository() {

    suspend fun getInterestGroups(): Resource<Groups?> {
        return getObjectFromServerResponse(api.getInterestGroups())
    }

    /**
     * The group IDs become the request body, and the response entity is unwrapped before it is
     * reshaped below.
     */
    suspend fun updateInterestGroups(groupIds: List<String>): Resource<String?> {
        val aRequest = UpdateInterestGroupRequest(groupIds)
        val responseEntity = api.updateInterestGroups(aRequest)

        val response = getObjectFromServerResponse(responseEntity)

        // Success keeps only the message, or an empty string when the data is null; Failure passes
        // its throwable on; any other variant becomes Loading.
        return when (response) {
            is Resource.Success -> Resource.Success(response.data?.message ?: "")
            is Resource.Failure -> Resource.Failure(response.throwable)
            else -> Resource.Loading()
        }
    }

    suspend fun getFloors(): Resource<FloorsResponse?> {
        return getObjectFromServerResponse(api.getFloors())
    }

    /**
     * The result is typed Unit because the service declares a body of ServerResponseModel<Unit>,
     * so only success or failure matters here.
     */
    suspend fun updateDefaultFloor(floorId: Int): Resource<Unit> {

        val aRequest = UpdateDefaultFloorRequest(floorId = floorId)
        val serverResponse = api.updateDefaultFloor(aRequest)

        return getObjectFromServerResponse(serverResponse)
    }
}
