/*
 * Parcelable add-on choice for a cart item, so it can be passed between Android components in
 * bundles or intents.
 */
package com.dalteza.fusionapplication.feature.ordering.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code from these properties; names are nullable, ids are not,
 * and isSoldOut and priceChange default to false and zero.
 */
@Parcelize
data class CartAddon(
    val categoryName: String?,
    val categoryId: String,
    val addonName: String?,
    val addonId: String,
    val cost: Float,
    val type: SelectType,
    val isSoldOut:Boolean = false,
    val priceChange: Float =0.00F,
    val isRequired : Boolean
) : Parcelable
