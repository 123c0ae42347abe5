/*
 * Builds the vendor menu screen's list and tab data from a Vendor and hands the results to an
 * attached Display. The list is ordered as: an optional details row, an info row, and then each
 * menu section's header followed by its products. Click callbacks from the rows call back into the
 * view. The category-warning flag is read and saved through shared preferences.
 */
package com.dalteza.fusionapplication.feature.ordering.vendormenu

import androidx.annotation.VisibleForTesting
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.feature.ordering.model.Vendor
import com.dalteza.fusionapplication.feature.ordering.utils.mapToAdapterItem
import com.dalteza.fusionapplication.feature.ordering.utils.mapToProductViewModel
import com.dalteza.fusionapplication.feature.ordering.vendormenu.model.MenuHeaderAdapterItem
import com.dalteza.fusionapplication.feature.ordering.vendormenu.model.VendorInfoItem

class VendorMenuPresenter(
    private val sharedPrefWrapper: SharedPrefWrapper,
    private val resourceWrapper: ResourceWrapper
) {
    fun loadListItems(vendor: Vendor, currencySymbol: String) {
        val listItems = mutableListOf<AdapterItem<*>>()
        val tabs = mutableListOf<String>()
        val tabPositions = mutableListOf<Int>()

        vendor.details?.let {
            listItems.add(it.mapToAdapterItem(resourceWrapper) { /* Do nothing */ })
        }

        // The lambda reads view when the row is clicked, not when it is built, so it uses whatever
        // Display is attached at that moment.
        listItems.add(VendorInfoItem { view?.presentVendorDetails() })

        vendor.menu?.forEach {
            listItems.add(MenuHeaderAdapterItem(it.menuItemTitle))
            tabs.add(it.menuItemTitle)
            // This records the header's index in listItems, kept in step with tabs. For example,
            // with details present, the details row is at 0, the info row at 1, and the first
            // header at 2.
            tabPositions.add(listItems.count() - 1)

            it.products.forEach { product ->
                listItems.add(product.mapToProductViewModel(currencySymbol, ::onProductClick))
            }
        }

        // If no view is attached, the lists built above are thrown away.
        view?.apply {
            presentListItems(listItems)
            presentTabs(tabs, tabPositions)
        }
    }

    @VisibleForTesting
    internal fun onProductClick(productId: String) {
        view?.presentProduct(productId)
    }

    fun dontShowAgainPressed() {
        sharedPrefWrapper.saveDoNotShowCategoryWarningAgain()
    }

    fun dontShowAgain() = sharedPrefWrapper.getDoNotShowCategoryWarningAgain()

    var view: Display? = null

    interface Display {
        fun presentListItems(items: List<AdapterItem<*>>)
        fun presentVendorDetails()
        fun presentProduct(productId: String)
        fun presentTabs(tabs: List<String>, headerPositions: MutableList<Int>)
    }
}
