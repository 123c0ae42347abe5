/*
 * Forwards the concierge calls to ConciergeService and passes each raw response to
 * getObjectFromServerResponse from BaseRepository, which returns it as a Resource of the matching
 * response model. All four methods are suspend functions that go through that same helper.
 */
package com.dalteza.fusionapplication.feature.concierge

import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.concierge.model.ConciergeRequestsResponse
import com.dalteza.fusionapplication.feature.concierge.model.ConciergeResponse
import com.dalteza.fusionapplication.feature.concierge.model.GetServicesRequest
import com.dalteza.fusionapplication.feature.concierge.model.PutServiceResponse
import com.dalteza.fusionapplication.feature.concierge.model.ServicesRequest
import com.dalteza.fusionapplication.feature.concierge.model.SetServiceResponse
import com.dalteza.fusionapplication.utility.extensions.toJsonOrNull
import com.google.gson.Gson
import javax.inject.Inject

class ConciergeRepository @Inject constructor(
    private val api: ConciergeService,
    private val gson: Gson
) : BaseRepository() {
    suspend fun getServices(request: GetServicesRequest?): Resource<ConciergeResponse> {
        // Only getServices turns its request into JSON text with the injected Gson before calling
        // the service. putService and setService hand the ServicesRequest object to the service
        // unchanged.
        return getObjectFromServerResponse(api.getServices(gson.toJsonOrNull(request)))
    }

    suspend fun putService(request: ServicesRequest): Resource<PutServiceResponse> {
        return getObjectFromServerResponse(api.putService(request))
    }

    suspend fun setService(request: ServicesRequest): Resource<SetServiceResponse> {
        return getObjectFromServerResponse(api.setService(request))
    }

    /**
     * Takes no parameters and sends no request body to the service.
     */
    suspend fun getMyRequests(): Resource<ConciergeRequestsResponse> {
        return getObjectFromServerResponse(api.getMyRequests())
    }
}
