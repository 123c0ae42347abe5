/*
 * Shows the option list for one menu product and lets the user add it to the cart, or update or
 * remove an entry already in the cart. onViewCreated reads the fragment arguments and resolves the
 * product, either from a serialized Product (update mode) or by indices into the browsing vendor's
 * menu (add mode). It then sets up the toolbar and footer and asks the presenter to build the
 * list. The presenter reports back through the Display callbacks, which read and rewrite the cart
 * and vendor state shared on Order. The presenter's view is set in onViewCreated and onResume and
 * cleared in onPause.
 */
package com.dalteza.fusionapplication.feature.ordering.productoptions

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.FragmentProductOptionsBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.analytics.model.EventParameter
import com.dalteza.fusionapplication.feature.analytics.model.ScreenName
import com.dalteza.fusionapplication.feature.ordering.model.CartProduct
import com.dalteza.fusionapplication.feature.ordering.model.Product
import com.dalteza.fusionapplication.feature.ordering.model.ProductAttribute
import com.dalteza.fusionapplication.feature.ordering.model.Vendor
import com.dalteza.fusionapplication.feature.ordering.ordersummary.OrderSummaryFragment
import com.dalteza.fusionapplication.feature.ordering.productoptions.model.ProductEditMode
import com.dalteza.fusionapplication.feature.ordering.utils.Order
import com.dalteza.fusionapplication.feature.ordering.vendormenu.model.MenuHeaderAdapterItem
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

/**
 * Implements the presenter's Display callbacks; all of them act on fields filled by
 * initializeMenuItemList.
 */
class ProductOptionsFragment :
    CbreFragment(R.layout.fragment_product_options),
    ProductOptionsPresenter.Display {

    private val binding by viewBinding(FragmentProductOptionsBinding::bind)
    /**
     * Built when the fragment is created, passing the base class's resourceWrapper; it gets its
     * view only in onViewCreated.
     */
    private val presenter = ProductOptionsPresenter(resourceWrapper)
    /**
     * Holds the same Bundle object as arguments, so removing keys from it also changes the
     * fragment's arguments.
     */
    private var bundle: Bundle? = null
    private var product: Product? = null
    private var productCategory: String? = null
    /**
     * Stays -1 in update mode when no menu category contains the product.
     */
    private var productCategoryId: Int = -1
    private var categoryIndex: Int = 0
    private var vendor: Vendor? = null
    /**
     * Starts as ADD and becomes UPDATE only when the arguments carry a serialized "Product".
     */
    private var productEditMode: ProductEditMode = ProductEditMode.ADD
    private var isProductComplete: Boolean = true
    /**
     * Used once: taken from the arguments, removed there, then cleared after the first
     * presentListItems, so the list scrolls to the incomplete category only one time.
     */
    private var incompleteCategoryId: String? = null
    /**
     * Defaults to 1 and is replaced by "Product_Count" only in update mode.
     */
    private var productCount: Int = 1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before initializeControls, which calls presenter.buildListItems, and the presenter
        // answers through this view.
        presenter.view = this
        bundle = arguments
        // Must run before initializeControls, which reads product, vendor, productEditMode and the
        // category fields that this call fills.
        initializeMenuItemList()
        initializeControls()
        AnalyticsUtil.trackScreens(activity, ScreenName.F_B_MENU_PRODUCT_OPTIONS.key, EventCategory.FOOD_AND_BEV.key, null)
        // The legacy screen call above always runs, but this second screen event is sent only when
        // the browsing vendor has an id.
        val vendorId = Order.browsingVendor?.details?.vendorID
        vendorId?.let {
            AnalyticsHelper.trackScreen(
                screenName = AnalyticsScreen.F_B_MENU_PRODUCT_OPTIONS,
                category = AnalyticsCategory.FOOD_AND_BEV,
                params = mapOf(
                    AnalyticsParameter.VENDOR_ID to it
                )
            )
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.view = this
    }

    override fun onPause() {
        super.onPause()
        presenter.view = null
    }

    private fun initializeControls() {
        bundle?.let {
            binding.cbreToolbarView.setTitle(it.getString("VendorName"))
        }
        binding.cbreToolbarView.setOnBackClickListener {
            handleBackPress()
        }
        // The badge shows the sum of entry counts; for example, entries with counts 2 and 3 show
        // 5. The click listener is attached only when the cart is not empty.
        if (Order.cartItems.isEmpty()) {
            cbreToolbar.setMenuIcon(R.drawable.ic_bag)
        } else {
            cbreToolbar.setMenuIconBadgeAndListener(R.drawable.ic_bag, Order.cartItems.sumBy { it.count })
            {
                bundle?.let {
                    // In update mode this goes back instead of opening a new order summary on top.
                    if (productEditMode == ProductEditMode.ADD) {
                        OrderSummaryFragment.newInstance(it).display(
                            requireActivity()
                        )
                    } else {
                        onBackPressed()
                    }
                    // Sits inside the bundle let, so the cart-viewed event is sent only when
                    // arguments exist.
                    AnalyticsHelper.trackEvent(
                        event = AnalyticsEvent.FOOD_AND_BEV_CART_VIEWED,
                        category = AnalyticsCategory.FOOD_AND_BEV
                    )
                }
            }
        }
        // Sets the footer in this order: a sold-out product hides it, a vendor marked "0" shows a
        // disabled closed button, and otherwise the button follows isProductComplete.
        // presentListItems applies the same rules again later.
        if (product?.soldOut == "1") {
            binding.footerButton.visibility = View.GONE
        } else if (vendor?.details?.isAvailable == "0") {
            binding.footerButton.text = getString(R.string.ordering_currently_closed)
            binding.footerButton.isEnabled = false
            binding.footerButton.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.button_disabled
                )
            )
            binding.footerButton.visibility = View.VISIBLE
        } else {
            binding.footerButton.isEnabled = isProductComplete
            // The theme colour is applied only when the theme defines one.
            theme.button_big_color?.let { binding.footerButton.setBackgroundColor(it.toInt()) }
            binding.footerButton.text = getString(R.string.add_to_cart)
            binding.footerButton.visibility = View.VISIBLE
        }
        binding.footerButton.setOnClickListener {
            presenter.addToCart()
        }
        bundle?.let { bundle ->
            val productId = bundle.getString("Product_Guid")
            val optionIndex = bundle.getInt("Product_Size", 0)
            // The key is removed after reading so that a later run over the same arguments does
            // not mark the product incomplete again.
            incompleteCategoryId = bundle.getString("Product_Incomplete")
            bundle.remove("Product_Incomplete")
            // A null or blank id counts as complete.
            isProductComplete =
                incompleteCategoryId.isNullOrBlank()
            // The list is built only when a product was resolved; otherwise no list items are
            // requested.
            product?.run {
                presenter.buildListItems(
                    product = this,
                    productCategory,
                    productCategoryId,
                    categoryIndex,
                    building.currencySymbol,
                    productEditMode = productEditMode,
                    count = productCount,
                    productGuid = productId,
                    sizeIndex = optionIndex,
                    isVendorAvailable = vendor?.details?.isAvailable == "1",
                    incompleteCategoryId = this@ProductOptionsFragment.incompleteCategoryId
                )
            }
        }
    }

    private fun initializeMenuItemList() {
        vendor = Order.browsingVendor
        bundle?.let {
            // Update path: the product comes serialized in the arguments, and its category is
            // found by searching the vendor menu.
            if (it.getSerializable("Product") != null) {
                product = it.getSerializable("Product") as Product
                productCount = it.getInt("Product_Count", productCount)
                productEditMode = ProductEditMode.UPDATE
                // Takes the first category whose product list contains an equal product, and the
                // return leaves the function right there. If no category matches, productCategory
                // stays null, productCategoryId -1 and categoryIndex 0.
                vendor?.menu?.withIndex()?.forEach { indexedValue ->
                    if (indexedValue.value.products.contains(product)) {
                        productCategory = indexedValue.value.menuItemTitle
                        productCategoryId = indexedValue.value.id
                        categoryIndex = indexedValue.index
                        return
                    }
                }
            } else {
                // Add path: both indices default to 0 when missing. List.get throws if either
                // index is out of range for the menu.
                categoryIndex = it.getInt("CategoryIndex")
                val productIndex = it.getInt("OptionIndex")
                vendor?.menu?.get(categoryIndex)?.run {
                    productCategory = menuItemTitle
                    productCategoryId = id
                    product = (products[productIndex] as Product)
                }
                productEditMode = ProductEditMode.ADD
            }
        }
    }

    private fun handleBackPress() {
        onBackPressed()
    }

    override fun presentListItems(
        items: List<AdapterItem<*>>,
        count: Int,
        totalCost: Float,
        isProductComplete: Boolean
    ) {
        // The adapter check keeps the decoration from being added again on later calls, once the
        // list has an adapter. The decoration keeps the items list from the first call.
        if (binding.menuItemRecyclerView.adapter == null) {
            val lineDivider = ContextCompat.getDrawable(requireContext(), R.drawable.list_divider)
            val lineItemDivider = ContextCompat.getDrawable(requireContext(), R.drawable.list_divider_padding)
            val dividerHorizontalPadding =
                Utility.getPixelFromDp(16f, requireContext()).toInt()
            // If either drawable fails to load, the list has no dividers.
            if (lineDivider != null && lineItemDivider != null) {
                binding.menuItemRecyclerView.addItemDecoration(
                    ProductOptionsDividerDecoration(
                        items,
                        lineItemDivider,
                        lineDivider,
                        dividerHorizontalPadding,
                        dividerHorizontalPadding
                    )
                )
            }
        }
        binding.menuItemRecyclerView.withItems(items)
        // Finds the category name of the incomplete option, then the index of the header with that
        // title. indexOfFirst gives -1 when no header matches, and that value is still passed to
        // scrollToPosition.
        incompleteCategoryId?.let { id ->
            product?.options?.find {
                it.optionId == id
            }?.categoryName?.let { name ->
                val scrollToPosition = items.indexOfFirst { item -> item is MenuHeaderAdapterItem && item.title == name }
                binding.menuItemRecyclerView.scrollToPosition(scrollToPosition)
            }
        }
        // Cleared so that later list refreshes, for example after an option change, do not jump
        // back to that header.
        this.incompleteCategoryId = null
        this.isProductComplete = isProductComplete
        binding.footerButton.apply {
            if (product?.soldOut == "1") {
                visibility = View.GONE
            } else if (vendor?.details?.isAvailable == "0") {
                text = getString(R.string.ordering_currently_closed)
                setEnabled(false)
                visibility = View.VISIBLE
            } else {
                if (productEditMode == ProductEditMode.ADD) {
                    // totalCost is multiplied by count for the label; for example, count 2 and
                    // totalCost 4.5 show 9.0 with the currency symbol.
                    text = getString(
                        R.string.ordering_add_to_cart,
                        count,
                        building.currencySymbol,
                        count * totalCost
                    )
                    visibility = View.VISIBLE
                    isEnabled = isProductComplete
                } else {
                    // The plural form is chosen by count, and count is also passed as the first
                    // format argument.
                    text = resourceWrapper.getQuantityString(
                        R.plurals.ordering_update_items,
                        count,
                        count,
                        building.currencySymbol,
                        count * totalCost
                    )
                    visibility = View.VISIBLE
                    isEnabled = isProductComplete
                }
            }
        }
    }

    override fun presentAddToCart(cartProduct: CartProduct) {
        if (productEditMode == ProductEditMode.ADD) {
            // Prompt to clear cart, warning is shown if adding item from another vendor
            if (Order.currentVendor != null &&
                Order.browsingVendor?.details?.vendorID != Order.currentVendor?.details?.vendorID
            ) {
                // If the cart is empty, no dialog appears and the code below switches the current
                // vendor to the browsing vendor.
                if (Order.cartItems.isNotEmpty()) {
                    CbreModalDialog.newInstance(
                        CbreModalDialog.DisplayMode.INCOMPLETE_ORDER,
                        object : CbreModalDialog.ModalListener {
                            override fun onCtaClicked() {
                                // Confirming replaces the other vendor's cart with only this
                                // product and makes the browsing vendor current.
                                Order.clearAll()
                                Order.cartItems = arrayListOf(cartProduct)
                                Order.currentVendor = Order.browsingVendor
                                AnalyticsHelper.trackEvent(
                                    event = AnalyticsEvent.FOOD_AND_BEV_CART_CLEARED,
                                    category = AnalyticsCategory.FOOD_AND_BEV
                                )
                                onBackPressed()
                            }

                            // Dismissing leaves the cart untouched and opens the order summary
                            // instead.
                            override fun onDismissClicked() {
                                bundle?.let {
                                    OrderSummaryFragment.newInstance(it).display(
                                        requireActivity()
                                    )
                                }
                            }
                        }
                    ).show(parentFragmentManager, "empty_cart")
                    // Returns so that the product is not added until the user picks an option in
                    // the dialog.
                    return
                }
            }
            // Set before sendToAnalytics, so the event's vendor id and currency come from this
            // vendor.
            Order.currentVendor = Order.browsingVendor
            sendToAnalytics(cartProduct)
            Order.addToCart(cartProduct)
            onBackPressed()
        } else {
            // Update mode replaces the entry with the same uniqueId and keeps its position in the
            // list. If no entry matches, the cart keeps its contents.
            Order.cartItems =
                ArrayList(Order.cartItems.map { if (it.uniqueId == cartProduct.uniqueId) cartProduct else it })
            onBackPressed()
        }
    }

    /**
     * Sends the add-to-cart event twice, once through AnalyticsUtil with a Bundle and once through
     * AnalyticsHelper with item details.
     */
    private fun sendToAnalytics(product: CartProduct) {
        AnalyticsUtil.trackEvents(context, EventName.ADD_TO_CART.key, EventCategory.FOOD_AND_BEV.key, product.id,
            bundleOf(EventParameter.PRODUCT_ID.key to product.id)
        )
        val item = mapOf(
            AnalyticsParameter.ITEM_ID to product.id,
            AnalyticsParameter.ITEM_NAME to product.name,
            AnalyticsParameter.ITEM_CATEGORY to product.category,
            AnalyticsParameter.QUANTITY to product.count,
            AnalyticsParameter.PRICE to product.totalItemCost
        )
        AnalyticsHelper.trackEvent(
            event = AnalyticsEvent.ADD_TO_CART,
            category = AnalyticsCategory.FOOD_AND_BEV,
            params = mapOf(
                AnalyticsParameter.VENDOR_ID to Order.currentVendor?.details?.vendorID,
                AnalyticsParameter.CURRENCY to (Order.currentVendor?.details?.currency ?: ""),
                AnalyticsParameter.VALUE to (product.count * product.totalItemCost)
            ),
            items = listOf(item)
        )
    }

    override fun presentProductAttributes(attributes: List<ProductAttribute>) {
        ProductAttributesDialogFragment.newInstance(attributes)
            .show(parentFragmentManager, "attributes")
    }

    /**
     * Called for a removal request in update mode; the outcome depends on how many entries the
     * cart holds.
     */
    override fun presentRemoveFromCart(product: Product, count: Int, totalCost: Float) {
        bundle?.apply {
            // Removing these keys from the arguments means a later run over the same arguments
            // takes the add path instead of the update path.
            remove("Product")
            remove("Product_Count")
            // Falls back to the product's productID when the arguments have no "Product_Guid".
            val productId = getString("Product_Guid", product.productID)
            val currentCartItems = Order.cartItems
            // When the cart is already empty, nothing is removed and the screen stays open.
            if (currentCartItems.isNotEmpty()) {
                // With a single entry, a confirm dialog runs first. Confirming empties the whole
                // cart and pops the back stack through the OrderSummaryFragment entry. Dismissing
                // only goes back.
                if (currentCartItems.size == 1) {
                    CbreModalDialog.newInstance(
                        CbreModalDialog.DisplayMode.EMPTY_CART,
                        object : CbreModalDialog.ModalListener {
                            override fun onCtaClicked() {
                                trackRemoveFromCartEvent(product, count, totalCost)
                                Order.cartItems = arrayListOf()
                                parentFragmentManager.popBackStack(
                                    OrderSummaryFragment::class.java.simpleName,
                                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                                )
                            }

                            override fun onDismissClicked() {
                                onBackPressed()
                            }
                        }
                    ).show(parentFragmentManager, "empty_cart")
                } else {
                    // With several entries, only the entry whose uniqueId matches is removed. When
                    // none matches, nothing is removed and no event is sent, but the screen still
                    // closes.
                    val index = currentCartItems.indexOfFirst { it.uniqueId == productId }
                    if (index >= 0) {
                        currentCartItems.removeAt(index)
                        trackRemoveFromCartEvent(product, count, totalCost)
                    }
                    // currentCartItems is the list read from Order.cartItems, so it is assigned
                    // back after being changed in place.
                    Order.cartItems = currentCartItems
                    onBackPressed()
                }
            }
        }
    }

    /**
     * Takes the item category from this fragment's productCategory field, which can be null in
     * update mode.
     */
    private fun trackRemoveFromCartEvent(product: Product, count: Int, totalCost: Float) {
        AnalyticsUtil.trackEvents(context, EventName.FOOD_AND_BEV_REMOVE_FROM_CART.key, EventCategory.FOOD_AND_BEV.key, product.productID,
            bundleOf(EventParameter.PRODUCT_ID.key to product.productID)
        )
        val item = mapOf(
            AnalyticsParameter.ITEM_ID to product.productID,
            AnalyticsParameter.ITEM_NAME to product.productName,
            AnalyticsParameter.ITEM_CATEGORY to productCategory,
            AnalyticsParameter.QUANTITY to count,
            AnalyticsParameter.PRICE to totalCost
        )

        AnalyticsHelper.trackEvent(
            event = AnalyticsEvent.FOOD_AND_BEV_REMOVE_FROM_CART,
            category = AnalyticsCategory.FOOD_AND_BEV,
            params = mapOf(
                AnalyticsParameter.VENDOR_ID to Order.currentVendor?.details?.vendorID,
                AnalyticsParameter.CURRENCY to (Order.currentVendor?.details?.currency ?: ""),
                AnalyticsParameter.VALUE to count * totalCost
            ),
            items = listOf(item)
        )
    }

    companion object {

        /**
         * Stores the given Bundle as the arguments. onViewCreated reads these keys from it:
         * "VendorName", then either "Product" with "Product_Count" or "CategoryIndex" with
         * "OptionIndex", plus "Product_Guid", "Product_Size" and "Product_Incomplete".
         */
        @JvmStatic
        fun newInstance(bundle: Bundle): ProductOptionsFragment {
            val fragment = ProductOptionsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
