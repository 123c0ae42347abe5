/*
 * Holds one ordered line item and its add-ons as Gson reads it, and implements
 * java.io.Serializable so it can go through Java serialization.
 */
package com.dalteza.fusionapplication.feature.ordering.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Count, cost and size arrive as strings, while totalCost is a non-null Float; every other field
 * may be null.
 */
data class OrderItem(
    @SerializedName("item_name")
    val productName: String?,
    @SerializedName("cost")
    val productCost: String?,
    @SerializedName("pid")
    val pid: String?,
    @SerializedName("product_count")
    val productCount: String?,
    @SerializedName("size")
    val size: String?,
    @SerializedName("size_label")
    val sizeLabel: String?,
    @SerializedName("cost_total")
    val totalCost: Float,
    @SerializedName("addon")
    val addons: ArrayList<ProductAddon>?
) : Serializable
