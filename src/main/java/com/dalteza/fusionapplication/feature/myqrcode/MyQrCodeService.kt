/*
 * Retrofit endpoint for the QR code string, which takes the JSON request as the URL-encoded
 * payload query parameter.
 */
package com.dalteza.fusionapplication.feature.myqrcode

import com.dalteza.fusionapplication.data.ServerResponseModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface MyQrCodeService {
    @GET("getQrCode")
    suspend fun getMyQrCode(@Query("payload") payload: String): Response<ServerResponseModel<String>>
}
