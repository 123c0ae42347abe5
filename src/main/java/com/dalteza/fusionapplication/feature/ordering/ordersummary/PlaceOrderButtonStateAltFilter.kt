/*
 * Supplies a predicate that picks place-order rows out of an adapter item list.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.feature.sharedspace.checkout.model.PlaceOrderAdapterItem

/**
 * [PlaceOrderButtonStateAltFilter] allows us to filter the [PlaceOrderAdapterItem] from list
 */
internal object PlaceOrderButtonStateAltFilter : (AdapterItem<*>) -> Boolean {
    /**
     * The check is by type, so subclasses also match and any other item returns false.
     */
    override fun invoke(adapterItem: AdapterItem<*>) = adapterItem is PlaceOrderAdapterItem
}
