package com.dalteza.fusionapplication.feature.myqrcode

import com.google.gson.annotations.SerializedName

/**
 * Serialized as "refresh"; constructing it without arguments sends 1.
 */
data class QrCodeRequest (
    @SerializedName("refresh") val refresh: Int = 1
)
