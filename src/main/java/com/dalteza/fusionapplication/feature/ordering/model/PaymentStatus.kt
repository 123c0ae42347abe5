/*
 * Maps payment status strings to constants, and Gson matches the capitalized annotation text
 * exactly.
 */
package com.dalteza.fusionapplication.feature.ordering.model

import com.google.gson.annotations.SerializedName

/**
 * A value with different casing or wording deserializes to null.
 */
enum class PaymentStatus {
    @SerializedName("Not required")
    PAYMENT_NONE,
    @SerializedName("New")
    PAYMENT_IS_NEW,
    @SerializedName("Payment failed")
    PAYMENT_FAILED,
    @SerializedName("Paid")
    PAYMENT_PAID,
    @SerializedName("Declined")
    PAYMENT_DECLINED,
    @SerializedName("Refunded")
    PAYMENT_REFUNDED,
    /**
     * Kept separate from PAYMENT_REFUNDED.
     */
    @SerializedName("Partially refunded")
    PAYMENT_PARTIALLY_REFUNDED
}
