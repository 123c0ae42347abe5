/*
 * Sends concierge scan requests to the server through the Retrofit service and hands each raw
 * response to the inherited BaseRepository helper, which wraps it in a Resource. The two calls
 * send the same request type in different ways: one as a JSON string in the query, the other as a
 * request body.
 */
package com.dalteza.fusionapplication.feature.scanservice.concierge

import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.concierge.model.PutServiceResponse
import com.dalteza.fusionapplication.feature.scanservice.concierge.model.ScanServiceRequest
import com.dalteza.fusionapplication.feature.scanservice.concierge.model.ScanServiceResponse
import com.google.gson.Gson
import javax.inject.Inject

class ConciergeScanRepository @Inject constructor(
    private val api: ConciergeScanService,
    private val gson: Gson,
) : BaseRepository() {

    suspend fun getServiceRequest(request: ScanServiceRequest): Resource<ScanServiceResponse> {
        // The GET endpoint takes its payload as a query string, so the request is turned into JSON
        // text here with the injected Gson.
        val jsonRequest = gson.toJson(request)
        val response = api.getServiceRequest(jsonRequest)
        return getObjectFromServerResponse(response)
    }

    suspend fun putQrService(request: ScanServiceRequest): Resource<PutServiceResponse> {
        // No manual serialisation is needed here, because the endpoint takes the object as a @Body
        // and Retrofit's converter encodes it.
        val response = api.putQrService(request)
        return getObjectFromServerResponse(response)
    }
}
