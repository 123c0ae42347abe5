/*
 * A single choice within an option group, mapped from JSON by Gson and Java-serializable so it can
 * be passed intact; its flags are strings, and its price adjustment is a float.
 */
package com.dalteza.fusionapplication.feature.ordering.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Item(
    @SerializedName("is_default_selected")
    var isSelected: String,
    @SerializedName("option_name")
     val optionName: String,
    @SerializedName("sold_out")
    var soldOut: String,
    @SerializedName("sold_out_text")
    val soldOutText: String,
    @SerializedName("price_adjustment")
    val priceAdjusted: Float,
    @SerializedName("product_option_id")
    val productOptionId:String,
) : Serializable
