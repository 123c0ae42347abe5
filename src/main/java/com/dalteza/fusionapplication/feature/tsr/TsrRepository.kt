package com.dalteza.fusionapplication.feature.tsr

import com.dalteza.fusionapplication.common.base.CbreConfig
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.integrations.IntegrationRepository
import com.dalteza.fusionapplication.feature.integrations.IntegrationService
import com.dalteza.fusionapplication.feature.tsr.model.TsrFormResponse
import com.dalteza.fusionapplication.feature.tsr.model.TsrRequestsResponse
import com.dalteza.fusionapplication.feature.tsr.model.TsrSubmissionResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject

/**
 * Repository responsible for handling all data related to the TSR domain
 */
class TsrRepository @Inject constructor(
    private val service: IntegrationService,
    gson: Gson,
    cbreConfig: CbreConfig
) : IntegrationRepository(gson, cbreConfig) {

    /**
     * Retrieves the TSR form variables
     * @return a resource containing the form variables on success and an error on failure
     */
    suspend fun getFormVariables(integration: String): Resource<TsrFormResponse> {
        // body.data is untyped, so it is written back to JSON and parsed again into the typed
        // response model.
        val json = gson
        val response =
            service.sendIntegration<Any>(getIntegrationPayload(integration, GET_FORM_VARIABLES))
        // Success needs both no API failure and a body. A null body with no error still gives
        // Failure, holding a null error.
        val error = checkApiFailure(response)

        val body = response.body()
        return if (error == null && body != null) {
            Resource.Success(
                json.fromJson(
                    json.toJson(body.data),
                    object : TypeToken<TsrFormResponse>() {}.type
                )
            )
        } else {
            Resource.Failure(error)
        }
    }

    /**
     * Retrieves all submitted TSR requests
     * @return a resource containing all TSR Requests on success and an error on failure
     */
    suspend fun fetchTsrs(integration: String): Resource<TsrRequestsResponse> {
        val json = gson
        val response = service.sendIntegration<Any>(getIntegrationPayload(integration, FETCH_TSRS))
        val error = checkApiFailure(response)

        val body = response.body()
        return if (error == null && body != null) {
            Resource.Success(
                json.fromJson(
                    json.toJson(body.data),
                    object : TypeToken<TsrRequestsResponse>() {}.type
                )
            )
        } else {
            Resource.Failure(error)
        }
    }

    /**
     * Submits a new tsr request to the backend
     * @return a resource containing the TsrRequest that was submitted on success and an error on failure
     */
    suspend fun submitRequest(
        integration: String,
        tenantHash: String,
        tenantId: String,
        categoryId: String,
        subCategoryId: String,
        description: String,
        jobType: String,
        isTenantRecharge: String,
        photo: String
    ): Resource<TsrSubmissionResponse> {
        val json = gson
        val requestPayload = TsrSubmitRequest(
            integration,
            targetId = cbreConfig.buildingData.buildingID,
            tenantHash = tenantHash,
            remoteTenancyId = tenantId,
            categoryId = categoryId,
            subcategoryId = subCategoryId,
            description = description,
            jobType = jobType,
            isTenantRecharge = isTenantRecharge,
            photo = photo
        )

        // The request object is sent as a JsonObject in place of the payload from
        // getIntegrationPayload.
        val response = service.sendIntegration<Any>(gson.toJsonTree(requestPayload).asJsonObject)
        val error = checkApiFailure(response)

        val body = response.body()
        return if (error == null && body != null) {
            Resource.Success(
                json.fromJson(
                    json.toJson(body.data),
                    object : TypeToken<TsrSubmissionResponse>() {}.type
                )
            )
        } else {
            Resource.Failure(error)
        }
    }

    /**
     * Action names passed to getIntegrationPayload to select the backend operation.
     */
    companion object {
        const val GET_FORM_VARIABLES = "getFormVariables"
        const val FETCH_TSRS = "fetchTsrs"
    }
}
