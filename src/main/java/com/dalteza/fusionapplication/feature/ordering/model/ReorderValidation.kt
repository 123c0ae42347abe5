/*
 * Reports, in six lists, which products and options are missing, have a changed price or are sold
 * out.
 */
package com.dalteza.fusionapplication.feature.ordering.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so a no-argument constructor exists and lists left out of the
 * JSON stay empty.
 */
class ReorderValidation(
    @SerializedName("missing_products")
    var missingProducts: List<String> = emptyList(),
    @SerializedName("missing_options")
    var missingOptions: List<String> = emptyList(),
    @SerializedName("changed_price_products")
    var changedPriceProducts: List<PriceChange> = emptyList(),
    @SerializedName("changed_price_options")
    var changedPriceOptions: List<PriceChange> = emptyList(),
    @SerializedName("sold_out_products")
    var soldOutProducts: List<String> = emptyList(),
    @SerializedName("sold_out_options")
    var soldOutOptions: List<String> = emptyList()
) : Serializable {
}
