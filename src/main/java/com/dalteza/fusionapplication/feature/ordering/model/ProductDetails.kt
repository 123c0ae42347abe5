/*
 * Describes one product line as Gson reads it, with cost, size and count kept as strings.
 */
package com.dalteza.fusionapplication.feature.ordering.model

import com.google.gson.annotations.SerializedName

/**
 * Some JSON keys differ from the property names: product_count fills count and pid fills id.
 */
data class ProductDetails(
    @SerializedName("cost")
    val cost: String,
    @SerializedName("size")
    val size: String,
    @SerializedName("product_count")
    val count: String,
    @SerializedName("pid")
    val id: String,
    @SerializedName("addon")
    val addons: List<AddonDetails>
)
