package com.dalteza.fusionapplication.feature.ordering.ordersummary

import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.feature.ordering.ordersummary.model.DeliveryOptionsAdapterItem

/**
 * [DeliveryOptionsFilter] allows us to filter the [DeliveryOptionsAdapterItem] items from list
 */
internal object DeliveryOptionsFilter : (AdapterItem<*>) -> Boolean {
    /**
     * Matches on runtime type alone, so every DeliveryOptionsAdapterItem passes regardless of
     * content; other items return false.
     */
    override fun invoke(adapterItem: AdapterItem<*>) = adapterItem is DeliveryOptionsAdapterItem
}
