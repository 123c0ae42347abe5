/*
 * Gson model for the server's list of QR codes.
 */
package com.dalteza.fusionapplication.feature.qrdisplay.model

import com.google.gson.annotations.SerializedName

data class QrAccessCodesResponse(
    @SerializedName("codes")
    val codes: List<Code>
)
