/*
 * Holds one chosen product option, filled by Gson from the snake_case keys named in its
 * annotations.
 */
package com.dalteza.fusionapplication.feature.ordering.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field defaults to null, so a key missing from the JSON stays null, and priceAdjustment is
 * kept as text rather than a number.
 */
data class ProductAddon(
    @SerializedName("option_id") var optionId: String? = null,
    @SerializedName("product_option_id") var productOptionId: String? = null,
    @SerializedName("product_option_name") var productOptionName: String? = null,
    @SerializedName("price_adjustment") var priceAdjustment: String? = null,
    @SerializedName("option_name") var optionName: String? = null) :
    Serializable {

}
