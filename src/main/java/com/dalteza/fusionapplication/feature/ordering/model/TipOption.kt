package com.dalteza.fusionapplication.feature.ordering.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A tip (gratuity) choice of a vendor: amount is a percentage of the order. */
data class TipOption(
    @SerializedName("id")
    val id: Int,
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("is_default")
    val isDefault: Boolean,
) : Serializable
