/*
 * Sends a policy acceptance request to the server through PolicyService and turns the raw response
 * into a Resource<String> using the base repository helpers.
 */
package com.dalteza.fusionapplication.feature.legal

import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.legal.model.PolicyAcceptanceRequest
import javax.inject.Inject

class PolicyRepository @Inject constructor(private val api: PolicyService) : BaseRepository() {

    companion object {}

    suspend fun setPolicyAcceptance(request: PolicyAcceptanceRequest): Resource<String> {
        // The endpoint URL is built on each call from the action name and passed whole to the
        // service's @Url parameter.
        val apiURL = apiURLWithPayLoad("setPolicyAcceptance")
        val serverResponse = api.setPolicyAcceptance(apiURL, request)
        return getObjectFromServerResponse(serverResponse)
    }

}
