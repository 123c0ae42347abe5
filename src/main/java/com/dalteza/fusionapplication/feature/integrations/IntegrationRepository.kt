package com.dalteza.fusionapplication.feature.integrations

import com.dalteza.fusionapplication.common.base.CbreConfig
import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.data.model.Resource
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import retrofit2.Response

/**
 * The base repository class that provides a common method to extract the data object or
 * an exception from api response. It also provides a common integration request object.
 * The data layer can access this class by extending it.
 */
open class IntegrationRepository(
    protected val gson: Gson,
    protected val cbreConfig: CbreConfig
) : BaseRepository() {

    /**
     * targetId defaults to the current building ID, read from cbreConfig on each call. The JSON
     * keys come from IntegrationRequest, so targetId is sent as "targetid".
     */
    protected fun getIntegrationPayload(
        integrationName: String,
        handler: String,
        targetId: String = cbreConfig.buildingData.buildingID
    ) = gson.toJsonTree(
        IntegrationRequest(
            integration = integrationName,
            handler = handler,
            targetId = targetId
        )
    ).asJsonObject

    /**
     * Convert the response body data to a required object using [gson].
     */
    protected inline fun <reified T> getResource(
        gson: Gson,
        response: Response<ServerResponseModel<Map<String, Any>>>
    ): Resource<T> {
        val exception = checkApiFailure(response)
        val body = response.body()
        // A null body with no API failure still gives Failure, carrying a null exception.
        return if (exception == null && body != null) {
            val string = gson.toJson(body.data)
            // Data arrives decoded as a generic map, so it is re-serialized and parsed into T.
            // Reified T inside the TypeToken keeps generic arguments such as List element types.
            val data = gson.fromJson<T>(
                string,
                object : TypeToken<T>() {}.type
            )
            Resource.Success(data)
        } else {
            Resource.Failure(exception)
        }
    }
}
