/*
 * Gson model whose single field, refresh, is serialized into the payload.
 */
package com.dalteza.fusionapplication.feature.qrdisplay.model

import com.google.gson.annotations.SerializedName

data class FetchQrCodesRequest(
    @SerializedName("refresh")
    val refresh: Int
)
