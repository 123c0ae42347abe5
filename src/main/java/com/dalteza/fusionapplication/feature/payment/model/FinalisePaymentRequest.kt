/*
 * Request body with a type string and an id string, which Gson serializes under the keys type and
 * id.
 */
package com.dalteza.fusionapplication.feature.payment.model

import com.google.gson.annotations.SerializedName

data class FinalisePaymentRequest(
    @SerializedName("type")
    val type: String,
    @SerializedName("id")
    val id: String,
)
