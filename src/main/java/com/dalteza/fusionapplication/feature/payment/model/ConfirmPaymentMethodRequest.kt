/*
 * Gson writes this as a JSON object with a single integer id.
 */
package com.dalteza.fusionapplication.feature.payment.model

import com.google.gson.annotations.SerializedName

data class ConfirmPaymentMethodRequest(
    @SerializedName("id")
    val id: Int
)
