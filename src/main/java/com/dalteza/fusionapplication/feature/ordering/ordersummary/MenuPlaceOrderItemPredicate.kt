/*
 * Returns true only for adapter items that are PlaceOrderAdapterItem instances, whatever their
 * type argument, and false for every other item.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.feature.sharedspace.checkout.model.PlaceOrderAdapterItem

private object MenuPlaceOrderItemPredicate : (AdapterItem<*>) -> Boolean {
    override fun invoke(item: AdapterItem<*>): Boolean = item is PlaceOrderAdapterItem
}
