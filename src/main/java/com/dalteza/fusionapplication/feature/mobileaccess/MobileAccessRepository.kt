/*
 * Builds request bodies for MobileAccessService and turns each Retrofit response into a Resource
 * through BaseRepository's getObjectFromServerResponse, so callers never handle raw HTTP
 * responses.
 */
package com.dalteza.fusionapplication.feature.mobileaccess

import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.model.Resource
import javax.inject.Inject

class MobileAccessRepository
@Inject constructor(private val api: MobileAccessService) : BaseRepository() {

    suspend fun submitHelpRequest(
        message: String,
        errorCode: String?,
        errorMessage: String?,
        integrationName: String?
    ): Resource<Unit> {
        // idArray is not passed, so it is always sent as its empty-map default.
        val request = MobileAccessHelpRequest(message, errorCode, errorMessage, integrationName)
        val response = api.submitHelpRequest(request)
        return getObjectFromServerResponse(response)
    }

    suspend fun openGallagherDoor(jwt: String): Resource<Any> {
        val request = GallagherOpenDoorRequest(jwt)
        // The JWT is wrapped in a GallagherOpenDoorRequest, and the response is unwrapped the same
        // way as for help requests.
        return api.openGallagherDoor(request).run { getObjectFromServerResponse(this) }
    }
}
