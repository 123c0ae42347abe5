/*
 * Mirrors OrderCostDetails with the same Gson keys but Float amounts, so each key must hold a
 * value Gson can read as a number.
 */
package com.dalteza.fusionapplication.feature.ordering.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Float keeps about seven significant digits, so large totals can lose cents.
 */
class OrderCostValues(
    @SerializedName("subtotal")
    val subtotal: Float,
    @SerializedName("delivery")
    val delivery: Float,
    @SerializedName("promoDiscount")
    val promoDiscount: Float,
    @SerializedName("tax")
    val tax: Float,
    @SerializedName("total")
    val total: Float,
    @SerializedName("gratuity_amount")
    val tip: Float
): Serializable
