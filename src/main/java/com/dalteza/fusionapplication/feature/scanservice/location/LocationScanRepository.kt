/*
 * Gives callers Resource results for the location-scan endpoints instead of raw Retrofit
 * responses. Each method awaits its LocationScanService call and passes the Response to the
 * inherited getObjectFromServerResponse, which converts it into a Resource. The class holds no
 * state beyond the injected api.
 */
package com.dalteza.fusionapplication.feature.scanservice.location

import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.scanservice.location.model.GetScanLocationsResponse
import com.dalteza.fusionapplication.feature.scanservice.location.model.ScanLocationRequest
import com.dalteza.fusionapplication.feature.scanservice.location.model.ScanLocationResponse
import com.dalteza.fusionapplication.feature.scanservice.location.model.ValidateScanLocationResponse

import javax.inject.Inject

class LocationScanRepository @Inject constructor(val api: LocationScanService) : BaseRepository() {

    suspend fun getScanLocations(): Resource<List<GetScanLocationsResponse>> =
        getObjectFromServerResponse(api.getScanLocations())

    /**
     * Validate, attempt and save all send the same ScanLocationRequest body and differ only in
     * endpoint and result type.
     */
    suspend fun validateScanLocation(request: ScanLocationRequest): Resource<ValidateScanLocationResponse> =
        getObjectFromServerResponse(api.validateScanLocation(request))

    suspend fun attemptScanLocation(request: ScanLocationRequest): Resource<ScanLocationResponse> =
        getObjectFromServerResponse(api.attemptScanLocation(request))

    /**
     * The result is Resource<Any> because the save endpoint's payload is declared as Any.
     */
    suspend fun saveScanLocation(request: ScanLocationRequest): Resource<Any> =
        getObjectFromServerResponse(api.saveScanLocation(request))
}
