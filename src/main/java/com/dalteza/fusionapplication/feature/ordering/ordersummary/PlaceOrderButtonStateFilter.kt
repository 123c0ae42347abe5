package com.dalteza.fusionapplication.feature.ordering.ordersummary

import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.feature.sharedspace.checkout.model.PlaceOrderAdapterItem

/**
 * [PlaceOrderButtonStateFilter] allows us to filter the [PlaceOrderAdapterItem] from list
 */
internal object PlaceOrderButtonStateFilter : (AdapterItem<*>) -> Boolean {
    /**
     * A pure type check: any PlaceOrderAdapterItem matches, whatever its state or contents.
     */
    override fun invoke(adapterItem: AdapterItem<*>) = adapterItem is PlaceOrderAdapterItem
}
