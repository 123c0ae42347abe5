package com.dalteza.fusionapplication.feature.ordering.ordersummary

import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.feature.sharedspace.checkout.model.PlaceOrderAdapterItem

/**
 * [VerifyPlaceOrderFilter] allows us to filter the [PlaceOrderAdapterItem] from list
 */
internal object VerifyPlaceOrderFilter : (AdapterItem<*>) -> Boolean {
    /**
     * A type check only: it returns true for any PlaceOrderAdapterItem without reading its fields.
     */
    override fun invoke(adapterItem: AdapterItem<*>) = adapterItem is PlaceOrderAdapterItem
}
