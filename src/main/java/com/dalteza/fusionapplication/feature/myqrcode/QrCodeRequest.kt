/*
 * Request model that Gson serializes under the snake_case keys in @SerializedName; every field has
 * a default, so QrCodeRequest() is valid.
 */
package com.dalteza.fusionapplication.feature.myqrcode

import com.google.gson.annotations.SerializedName

data class QrCodeRequest (
    @SerializedName("refresh") val refresh: Int = 1,
    @SerializedName("location") val location: Int = 0,
    @SerializedName("qr_type") val qrType: Int = 1,
    @SerializedName("service_title") val serviceTitle: String? = null,
)
