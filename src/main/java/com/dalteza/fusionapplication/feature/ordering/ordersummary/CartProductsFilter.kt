/*
 * Supplies a predicate that keeps cart product rows and product header rows out of a mixed adapter
 * item list.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.feature.ordering.ordersummary.model.CartProductAdapterItem
import com.dalteza.fusionapplication.feature.ordering.ordersummary.model.ProductHeaderAdapterItem

/**
 * [CartProductsFilter] allows us to filter the [CartProductAdapterItem]s and [ProductHeaderAdapterItem]s
 * from list
 */
internal object CartProductsFilter : (AdapterItem<*>) -> Boolean {
    /**
     * The checks are by type, so subclasses of either item also match and every other item returns
     * false.
     */
    override fun invoke(adapterItem: AdapterItem<*>) = adapterItem is CartProductAdapterItem || adapterItem is ProductHeaderAdapterItem
}
