/*
 * Shows a vendor's menu as a sectioned list with category tabs that follow the scroll position,
 * plus a cart footer button and a toolbar cart badge. On view creation it builds a
 * VendorMenuPresenter, reads the vendor and cart from the shared Order object and hands the vendor
 * to the presenter. The presenter reports back through the Display overrides, which fill the
 * RecyclerView and store headerPositions. Scroll callbacks and tab taps both read headerPositions.
 * onTabsTapped holds back scroll-driven tab selection while a tap-started scroll runs, and
 * areTabsVisible tracks whether the tab bar is slid down. The presenter's view is attached in
 * onViewCreated and onResume and cleared in onPause.
 */
package com.dalteza.fusionapplication.feature.ordering.vendormenu

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.utility.FragmentRouter
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.TabClickListener
import com.dalteza.fusionapplication.databinding.FragmentVendorMenuBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.ScreenName
import com.dalteza.fusionapplication.feature.ordering.model.CartProduct
import com.dalteza.fusionapplication.feature.ordering.model.Vendor
import com.dalteza.fusionapplication.feature.ordering.ordersummary.OrderSummaryFragment
import com.dalteza.fusionapplication.feature.ordering.productoptions.ProductOptionsFragment
import com.dalteza.fusionapplication.feature.ordering.utils.DividerItemDecoration
import com.dalteza.fusionapplication.feature.ordering.utils.Order
import com.dalteza.fusionapplication.feature.ordering.vendordetails.VendorDetailsBottomSheet
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.getTabViewWidth
import com.dalteza.fusionapplication.utility.extensions.formatPrice
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.dalteza.fusionapplication.utility.extensions.smoothSnapToPosition
import com.dalteza.fusionapplication.utility.extensions.viewFadeIn
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.dalteza.fusionapplication.utility.listener.AnimatorListener
import com.google.android.material.tabs.TabLayout
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class VendorMenuFragment : CbreFragment(R.layout.fragment_vendor_menu),
    VendorMenuPresenter.Display {

    /**
     * Stores the given bundle as the fragment arguments. onViewCreated later copies them into
     * bundle, which is read for "VendorName" and passed on unchanged to OrderSummaryFragment.
     */
    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle): VendorMenuFragment {
            return VendorMenuFragment().apply {
                arguments = bundle
            }
        }
    }

    private val binding: FragmentVendorMenuBinding by viewBinding(FragmentVendorMenuBinding::bind)

    private var bottomSheet: VendorDetailsBottomSheet? = null
    private var vendor: Vendor? = null
    private var presenter: VendorMenuPresenter? = null
    /**
     * Adapter positions of the category headers, in tab order, so entry i belongs to tab i; it
     * stays empty until presentTabs replaces it.
     */
    private var headerPositions = mutableListOf<Int>()
    /**
     * Set by a tab tap and cleared when scrolling goes idle, so determineSelectedTab does not
     * override the tapped tab while the snap scroll is still moving.
     */
    private var onTabsTapped = false
    /**
     * Flipped by every animateTabLayout call, whatever its target, so callers check it before
     * animating to keep it matching the tab bar's offset.
     */
    private var areTabsVisible = false
    private var cartProducts: ArrayList<CartProduct>? = null
    private var bundle: Bundle? = null

    /**
     * Sums item counts and totalItemCost times count over the cart. For example, an item costing
     * 3.5 with count 2 plus one costing 1.0 with count 1 gives itemCount 3 and a total of 8.0. The
     * count picks the plural form, and the total is clamped at zero and formatted with the
     * building's currency symbol.
     */
    private fun generateFooterText(): String {
        val itemCount = Order.cartItems.sumBy { it.count }
        var totalCartPrice = 0f
        for (cartProduct in Order.cartItems) {
            totalCartPrice += cartProduct.totalItemCost * cartProduct.count
        }

        return resourceWrapper.getQuantityString(
            R.plurals.ordering_checkout_items,
            itemCount,
            itemCount,
            Math.max(0f, totalCartPrice).formatPrice(building.currencySymbol, true)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter = VendorMenuPresenter(sharedPrefWrapper, resourceWrapper)
        presenter?.view = this

        AnalyticsUtil.trackScreens(
            activity,
            ScreenName.F_B_MENU_PRODUCT_LIST.key,
            EventCategory.FOOD_AND_BEV.key,
            null
        )

        // Screen tracking with the vendor ID happens only when both a browsing vendor and its
        // vendorID exist.
        Order.browsingVendor?.let {
            it.details?.vendorID?.let {
                AnalyticsHelper.trackScreen(
                    AnalyticsScreen.F_B_MENU_PRODUCT_LIST,
                    AnalyticsCategory.FOOD_AND_BEV,
                    mapOf(AnalyticsParameter.VENDOR_ID to it)
                )
            }
        }

        bundle = arguments

        // Must run before initializeControls, which reads vendor and cartProducts to load the list
        // and decide on the footer and the warning.
        initializeMenuList()
        initializeControls()

        (activity as? FragmentRouter)?.setBottomNavigationVisibility(View.GONE)
    }

    private fun initializeControls() {
        // The toolbar title comes from the "VendorName" argument; with no arguments the title is
        // left as it is.
        bundle?.let {
            binding.cbreToolbarView
                .setTitle(it.getString("VendorName"))
        }

        binding.cbreToolbarView.setOnBackClickListener {
            onBackPressed()
        }

        // Nothing is loaded when there is no browsing vendor, so no tabs or header positions are
        // set either.
        vendor?.run {
            presenter?.loadListItems(this, building.currencySymbol)
        }

        // The tap flag is raised before selecting so that scroll callbacks fired by the following
        // smooth scroll leave the tapped tab selected.
        binding.tabLayout.tabClickListener = (object : TabClickListener {
            override fun onTabClick(tab: TabLayout.Tab) {
                onTabsTapped = true
                tab.select()
                scrollToSection(tab.position)
            }
        })

        // On every layout change the tab widths are summed. If they fit inside the screen width,
        // the tabs switch to fixed mode; otherwise the mode is left unchanged, and nothing here
        // switches it back.
        binding.tabLayout.addOnLayoutChangeListener { v: View,
                                                      left: Int,
                                                      top: Int,
                                                      right: Int,
                                                      bottom: Int,
                                                      oldLeft: Int,
                                                      oldTop: Int,
                                                      oldRight: Int,
                                                      oldBottom: Int ->

            var tabsWidth = 0
            for (tabIndex in 0 until binding.tabLayout.tabCount) {
                tabsWidth += binding.tabLayout.getTabAt(tabIndex)?.getTabViewWidth() ?: 0
            }

            val displayMetrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            //check if tabs width is smaller than screen width
            if (tabsWidth < displayMetrics.widthPixels) {
                binding.tabLayout.tabMode = TabLayout.MODE_FIXED
            }
        }

        binding.categoryRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                super.onScrolled(recyclerView, dx, dy)
                val isNotAtTop = recyclerView.canScrollVertically(-1)
                val isAtBottom = !recyclerView.canScrollVertically(1)
                val currentPos =
                    (binding.categoryRecyclerView.layoutManager as LinearLayoutManager?)?.findFirstVisibleItemPosition()
                        ?: 0

                // When the list has scrolled down but cannot go any further and the last header is
                // still below the first visible row, the last section can never reach the top. The
                // last tab is then selected directly. For example, with headers [0, 5, 12] and the
                // list ending with row 9 first visible, the last tab is chosen rather than the tab
                // for 5.
                if (isNotAtTop && isAtBottom && binding.tabLayout.tabCount > 1 && headerPositions.last() > currentPos) {
                    if (!areTabsVisible) {
                        animateTabLayout(binding.cbreToolbarView.measuredHeight)
                    }
                    binding.tabLayout.getTabAt(binding.tabLayout.tabCount - 1)
                        ?.select()
                } else {
                    determineSelectedTab()
                }

            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Idle ends a tap-driven scroll, so scroll positions drive tab selection again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) onTabsTapped =
                    false
            }
        })

        // An empty cart shows a plain bag icon with no click action. Otherwise the badge shows the
        // summed item counts, and tapping it opens the order summary with the same arguments and
        // logs a cart-viewed event.
        if (Order.cartItems.isEmpty()) {
            cbreToolbar.setMenuIcon(R.drawable.ic_bag)
        } else {
            val badgeNumber = Order.cartItems.sumBy { it.count }
            cbreToolbar.setMenuIconBadgeAndListener(R.drawable.ic_bag, badgeNumber) {
                bundle?.let {
                    OrderSummaryFragment.newInstance(it).display(requireActivity())
                    AnalyticsHelper.trackEvent(
                        AnalyticsEvent.FOOD_AND_BEV_CART_VIEWED,
                        AnalyticsCategory.FOOD_AND_BEV
                    )
                }
            }
        }

        // A closed vendor always gets a disabled footer with the closed text, whatever is in the
        // cart.
        if (vendor?.details?.isAvailable == "0") {
            binding.footerButton.apply {
                text = getString(R.string.ordering_currently_closed)
                isEnabled = false
                visibility = View.VISIBLE
            }
        } else {
            // The cart footer appears only when the cart is valid and belongs to the vendor being
            // browsed. Kotlin's nullable String equals treats two null IDs as equal.
            if (cartProducts.isValid() && Order.browsingVendor?.details?.vendorID.equals(
                    Order.currentVendor?.details?.vendorID
                )
            ) {
                val footerText = generateFooterText()
                binding.footerButton.apply {
                    // Starts fully transparent so the fade-in that follows is visible.
                    buttonView.alpha = 0f
                    text = footerText
                    isEnabled = false
                    visibility = View.VISIBLE
                    setOnClickListener { showOrderSummary() }
                    // The button becomes clickable only once the fade-in has finished
                    buttonView.viewFadeIn(
                        500L,
                        object : AnimatorListener() {
                            override fun onAnimationEnd(animation: Animator) {
                                isEnabled = true
                            }
                        })
                }

            } else {
                binding.footerButton.visibility = View.GONE
            }
        }
    }

    override fun onResume() {
        super.onResume()

        presenter?.view = this
        // Posted so that it runs after layout, when the first visible position reflects the
        // restored scroll. The view check covers the view being destroyed before the post runs.
        binding.categoryRecyclerView.post {
            if (view == null) return@post

            val currentPos =
                (binding.categoryRecyclerView.layoutManager as LinearLayoutManager?)?.findFirstVisibleItemPosition()
                    ?: -1
            if (headerPositions.isEmpty())
                return@post
            // areTabsVisible is reset and determineSelectedTab then slides the tabs in past the
            // first header. The extra animate call only fires when determineSelectedTab returned
            // early because a tap was in progress.
            if (currentPos > headerPositions[0]) {
                areTabsVisible = false
                determineSelectedTab()
                if (!areTabsVisible) animateTabLayout(binding.cbreToolbarView.measuredHeight)
            }
        }

        val cartItems = cartProducts ?: return
        // The category warning needs all of the following: a vendor with multi-day categories, a
        // valid cart of more than one item, a warning not yet shown in this order, and no "don't
        // show again" choice saved by the presenter.
        if (vendor?.details?.hasMultiDayCategories != true || !cartItems.isValid() || cartItems.size <= 1 || Order.warningShown || presenter?.dontShowAgain() == true) return

        val distinctCategoryIds = cartItems.map { it.categoryId }.distinct()
        val distinctCategories = cartItems.map { it.category }.distinct()
        // The dialog appears only when the cart spans more than one category ID, and it names the
        // first two distinct category values.
        if (distinctCategoryIds.size > 1) {
            // Set before showing, so a later onResume does not show the dialog again.
            Order.warningShown = true

            CategoryWarningDialog.newInstance(
                distinctCategories[0],
                distinctCategories[1],
                object : WarningListener {
                    override fun onDontShowAgainPressed() {
                        presenter?.dontShowAgainPressed()
                    }
                }
            ).show(parentFragmentManager, "warning")
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing the view stops presenter callbacks from reaching this fragment while it is
        // paused.
        presenter?.view = null
    }

    /**
     * The tab index is used directly as an index into headerPositions, so the tab count and the
     * list size must match. No scroll starts when that header is already the first visible row.
     */
    private fun scrollToSection(section: Int) {
        (binding.categoryRecyclerView.layoutManager as LinearLayoutManager?)?.let {
            if (it.findFirstVisibleItemPosition() != headerPositions[section])
                binding.categoryRecyclerView.smoothSnapToPosition(headerPositions[section])
        }
    }

    /**
     * Maps the first visible row to a tab and slides the tab bar in or out. With headers [0, 5,
     * 12], row 3 falls between headers and selects tab 0, row 12 matches exactly and selects tab 2
     * through indexOf, and row 15 is past the last header and also selects tab 2.
     */
    private fun determineSelectedTab() {
        if (onTabsTapped || headerPositions.isEmpty()) return

        val layoutManager =
            (binding.categoryRecyclerView.layoutManager as LinearLayoutManager?) ?: return
        val currentPos =
            layoutManager.findFirstVisibleItemPosition()

        // check first item
        if (currentPos < headerPositions[0]) {
            // Rows above the first header bring the tab bar back to zero offset, and any row from
            // the first header on moves it down by the toolbar height.
            if (areTabsVisible) animateTabLayout(0)
        } else {
            if (!areTabsVisible) animateTabLayout(binding.cbreToolbarView.measuredHeight)
        }

        val selectedTab =
            when {
                currentPos < headerPositions[0] -> binding.tabLayout.getTabAt(0)
                currentPos > headerPositions.last() -> binding.tabLayout.getTabAt(
                    binding.tabLayout.tabCount - 1
                )
                !headerPositions.contains(currentPos) -> {
                    var selTab: TabLayout.Tab? = null
                    // Reached only when the row lies strictly between the first and last headers,
                    // so a larger header always exists at an index of at least 1 and item - 1 is a
                    // valid tab.
                    for (item in headerPositions.indices) {
                        if (headerPositions[item] > currentPos) {
                            selTab = binding.tabLayout.getTabAt(item - 1)
                            break
                        }
                    }
                    selTab
                }
                else -> binding.tabLayout.getTabAt(headerPositions.indexOf(currentPos))
            }

        // Selecting only when not already selected avoids firing selection again for the current
        // tab.
        selectedTab?.run { if (!isSelected) select() }
    }

    /**
     * Animates the tab bar's translationY to the given value with ease-in-out: 0 returns it to its
     * resting offset and the toolbar height pushes it below the toolbar. The flag is toggled when
     * the animation starts, not when it ends.
     */
    private fun animateTabLayout(translatePos: Int) {
        val anim =
            ObjectAnimator.ofFloat(
                binding.tabLayout,
                View.TRANSLATION_Y,
                translatePos.toFloat()
            )
        anim.interpolator = AccelerateDecelerateInterpolator()
        anim.start()
        areTabsVisible = !areTabsVisible
    }

    /**
     * Creates the bottom sheet once and reuses it, showing it again only when it is not visible,
     * so repeated requests do not stack sheets.
     */
    private fun showVendorDetails() {
        if (vendor != null && bottomSheet == null) {
            bottomSheet =
                VendorDetailsBottomSheet.newInstance(vendor!!)
            bottomSheet?.show(parentFragmentManager, bottomSheet?.tag)
        } else if (bottomSheet != null && !bottomSheet!!.isVisible) {
            bottomSheet?.show(parentFragmentManager, bottomSheet?.tag)
        }
    }

    private fun initializeMenuList() {
        vendor = Order.browsingVendor
        cartProducts = Order.cartItems
    }

    private fun showOrderSummary() {
        bundle?.let { OrderSummaryFragment.newInstance(it).display(requireActivity()) }
    }

    /**
     * Tab titles and header positions pair up by index, and the presenter's list replaces any
     * earlier positions.
     */
    override fun presentTabs(tabs: List<String>, headerPositions: MutableList<Int>) {
        binding.tabLayout.addTabs(tabs)
        this.headerPositions = headerPositions
    }

    override fun presentVendorDetails() {
        showVendorDetails()
    }

    /**
     * Searches every category's products in order for the ID and stops at the first match through
     * the labelled break. When nothing matches, no screen is opened.
     */
    override fun presentProduct(productId: String) {
        val menu = vendor?.menu ?: return

        var categoryIndex = -1
        var optionIndex = -1
        outer@ for ((catIndex, category) in menu.withIndex()) {
            for ((optIndex, product) in category.products.withIndex()) {
                if (product.productID == productId) {
                    categoryIndex = catIndex
                    optionIndex = optIndex
                    break@outer
                }
            }
        }

        if (categoryIndex >= 0 && optionIndex >= 0) {
            launchProductScreen(categoryIndex, optionIndex)
        }
    }

    private fun launchProductScreen(categoryIndex: Int, optionIndex: Int) {
        val vendorName = vendor?.details?.name

        // A fresh bundle, not this fragment's arguments, and the name comes from the vendor
        // details rather than from the "VendorName" argument.
        val bundle = bundleOf(
            "CategoryIndex" to categoryIndex,
            "OptionIndex" to optionIndex,
            "VendorName" to vendorName
        )

        ProductOptionsFragment.newInstance(bundle).display(requireActivity())

    }

    override fun presentListItems(items: List<AdapterItem<*>>) {
        // The divider decoration is added only while no adapter is set, so repeated calls do not
        // stack dividers. It keeps the items list from that first call, with 16dp offsets on both
        // sides, while every call passes the new items to withItems.
        if (binding.categoryRecyclerView.adapter == null) {
            val itemDecoration =
                ContextCompat.getDrawable(requireContext(), R.drawable.list_divider)
            val itemOffset: Int = Utility.getPixelFromDp(16f, requireContext()).toInt()
            if (itemDecoration != null) {
                binding.categoryRecyclerView.addItemDecoration(
                    DividerItemDecoration(
                        items,
                        itemDecoration,
                        itemOffset,
                        itemOffset
                    )
                )
            }
        }

        binding.categoryRecyclerView.withItems(items)
    }
}
