/*
 * Fetches the user's QR code string from the server through the injected service.
 */
package com.dalteza.fusionapplication.feature.myqrcode

import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.model.Resource
import com.google.gson.Gson
import javax.inject.Inject

class MyQrCodeRepository @Inject constructor(private val service: MyQrCodeService, private val gson: Gson) :
    BaseRepository() {
    /**
     * Serialises a fixed request (location 0, qrType 1, no service title) to JSON and sends it as
     * the query payload. getObjectFromServerResponse then turns the raw response into a
     * Resource<String>.
     */
    suspend fun getMyQrCode(): Resource<String> = getObjectFromServerResponse(
        service.getMyQrCode(
            gson.toJson(
                QrCodeRequest(location = 0, qrType = 1, serviceTitle = null)
            )
        )
    )
}
