/*
 * Cost entry for a custom field, read from JSON by Gson and converted into a checkout cart adapter
 * item.
 */
package com.dalteza.fusionapplication.feature.payment.model

import com.dalteza.fusionapplication.feature.sharedspace.checkout.model.CartCustomFieldCostAdapterItem
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CustomFieldCost : Serializable {

    @SerializedName("name")
    var name: String? = null
        /**
         * Private setters mean values come only from Gson, which sets fields directly. Numbers
         * stay zero when their key is missing.
         */
        private set

    @SerializedName("qty")
    var quantity: Int = 0
        private set

    @SerializedName("total")
    var totalCost: Float = 0f
        private set

    @SerializedName("cost")
    var cost: Float = 0f
        private set

    /**
     * The item uses the total rather than the unit cost, an empty name when name is null, and
     * always sets showPriceChange to true.
     */
    fun mapToAdapterItem(id: String, currency: String): CartCustomFieldCostAdapterItem = CartCustomFieldCostAdapterItem(
        id = id,
        name = name.orEmpty(),
        cost = totalCost,
        currencySymbol = currency,
        showPriceChange = true
    )
}
