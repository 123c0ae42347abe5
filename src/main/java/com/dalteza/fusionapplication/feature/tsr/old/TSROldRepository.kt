/*
 * Fetches and sends TSR data through a single integration endpoint. Each call builds a JSON
 * payload, posts it through the service, and hands the raw response to the inherited parsing
 * helper. Read calls turn the untyped Success data into list, form or NPS models by re-serialising
 * it through Gson into typed response classes. Write calls send the input object itself as the
 * payload. Failures are rewrapped with their throwable, and any other result becomes an empty list
 * for the request list but an invalid-response error for form variables and NPS reasons.
 */
package com.dalteza.fusionapplication.feature.tsr.old

import com.dalteza.fusionapplication.common.base.CbreConfig
import com.dalteza.fusionapplication.common.consts.CommonApiResponse
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.ResponseException
import com.dalteza.fusionapplication.feature.integrations.IntegrationRepository
import com.dalteza.fusionapplication.feature.integrations.IntegrationService
import com.dalteza.fusionapplication.feature.tsr.model.TSROldFormVariablesResponse
import com.dalteza.fusionapplication.feature.tsr.model.TSROldListDataResponse
import com.google.gson.Gson
import javax.inject.Inject

class TSROldRepository @Inject constructor(
    private val service: IntegrationService,
    gson: Gson,
    cbreConfig: CbreConfig,
) : IntegrationRepository(gson, cbreConfig) {

    /**
     * Only this method maps the title through getTSRIntegrationName, so "Angus" is sent as "Angus"
     * and any other title as "Response". The other read methods pass the title unchanged.
     */
    suspend fun requestTSRRequestList(integrationTitle: String): Resource<List<TSRListModel>> {
        val payload = getIntegrationPayload(
            getTSRIntegrationName(integrationTitle),
            "fetch_tsrs"
        )
        val response = service.sendIntegration<Any>(payload)
        return when (val result = getObjectFromServerResponse(response)) {
            is Resource.Failure -> Resource.Failure(result.throwable)
            is Resource.Success -> {
                // This unchecked cast expects a map from a group key to lists of raw item maps.
                // Null data yields an empty list, and a different shape fails later, when the
                // values are used, not at the cast.
                val responseList = (result.data as Map<String, List<Map<*, *>>>?) ?: mapOf()
                val listData = responseList.toList().map { (key, value) ->
                    val listData = value.map {
                        // Each item is round-tripped through JSON so Gson can bind the loosely
                        // typed map to TSROldListDataResponse, and only its tsr field is kept.
                        val dataItem = gson.toJson(it)
                        val item = gson.fromJson(dataItem, TSROldListDataResponse::class.java)
                        item.tsr
                    }
                    // There is one TSRListModel per map key, in map iteration order. For example,
                    // {"open": [a, b]} gives one model keyed "open" holding two entries.
                    TSRListModel(key, ArrayList<TSRListDataModel>().also {
                        it.addAll(listData)
                    })
                }
                Resource.Success(listData)
            }
            else -> Resource.Success(emptyList())
        }
    }

    suspend fun getTSRFormVariables(integrationTitle: String): Resource<TSRFormModel> {
        val payload = getIntegrationPayload(
            integrationTitle,
            "get_form_variables"
        )
        val response = service.sendIntegration<Any>(payload)
        return when (val result = getObjectFromServerResponse(response)) {
            is Resource.Failure -> Resource.Failure(result.throwable)
            is Resource.Success -> {
                // This uses the same JSON round trip as the list, binding the whole data object to
                // the form-variables response.
                val data = gson.toJson(result.data)
                val variableResponse =
                    gson.fromJson(data, TSROldFormVariablesResponse::class.java)
                val model = TSRFormModel(
                    ignoreServiceCharge = variableResponse.ignoreServiceCharges,
                    tsrEmailOnlyUrl = variableResponse.tsrEmailOnlyUrl,
                    tsrEmailOnlyLabel = variableResponse.tsrEmailOnlyLabel,
                    listTenant = variableResponse.tenantList ?: arrayListOf(),
                    listIssue = variableResponse.categoryList?.listIssue,
                    listRequest = variableResponse.categoryList?.listRequest
                )
                Resource.Success(model)
            }
            else -> Resource.Failure(
                ResponseException(
                    response.code(),
                    CommonApiResponse.INVALID_SERVER_RESPONSE.value
                )
            )
        }
    }

    suspend fun sendTSRFormInput(input: TSRFormInput): Resource<Unit> {
        // No action name is added here, so the Gson field names of TSRFormInput alone decide the
        // request body.
        val payload = gson.toJsonTree(input).asJsonObject
        val response = service.sendIntegration<Unit>(payload)
        return getObjectFromServerResponse(response)
    }

    suspend fun getTSRNpsReason(integrationTitle: String): Resource<NPSReasonModel> {
        val payload = getIntegrationPayload(
            integrationTitle,
            "get_nps_reasons"
        )
        val response = service.sendIntegration<Any>(payload)
        return when (val result = getObjectFromServerResponse(response)) {
            is Resource.Failure -> Resource.Failure(result.throwable)
            is Resource.Success -> {
                // Only the map's values become reasons and the keys are dropped. Null data gives
                // an empty reason list.
                val maps = (result.data as Map<*, String>?) ?: emptyMap<Any?, String>()
                val model = NPSReasonModel(ArrayList<String>().also {
                    it.addAll(maps.values)
                })
                Resource.Success(model)
            }
            else -> Resource.Failure(
                ResponseException(
                    response.code(),
                    CommonApiResponse.INVALID_SERVER_RESPONSE.value
                )
            )
        }
    }

    suspend fun sendTSRFeedBack(feedBack: TSRFeedBack): Resource<Unit> {
        val payload = gson.toJsonTree(feedBack).asJsonObject
        val response = service.sendIntegration<Unit>(payload)
        return getObjectFromServerResponse(response)
    }

    companion object {
        // Only the "Angus" integration keeps its own title; all others use the generic name.
        @JvmStatic
        fun getTSRIntegrationName(integrationTitle: String) =
            if (integrationTitle == "Angus") {
                integrationTitle
            } else "Response"
    }

}
