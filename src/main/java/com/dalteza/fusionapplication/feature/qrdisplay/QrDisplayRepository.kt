/*
 * Wraps the QR code service call so callers get a Resource instead of a raw HTTP response. The
 * optional request is turned into a JSON string by toJsonOrNull and sent as the query payload.
 */
package com.dalteza.fusionapplication.feature.qrdisplay

import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.qrdisplay.model.FetchQrCodesRequest
import com.dalteza.fusionapplication.feature.qrdisplay.model.QrAccessCodesResponse
import com.dalteza.fusionapplication.utility.extensions.toJsonOrNull
import com.google.gson.Gson

import javax.inject.Inject

class QrDisplayRepository @Inject constructor(
    private val service: QrDisplayService,
    private val gson: Gson
) : BaseRepository() {

    /**
     * A null request is passed straight to toJsonOrNull. The base repository's
     * getObjectFromServerResponse unwraps the server model into Resource.Success or
     * Resource.Failure.
     */
    suspend fun fetchQrCodes(request: FetchQrCodesRequest?): Resource<QrAccessCodesResponse> {
        return getObjectFromServerResponse(service.fetchQrCodes(gson.toJsonOrNull(request)))
    }
}
