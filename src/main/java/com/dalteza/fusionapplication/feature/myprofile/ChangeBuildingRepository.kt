/*
 * Wraps the change-building service calls. Each Retrofit response is unwrapped through the base
 * repository's getObjectFromServerResponse, so callers get the parsed object rather than the raw
 * HTTP response.
 */
package com.dalteza.fusionapplication.feature.myprofile

import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.feature.myprofile.model.SetTenantRequest

import javax.inject.Inject

class ChangeBuildingRepository @Inject constructor(
    private val api: ChangeBuildingService
) : BaseRepository() {

    suspend fun getTenants() = getObjectFromServerResponse(api.getTenants())

    suspend fun setTenant(tenantId: String) =
        getObjectFromServerResponse(api.setTenant(SetTenantRequest(tenantId)))
}
