/*
 * Card payment method read by Gson, with flags for whether it still needs setup and whether it was
 * deleted.
 */
package com.dalteza.fusionapplication.feature.payment.model

import com.google.gson.annotations.SerializedName

data class CardPaymentMethod(
    @SerializedName("id")
    val id: String,
    @SerializedName("requires_setup")
    val requiresSetup: Boolean,
    @SerializedName("deleted")
    val deleted: Boolean
)
