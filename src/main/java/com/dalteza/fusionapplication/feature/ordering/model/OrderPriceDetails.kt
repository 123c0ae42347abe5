/*
 * Holds a pricing response: whether the order can be placed, a message, costs, sold-out items,
 * promo and tax details.
 */
package com.dalteza.fusionapplication.feature.ordering.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Gson fills these fields by reflection, so a key missing from the JSON leaves its field null
 * despite its non-null type.
 */
class OrderPriceDetails(
    @SerializedName("canPlace")
    val canPlace: Boolean,
    @SerializedName("message")
    val message: String,
    @SerializedName("cost")
    val pricing: OrderCostDetails,
    @SerializedName("costUnformatted")
    val costValues: OrderCostValues,
    @SerializedName("sold_out")
    val soldOutItems: ArrayList<SoldOutDetail>,
    @SerializedName("promo")
    val promoDetails: OrderPromoDetails,
    @SerializedName("tax")
    val taxDetails: OrderTaxDetails
) : Serializable
