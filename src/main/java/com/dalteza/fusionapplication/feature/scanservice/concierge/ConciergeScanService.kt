/*
 * Declares the Retrofit endpoints for concierge scans: one reads a service request and one submits
 * a scanned service. Both return the full Response wrapping a ServerResponseModel, so callers can
 * inspect the HTTP status before unwrapping.
 */
package com.dalteza.fusionapplication.feature.scanservice.concierge

import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.feature.concierge.model.PutServiceResponse
import com.dalteza.fusionapplication.feature.scanservice.concierge.model.ScanServiceRequest
import com.dalteza.fusionapplication.feature.scanservice.concierge.model.ScanServiceResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ConciergeScanService {

    /**
     * The caller must pass already-encoded JSON; Retrofit URL-encodes the string into the payload
     * query parameter.
     */
    @GET("getServiceRequest")
    suspend fun getServiceRequest(
        @Query("payload") payload: String
    ): Response<ServerResponseModel<ScanServiceResponse>>

    /**
     * The method is named putQrService, but it issues an HTTP POST to the putServices path.
     */
    @POST("putServices")
    suspend fun putQrService(
        @Body payload: ScanServiceRequest
    ): Response<ServerResponseModel<PutServiceResponse>>
}
