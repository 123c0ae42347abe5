/*
 * Declares the Retrofit GET call to getMobileAccess that returns the wrapped QR codes response.
 * Retrofit leaves out a @Query parameter whose value is null, so a null payload sends no payload
 * parameter.
 */
package com.dalteza.fusionapplication.feature.qrdisplay

import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.feature.qrdisplay.model.QrAccessCodesResponse

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface QrDisplayService {

    @GET("getMobileAccess")
    suspend fun fetchQrCodes(
        @Query(
            "payload"
        ) payload: String?
    ): Response<ServerResponseModel<QrAccessCodesResponse>>
}
