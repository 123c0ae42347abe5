/*
 * Tests whether an adapter list item is a PlaceOrderAdapterItem; the star projection lets items of
 * any type argument be checked.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.feature.sharedspace.checkout.model.PlaceOrderAdapterItem

private object MenuPlaceOrderItemFilter : (AdapterItem<*>) -> Boolean {
    override fun invoke(item: AdapterItem<*>): Boolean = item is PlaceOrderAdapterItem
}
