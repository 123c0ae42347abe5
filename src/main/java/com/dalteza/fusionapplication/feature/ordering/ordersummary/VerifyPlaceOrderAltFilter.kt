package com.dalteza.fusionapplication.feature.ordering.ordersummary

import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.feature.sharedspace.checkout.model.PlaceOrderAdapterItem

/**
 * [VerifyPlaceOrderAltFilter] allows us to filter the [PlaceOrderAdapterItem] from list
 */
internal object VerifyPlaceOrderAltFilter : (AdapterItem<*>) -> Boolean {
    /**
     * Returns true for any PlaceOrderAdapterItem and false for every other adapter item.
     */
    override fun invoke(adapterItem: AdapterItem<*>) = adapterItem is PlaceOrderAdapterItem
}
