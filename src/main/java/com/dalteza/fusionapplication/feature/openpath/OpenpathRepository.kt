/*
 * Fetches an Openpath mobile token from the backend integration endpoint and hands it to
 * OpenpathManager, reporting progress through a Resource flow. provision() first asks the manager
 * whether it is already provisioned and, if so, reports Success without any network call.
 * Otherwise it builds the integration payload, posts it, and then either reports Failure or passes
 * the token on.
 */
package com.dalteza.fusionapplication.feature.openpath

import com.dalteza.fusionapplication.common.base.CbreConfig
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.integrations.IntegrationRepository
import com.dalteza.fusionapplication.utility.getUpdatedData
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class OpenpathRepository @Inject constructor(
    private val manager: OpenpathManager,
    private val service: OpenpathService,
    private val resources: ResourceProvider,
    gson: Gson,
    cbreConfig: CbreConfig,
) : IntegrationRepository(
    gson, cbreConfig
) {
    /**
     * Starts as Loading, so collectors see Loading until provision() sets another value.
     */
    private val _provisioning = MutableStateFlow<Resource<Unit>>(Resource.Loading())
    val provisioning: Flow<Resource<Unit>> = _provisioning

    fun provision() {
        if (manager.isProvisioned()) {
            _provisioning.value = Resource.Success(Unit)
            return
        }

        _provisioning.getUpdatedData {
            emit(Resource.Loading())
            val payload = getIntegrationPayload("Openpath", "getMobileToken")
            val json = gson.toJsonTree(payload).asJsonObject
            val response = service.getMobileToken(json)
            // A null body, null data or null token each becomes an empty string and takes the
            // failure branch below, where errorMessage may also be null.
            val openpathToken = response.body()?.data?.token.orEmpty()

            if (openpathToken == "") {
                emit(Resource.Failure(Exception(response.body()?.errorMessage)))
            } else {
                manager.setToken(resources, openpathToken)
            }
        }
    }
}
