/*
 * Carries an order's cost breakdown as strings read by Gson, keeping each amount in whatever text
 * form the JSON holds.
 */
package com.dalteza.fusionapplication.feature.ordering.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The tip property reads the gratuity_amount key; as a plain class, two instances compare by
 * identity rather than by their values.
 */
class OrderCostDetails(
    @SerializedName("subtotal")
    val subtotal: String,
    @SerializedName("delivery")
    val delivery: String,
    @SerializedName("promoDiscount")
    val promoDiscount: String,
    @SerializedName("tax")
    val tax: String,
    @SerializedName("total")
    val total: String,
    @SerializedName("gratuity_amount")
    val tip: String
): Serializable
