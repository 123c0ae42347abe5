/*
 * Parcelable cart line item holding the product's identity, category, chosen size, costs, quantity
 * and its selected CartAddon list.
 */
package com.dalteza.fusionapplication.feature.ordering.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the Parcelable code from these constructor properties; when omitted, addons is
 * an empty list and isSoldOut and priceChange are false and zero.
 */
@Parcelize
data class CartProduct(
    val uniqueId:String,
    val id: String,
    val name: String,
    val category: String,
    val categoryId: Int,
    val categoryIndex: Int,
    val size: String,
    val sizeLabel: String,
    val baseCost :Float,
    val cost: Float,
    val totalItemCost : Float,
    val count: Int,
    val addons: List<CartAddon> = emptyList(),
    val isSoldOut: Boolean = false,
    val priceChange: Float = 0.00F
) :Parcelable
