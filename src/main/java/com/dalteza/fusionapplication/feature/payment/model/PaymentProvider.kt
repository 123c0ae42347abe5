/*
 * Lists one payment provider; Gson maps the JSON value stripe to STRIPE.
 */
package com.dalteza.fusionapplication.feature.payment.model

import com.google.gson.annotations.SerializedName

enum class PaymentProvider {
    @SerializedName("stripe")
    STRIPE
}
