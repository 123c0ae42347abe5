/*
 * Fetches taxi stand data through the shared integration endpoint and returns it as a list of
 * TaxiDataModel wrapped in a Resource. getTaxiStands builds a payload from fixed integration names
 * and the client id, then sends it. It checks the response with the inherited failure check and
 * re-parses the untyped body data into the model list.
 */
package com.dalteza.fusionapplication.feature.taxi

import com.dalteza.fusionapplication.common.base.CbreConfig
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.integrations.IntegrationRepository
import com.dalteza.fusionapplication.feature.integrations.IntegrationService
import com.dalteza.fusionapplication.feature.taxi.model.TaxiDataModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject

/**
 *  Pass data from ViewModel to View
 */
class TaxiRepository @Inject constructor(private val service: IntegrationService,
                                         gson: Gson,
                                         cbreConfig: CbreConfig
): IntegrationRepository(gson, cbreConfig) {
    /**
     * Returns Success only when no failure message was found and the body is non-null. Otherwise
     * it returns Failure with the message, which is null when the body is missing but no error was
     * reported.
     */
    suspend fun getTaxiStands(): Resource<List<TaxiDataModel>> {
        val payload = getIntegrationPayload("MotherApp", "fetchMotherAppv2", AppConsts.clientID)
        val apiResponse = service.sendIntegration<Any>(payload)

        val errorMessage = checkApiFailure(apiResponse)

        return if (errorMessage == null && apiResponse.body() != null) {
            // TypeToken keeps the List element type at runtime, where erasure would otherwise drop
            // it.
            val modelType = object : TypeToken<List<TaxiDataModel>>() {}.type
            // The body arrives typed as Any, so its data is serialized back to JSON and parsed
            // again as the typed list.
            val responseList: List<TaxiDataModel> = gson.fromJson(gson.toJson(apiResponse.body()?.data), modelType) // convert back to array of object
            Resource.Success(responseList)
        } else {
            Resource.Failure(errorMessage)
        }
    }
}
