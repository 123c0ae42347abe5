/*
 * Declares the scan-location endpoints for Retrofit, with paths relative to the configured base
 * URL. Every call is a suspend function returning Response wrapping ServerResponseModel, so
 * non-2xx statuses come back as a Response rather than an exception, while network failures still
 * throw. LocationScanRepository unpacks these responses.
 */
package com.dalteza.fusionapplication.feature.scanservice.location

import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.feature.scanservice.location.model.GetScanLocationsResponse
import com.dalteza.fusionapplication.feature.scanservice.location.model.ScanLocationRequest
import com.dalteza.fusionapplication.feature.scanservice.location.model.ScanLocationResponse
import com.dalteza.fusionapplication.feature.scanservice.location.model.ValidateScanLocationResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface LocationScanService {

    @GET("getScanLocations")
    suspend fun getScanLocations(): Response<ServerResponseModel<List<GetScanLocationsResponse>>>

    /**
     * The payload is serialized by the configured converter as the JSON body, and the same request
     * type is reused by the next two calls.
     */
    @POST("validateScanLocation")
    suspend fun validateScanLocation(
        @Body
        payload: ScanLocationRequest
    ): Response<ServerResponseModel<ValidateScanLocationResponse>>

    @POST("attemptScanLocation")
    suspend fun attemptScanLocation(
        @Body
        payload: ScanLocationRequest
    ): Response<ServerResponseModel<ScanLocationResponse>>

    /**
     * With a payload typed Any, the converter applies no fixed shape to the returned data.
     */
    @POST("saveScanLocation")
    suspend fun saveScanLocation(
        @Body
        payload: ScanLocationRequest
    ): Response<ServerResponseModel<Any>>
}
