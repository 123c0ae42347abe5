package com.dalteza.fusionapplication.feature.ordering.ordersummary.model

import androidx.viewbinding.ViewBinding

import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.feature.ordering.model.SelectType

/**
 * Base class for all addon types
 *
 * @param id Id of the addon item
 * @param categoryId Id of category the add-on belongs to
 * @param categoryName Name of category the add-on belongs to
 * @param productCount number of addon products
 * @param cost cost of the addon
 * @param currencySymbol currency symbol for that addon
 * @param type type of the addon
 * @param isRequired is this add-on required
 * @param onAddonClicked lambda to invoke callback with selected add-on id
 */
abstract class AddonModel<T : ViewBinding>(
    open val id: String,
    open val uniqueProductId: String,
    open val categoryId: String,
    open val categoryName: String?,
    open val name: String?,
    open val productCount: Int,
    open val cost: Float,
    open val currencySymbol: String,
    open val type: SelectType,
    open val isOutOfStock: Boolean = false,
    open val isParentProductOutOfStock: Boolean = false,
    open val isParentProductRemoved: Boolean = false,
    open val priceChange: Float = 0f,
    open val isRequired: Boolean,
    open val onAddonClicked: (addonUniqueId: String) -> Unit
) : AdapterItem<T>()
