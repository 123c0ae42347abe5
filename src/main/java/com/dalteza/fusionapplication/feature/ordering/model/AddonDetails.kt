/*
 * Gson-mapped pair of option identifiers, read from and written to the snake_case JSON keys
 * option_id and product_option_id.
 */
package com.dalteza.fusionapplication.feature.ordering.model

import com.google.gson.annotations.SerializedName

data class AddonDetails(
    @SerializedName("option_id")
    val optionId:String,
    @SerializedName("product_option_id")
    val productOptionId:String

)
