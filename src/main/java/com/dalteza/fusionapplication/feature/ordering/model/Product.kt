/*
 * Describes a product as Gson reads it: the cost key holds a list of Price entries, and options
 * and attributes are nested lists.
 */
package com.dalteza.fusionapplication.feature.ordering.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * soldOut is read as a String, not a Boolean.
 */
data class Product(
    @SerializedName("product_id") val productID: String,
    @SerializedName("product_name") val productName: String,
    @SerializedName("description") val description: String?,
    @SerializedName("description_long") val descriptionLong: String,
    @SerializedName("attributes") val attributes: List<ProductAttribute>,
    @SerializedName("cost") val priceList: List<Price>,
    @SerializedName("sold_out") val soldOut: String,
    @SerializedName("sold_out_text") val soldOutText: String,
    @SerializedName("options") val options: List<Option>,
    @SerializedName("image_url") val imgUrl: String
) : Serializable
