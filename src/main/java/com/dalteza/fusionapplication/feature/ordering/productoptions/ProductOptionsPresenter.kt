/*
 * Builds the adapter rows of a product-options screen from a Product, tracks the user's choices,
 * and turns them into cart actions for an attached Display. buildListItems stores the product
 * context and rebuilds adapterItems, which is the single source of truth for every later step.
 * Each row carries a callback into this presenter. The radio, checkbox and amount handlers replace
 * rows with updated copies and then call updateList, which sends the rows, the quantity, the total
 * and the completeness flag to the view. addToCart and onRemoveClicked read the same rows to build
 * a CartProduct or a removal request, so buildListItems must run before either is useful.
 */
package com.dalteza.fusionapplication.feature.ordering.productoptions

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.feature.ordering.model.CartAddon
import com.dalteza.fusionapplication.feature.ordering.model.CartProduct
import com.dalteza.fusionapplication.feature.ordering.model.Product
import com.dalteza.fusionapplication.feature.ordering.model.ProductAttribute
import com.dalteza.fusionapplication.feature.ordering.model.SelectType
import com.dalteza.fusionapplication.feature.ordering.productoptions.model.AdditiveOptionAdapterItem
import com.dalteza.fusionapplication.feature.ordering.productoptions.model.CheckboxOptionAdapterItem
import com.dalteza.fusionapplication.feature.ordering.productoptions.model.ProductEditMode
import com.dalteza.fusionapplication.feature.ordering.productoptions.model.ProductInfoAdapterItem
import com.dalteza.fusionapplication.feature.ordering.productoptions.model.RadioItemAdapterItem
import com.dalteza.fusionapplication.feature.ordering.productoptions.model.RemoveOptionAdapterItem
import com.dalteza.fusionapplication.feature.ordering.utils.*
import com.dalteza.fusionapplication.feature.ordering.vendormenu.model.MenuHeaderAdapterItem
import com.dalteza.fusionapplication.utility.extensions.formatPriceChange
import java.util.Locale
import java.util.UUID
import kotlin.math.max

class ProductOptionsPresenter(private val resourceWrapper: ResourceWrapper) {

    /**
     * Every call to the view goes through a safe call, so any event that fires while this is null
     * is dropped silently.
     */
    var view: Display? = null

    /**
     * Holds the rows in display order. The handlers replace entries by index (checkbox and amount)
     * or swap in a whole new list (radio), and cart mapping reads the current selections back from
     * these rows.
     */
    private var adapterItems: ArrayList<AdapterItem<*>> = ArrayList()
    private var productGuid: String? = null
    private var product: Product? = null
    private var productCategory: String? = null
    /**
     * Stays -1 until buildListItems sets it, and is copied into CartProduct.categoryId.
     */
    private var category = -1
    private var categoryIndex = 0
    /**
     * Names the radio group that decides the size. It is either the synthetic "Product_Size" group
     * built from priceList or the optionId of a SINGLE option whose category name is "size" in any
     * letter case.
     */
    private var sizeId: String? = null
    private var sizeIndex: Int = 0
    /**
     * While this is non-blank, updateList reports the product as incomplete. Selecting a radio in
     * this group clears it.
     */
    private var incompleteCategoryId: String? = null

    fun buildListItems(
        product: Product,
        productCategory: String?,
        productCategoryId: Int,
        categoryIndex: Int,
        currencySymbol: String,
        productEditMode: ProductEditMode,
        count: Int,
        productGuid: String?,
        sizeIndex: Int,
        isVendorAvailable: Boolean,
        incompleteCategoryId: String?
    ) {
        // The arguments are stored first because the row callbacks and cart mapping read these
        // fields later, after this method has returned.
        this.product = product
        this.productGuid = productGuid
        this.sizeIndex = sizeIndex
        this.productCategory = productCategory
        this.category = productCategoryId
        this.categoryIndex = categoryIndex
        this.incompleteCategoryId = incompleteCategoryId

        // The list is cleared, so calling this again rebuilds the rows from scratch instead of
        // appending to them.
        adapterItems.clear()
        adapterItems.add(
            product.mapToProductInfoViewModel(
                currencySymbol,
                ::onProductAttributesClick
            )
        )

        // Size radios appear only when there are at least two prices. With one price, that price
        // is used directly in mapProductToCartProduct.
        if (product.priceList.size > 1) {
            adapterItems.add(
                MenuHeaderAdapterItem(
                    resourceWrapper.getString(R.string.ordering_size),
                    resourceWrapper.getString(R.string.ordering_required)
                )
            )
            product.priceList.forEachIndexed { index, price ->
                val priceDiff = price.price - product.priceList[0].price
                sizeId = "Product_Size"
                adapterItems.add(
                    RadioItemAdapterItem(
                        id = price.size,
                        groupId = sizeId!!,
                        name = price.label,
                        groupName = resourceWrapper.getString(R.string.ordering_size),
                        price = priceDiff.formatPriceChange(currencySymbol),
                        cost = priceDiff,
                        isSelected = index == sizeIndex,
                        isSoldOut = false,
                        soldOutText = "",
                        isProductSoldOut = product.soldOut == "1" || !isVendorAvailable,
                        onRadioItemSelect = ::onRadioItemSelect
                    )
                )
            }
        }

        product.options.forEach { option ->
            when (option.selectType) {
                SelectType.MULTI -> {
                    // A MULTI header gets no subtitle, so checkbox groups are never labelled as
                    // required.
                    adapterItems.add(MenuHeaderAdapterItem(option.categoryName, null))
                    option.items.forEach {
                        // adds the name, price, and selection information of each checkbox option
                        adapterItems.add(
                            CheckboxOptionAdapterItem(
                                groupId = option.optionId,
                                groupName = option.categoryName,
                                id = it.productOptionId,
                                name = it.optionName,
                                cost = it.priceAdjusted,
                                isSelected = it.isSelected == "1"
                                        && it.soldOut != "1",
                                isSoldOut = it.soldOut == "1",
                                soldOutText = it.soldOutText,
                                currencySymbol = currencySymbol,
                                isProductSoldOut = product.soldOut == "1" || !isVendorAvailable,
                                onCheckChanged = ::onCheckChanged
                            )
                        )
                    }
                }
                SelectType.SINGLE -> {
                    // the group is marked as required when one of its items is preselected
                    val isRequiredNow = option.items.any { it.isSelected == "1" }
                    adapterItems.add(
                        MenuHeaderAdapterItem(
                            option.categoryName,
                            subTitle = if (isRequiredNow) {
                                resourceWrapper.getString(R.string.ordering_required)
                            } else {
                                null
                            }
                        )
                    )

                    // The category name is matched case-insensitively against "size", so "Size" or
                    // "SIZE" also mark this group as the size group.
                    if (option.categoryName.lowercase(Locale.getDefault()) == "size") {
                        sizeId = option.optionId
                    }

                    option.items.forEach { optionItem ->
                        adapterItems.add(
                            RadioItemAdapterItem(
                                id = optionItem.productOptionId,
                                groupId = option.optionId,
                                name = optionItem.optionName,
                                groupName = option.categoryName,
                                price = optionItem.priceAdjusted.formatPriceChange(

                                    currencySymbol = currencySymbol
                                ),
                                cost = optionItem.priceAdjusted,
                                isSelected = optionItem.isSelected == "1"
                                        && optionItem.soldOut != "1",
                                isSoldOut = optionItem.soldOut == "1",
                                soldOutText = optionItem.soldOutText,
                                isProductSoldOut = product.soldOut == "1" || !isVendorAvailable,
                                onRadioItemSelect = ::onRadioItemSelect
                            )
                        )
                    }
                }
                else -> {}
            }
        }
        // There is one amount row per product, keyed by productID. onAmountChanged finds it by
        // that id, and updateList reads its count.
        adapterItems.add(
            AdditiveOptionAdapterItem(
                product.productID,
                count,
                isProductSoldOut = product.soldOut == "1" || !isVendorAvailable,
                onAmountChanged = ::onAmountChanged
            )
        )

        // The remove row is added only in UPDATE mode, so onRemoveClicked can only be triggered
        // when editing an item that is already in the cart.
        if (productEditMode == ProductEditMode.UPDATE) {
            adapterItems.add(RemoveOptionAdapterItem(::onRemoveClicked))
        }

        updateList()
    }

    /**
     * Does nothing if buildListItems has not yet set a product.
     */
    fun addToCart() {
        product?.let {
            mapProductToCartProduct(it)
        }
    }

    private fun mapProductToCartProduct(mapProduct: Product) {

        // The first price is the base that all size differences were measured from, and a missing
        // price list falls back to 0.00.
        val firstPrice = mapProduct.priceList.firstOrNull()
        var itemCost = 0.00f
        val price = firstPrice?.price ?: 0.00f
        var size = ""
        var sizeName = ""
        var quantity = 1
        var id = ""
        var name = ""
        val addons = ArrayList<CartAddon>()

        // With a single price there are no size radios, so size, label and cost come straight from
        // that price.
        if (mapProduct.priceList.size == 1) {
            itemCost = mapProduct.priceList.first().price
            size = mapProduct.priceList.first().size
            sizeName = mapProduct.priceList.first().label
        }

        // The fields are filled from whichever rows are present. If there were two amount rows or
        // two info rows, the last one in the list would win.
        adapterItems.forEach {
            when (it) {
                is AdditiveOptionAdapterItem -> {
                    quantity = it.count
                }
                is CheckboxOptionAdapterItem -> {
                    if (it.isSelected) {
                        val addon = CartAddon(
                            categoryName = it.groupName,
                            categoryId = it.groupId,
                            addonName = it.name,
                            addonId = it.id,
                            cost = it.cost,
                            type = SelectType.MULTI,
                            isRequired = false
                        )
                        addons.add(addon)
                    }
                }
                is ProductInfoAdapterItem -> {
                    name = it.title
                    id = it.id
                }
                is RadioItemAdapterItem -> {
                    if (it.isSelected) {

                        // A selected radio sets the size when it belongs to the synthetic
                        // "Product_Size" group, or when it belongs to the option-based size group
                        // and no size is set yet. For example, base 5.00 plus a selected
                        // difference of 1.50 gives an itemCost of 6.50.
                        if (sizeId != null && ((sizeId == it.groupId && size.isEmpty()) ||
                                    it.groupId == "Product_Size") && mapProduct.priceList.size != 1
                        ) {
                            size = it.id
                            sizeName = it.name
                            itemCost = price + it.cost
                        }

                        // Radios in the synthetic "Product_Size" group match no option, so they
                        // fall back to false here.
                        val isRequired = product?.options?.firstOrNull { option ->
                            option.optionId == it.groupId
                        }?.items?.any { item -> item.isSelected == "1" }
                            ?: false
                        // Every selected radio becomes an addon, including the size radio that was
                        // already recorded in size and sizeLabel above.
                        val addon = CartAddon(
                            categoryName = it.groupName,
                            categoryId = it.groupId,
                            addonName = it.name,
                            addonId = it.id,
                            cost = it.cost,
                            type = SelectType.SINGLE,
                            isRequired = isRequired
                        )
                        addons.add(addon)
                    }
                }
            }
        }

        // An edited item keeps its existing productGuid, while a new item gets a fresh random UUID
        // as its uniqueId.
        val product = CartProduct(
            uniqueId = productGuid ?: UUID.randomUUID().toString(),
            id = id,
            name = name,
            category = productCategory ?: "",
            categoryId = category,
            categoryIndex = categoryIndex,
            size = size,
            sizeLabel = sizeName,
            baseCost = price,
            cost = itemCost,
            totalItemCost = getTotalCost(),
            count = quantity,
            addons = addons.sortedBy { it.type }
        )

        view?.presentAddToCart(product)
    }

    internal fun onCheckChanged(guid: String) {
        // Rows are matched by option id, so only the first row with a given guid is toggled.
        val checkItemIndex = adapterItems.indexOfFirst {
            it is CheckboxOptionAdapterItem && it.id == guid
        }

        if (checkItemIndex >= 0) {
            // The selected value is flipped on a copy of the row, and the copy is written back at
            // the same position.
            adapterItems[checkItemIndex] = (adapterItems[checkItemIndex] as CheckboxOptionAdapterItem)
                .copy(
                    isSelected = !(adapterItems[checkItemIndex] as CheckboxOptionAdapterItem).isSelected
                )
            updateList()
        }
    }

    internal fun onRadioItemSelect(groupId: String, optionId: String) {
        // A new list is built instead of editing the old one, and it replaces the field reference
        // below.
        val updatedItems = ArrayList<AdapterItem<*>>(adapterItems.size)

        adapterItems.forEach {
            // selects the chosen option and deselects the other options of the same group
            updatedItems.add(
                if (it is RadioItemAdapterItem && it.groupId == groupId) {
                    // Within the group, exactly the row whose id matches is selected. If no row
                    // matches, the whole group is cleared.
                    it.copy(isSelected = it.id == optionId)
                } else {
                    it
                }
            )
        }

        adapterItems = updatedItems
        // Any selection in the pending group counts as completing it, and updateList then reports
        // isProductComplete as true.
        if (groupId == incompleteCategoryId) {
            incompleteCategoryId = null
        }
        updateList()
    }

    internal fun onAmountChanged(productId: String, count: Int) {
        val updatedAmountIndex = adapterItems.indexOfFirst {
            it is AdditiveOptionAdapterItem && it.id == productId
        }

        // An unknown productId leaves the rows unchanged and sends no update to the view.
        if (updatedAmountIndex >= 0) {
            adapterItems[updatedAmountIndex] = (adapterItems[updatedAmountIndex] as AdditiveOptionAdapterItem).copy(
                count = count
            )
            updateList()
        }
    }

    /**
     * Returns the per-unit price: the base price plus the cost of every selected radio and
     * checkbox. The quantity is not multiplied in. For example, 5.00 + 1.50 (size) + 0.75 (addon)
     * = 7.25.
     */
    private fun getTotalCost(): Float {
        val localProduct = product ?: return 0.00f
        // The sum starts from the first price because the size radios only hold differences from
        // it.
        var total: Float = (localProduct.priceList[0].price)
        adapterItems.forEach {
            when (it) {
                is RadioItemAdapterItem -> {
                    if (it.isSelected) {
                        total += it.cost
                    }
                }
                is CheckboxOptionAdapterItem -> {
                    if (it.isSelected) {
                        total += it.cost
                    }
                }
            }
        }
        // The result is clamped so that negative adjustments can never push the total below zero.
        return max(total, 0.00f)
    }

    /**
     * Every handler ends here, so the view always receives the full row list together with a
     * freshly computed count, total and completeness flag.
     */
    private fun updateList() {
        val additiveOptionCount =
            adapterItems.indexOfFirst { it is AdditiveOptionAdapterItem }.let { index ->
                if (index >= 0) {
                    (adapterItems[index] as AdditiveOptionAdapterItem).count
                } else {
                    // If there is no amount row, the count is reported as 0.
                    0
                }
            }
        view?.presentListItems(
            items = adapterItems,
            count = additiveOptionCount,
            totalCost = getTotalCost(),
            isProductComplete = incompleteCategoryId.isNullOrBlank()
        )
    }

    /**
     * This is passed as the info row's callback and simply forwards the attributes to the view.
     */
    internal fun onProductAttributesClick(attributes: List<ProductAttribute>) {
        view?.presentProductAttributes(attributes = attributes)
    }

    /**
     * Sends the current quantity and per-unit total along with the stored product. Nothing is sent
     * before buildListItems has run.
     */
    internal fun onRemoveClicked() {
        val currentCount = adapterItems.indexOfFirst {
            it is AdditiveOptionAdapterItem
        }.let {
            if (it >= 0) {
                (adapterItems[it] as AdditiveOptionAdapterItem).count
            } else {
                0
            }
        }

        this.product?.let { product ->
            view?.presentRemoveFromCart(
                product = product,
                count = currentCount,
                totalCost = getTotalCost()
            )
        }
    }

    /**
     * These are the callbacks the presenter pushes results through. The view implements them and
     * is set as the view field.
     */
    interface Display {
        fun presentListItems(
            items: List<AdapterItem<*>>,
            count: Int,
            totalCost: Float,
            isProductComplete: Boolean
        )

        fun presentProductAttributes(attributes: List<ProductAttribute>)

        fun presentRemoveFromCart(
            product: Product,
            count: Int,
            totalCost: Float
        )

        fun presentAddToCart(cartProduct: CartProduct)
    }
}
