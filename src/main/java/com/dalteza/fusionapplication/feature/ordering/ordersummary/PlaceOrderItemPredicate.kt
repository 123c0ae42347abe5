/*
 * Matches only PlaceOrderAdapterItem entries of an adapter list, so a filter using it can pick out
 * or exclude that item.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.feature.sharedspace.checkout.model.PlaceOrderAdapterItem

private object PlaceOrderItemPredicate : (AdapterItem<*>) -> Boolean {
    override fun invoke(item: AdapterItem<*>): Boolean = item is PlaceOrderAdapterItem
}
