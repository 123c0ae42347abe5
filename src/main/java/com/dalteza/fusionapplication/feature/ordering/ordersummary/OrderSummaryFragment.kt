/*
 * Shows the current cart as an order summary and forwards every user choice to
 * OrderSummaryPresenter, which answers through the Display callbacks this fragment implements.
 * onCreate reads the arguments first, because isFromOrderHistory is passed into the interactor,
 * and then builds the presenter. onViewCreated attaches the view, records screen analytics, loads
 * the summary and requests delivery locations once. The presenter's view is set in onViewCreated
 * and onResume and cleared in onPause, so it is null while the fragment is paused. Cart contents
 * are shared through the global Order object, and the fragment writes the presenter's cart back to
 * it before opening product options or leaving.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

import android.os.Bundle
import android.text.SpannableString
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.common.IFragmentListener
import com.dalteza.fusionapplication.utility.FragmentRouter
import com.dalteza.fusionapplication.common.Selection
import com.dalteza.fusionapplication.common.SelectionDialogFragment
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.FragmentOrderSummaryBinding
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
import com.dalteza.fusionapplication.feature.legal.PolicyProvider
import com.dalteza.fusionapplication.feature.legal.TermsActivity
import com.dalteza.fusionapplication.feature.legal.model.Policy
import com.dalteza.fusionapplication.feature.ordering.OrderingRepository
import com.dalteza.fusionapplication.feature.ordering.model.OrderDeliveryLocationModel
import com.dalteza.fusionapplication.feature.ordering.model.OrderDeliveryTimesModel
import com.dalteza.fusionapplication.feature.ordering.model.Product
import com.dalteza.fusionapplication.feature.ordering.orderconfirmation.OrderConfirmationFragment
import com.dalteza.fusionapplication.feature.ordering.ordersummary.model.CartProductAdapterItem
import com.dalteza.fusionapplication.feature.ordering.productoptions.ProductOptionsFragment
import com.dalteza.fusionapplication.feature.ordering.tipping.OrderTippingBottomSheet
import com.dalteza.fusionapplication.feature.ordering.utils.Order
import com.dalteza.fusionapplication.feature.ordering.utils.*
import com.dalteza.fusionapplication.feature.payment.PaymentRepository
import com.dalteza.fusionapplication.feature.payment.selectpayment.SelectPaymentMethodBottomSheet
import com.dalteza.fusionapplication.utility.extensions.formatPriceChange
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import com.dalteza.fusionapplication.common.base.CbreFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(CbreFragment::class)
class OrderSummaryFragment : Hilt_OrderSummaryFragment(R.layout.fragment_order_summary), IFragmentListener, OrderSummaryPresenter.Display {

    /**
     * Valid only while the fragment has a view; code that can run after the view is gone checks
     * view before touching binding.
     */
    private val binding by viewBinding(FragmentOrderSummaryBinding::bind)
    private lateinit var presenter: OrderSummaryPresenter

    // Data
    private var isFromOrderHistory = false
    /**
     * Lives on the fragment instance, not the view, so a recreated view does not fetch delivery
     * locations a second time.
     */
    private var fetchedLocations = false
    private var defaultPromoCode: String? = null
    private var orderType = "now"
    private var isEditDaily = false
    /**
     * Set in initializeControls only when the current vendor has an ID; presentTerms dereferences
     * it with !!, so terms must only be requested once a policy was found.
     */
    private var thisVendorPolicy: Policy? = null
    /**
     * Holds the fragment's own arguments; presentEditProduct writes product keys into this same
     * bundle before handing it on.
     */
    private var bundle: Bundle? = null

    @Inject
    lateinit var orderingRepository: OrderingRepository

    @Inject
    lateinit var paymentRepository: PaymentRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the interactor is built, since the constructor takes isFromOrderHistory.
        initializeData()

        val interactor = OrderSummaryInteractor(orderingRepository, paymentRepository, isFromOrderHistory)
        presenter = OrderSummaryPresenter(interactor, sharedPrefWrapper, resourceWrapper, building, lifecycleScope)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached before initializeControls so any Display callbacks triggered by
        // loadOrderSummary have a target.
        presenter.view = this

        AnalyticsUtil.trackScreens(activity, ScreenName.F_B_ORDER_SUMMARY.key, EventCategory.FOOD_AND_BEV.key, null)
        // The second analytics call is skipped when there is no vendor ID, while the first one
        // always runs.
        Order.currentVendor?.details?.vendorID?.let {
            AnalyticsHelper.trackScreen(
                    AnalyticsScreen.F_B_ORDER_SUMMARY,
                    AnalyticsCategory.FOOD_AND_BEV,
                    mapOf(AnalyticsParameter.VENDOR_ID to it))
        }

        initializeControls()

        if (!fetchedLocations) {
            Order.currentVendor?.details?.vendorID?.let {
                presenter.getVendorDeliveryLocations(it)
            }
            // Set even when there was no vendor ID, so a missing vendor is not retried later.
            fetchedLocations = true
        }
    }

    private fun initializeData() {
        // Initialize 'bundle' based on passed in data
        arguments?.also {
            bundle = it
            // Bundle.getBoolean returns false when the key is absent, so a plain order is the
            // default.
            isFromOrderHistory = it.getBoolean("OrderHistory")
        }

        defaultPromoCode = building.defaultPromoCode
    }

    private fun initializeControls() {
        cbreToolbar.hideLogo()
        cbreToolbar.setOnBackClickListener { handleBackPress() }

        // Case-insensitive, so "EditDaily" also rewrites the type to "daily" and marks the edit
        // flag.
        if (orderType.equals("editDaily", ignoreCase = true)) {
            isEditDaily = true
            orderType = "daily"
        }

        // The button does not place the order itself; verifyData lets the presenter choose the
        // next step through Display callbacks.
        binding.btnPlaceOrder.setOnClickListener { presenter.verifyData() }

        val policies = PolicyProvider.getInstance().getPolicies()
        Order.currentVendor?.details?.vendorID?.let {
            thisVendorPolicy = policies.findGeneralOrVendorPolicy(it)
        }

        presenter.loadOrderSummary(
            thisVendorPolicy,
            building.currencySymbol,
            defaultPromoCode,
            isFromOrderHistory
        )
    }

    // region Tipping

    override fun showTipping() {
        val bottomSheet = OrderTippingBottomSheet.newInstance()
        // The order is placed from the sheet's callback, passing the chosen percentage and value
        // straight to the presenter.
        bottomSheet.listener = OrderTippingBottomSheet.TippingCompleteListener { tipPercentage, tipValue -> presenter.placeOrder(tipPercentage, tipValue) }
        bottomSheet.show(parentFragmentManager, null)
    }

    // endregion

    // region Payment

    override fun presentSelectPayment() {
        val paymentTypes = Order.currentVendor?.details?.paymentTypes.mapPaymentTypes()
        val paymentLabel = Order.currentVendor?.details?.paymentLabel
        val bottomSheet = SelectPaymentMethodBottomSheet.newInstance(
            paymentTypes,
            paymentLabel,
            paymentOrigin = EventCategory.FOOD_AND_BEV.key
        )
        // The chosen method goes to the presenter; this fragment keeps no copy.
        bottomSheet.listener = SelectPaymentMethodBottomSheet.SelectPaymentMethodListener { presenter.setPaymentMethod(it) }
        bottomSheet.show(parentFragmentManager, null)
    }

    private fun prepareOrderDetailTracker() {
        // Only items not sold out are logged, with one purchase event per cart line regardless of
        // its count.
        Order.cartItems.filter { !it.isSoldOut }.forEach {
            configureEventTrack(it.name, it.id)
        }
    }

    private fun showOrderConfirmation(orderNumber: String) {
        OrderConfirmationFragment.newInstance(orderNumber, isFromOrderHistory).display(requireActivity())
    }

    override fun onResume() {
        super.onResume()
        // Reattached here because onPause clears it, which covers returning from another screen
        // without a new view.
        presenter.view = this
        (activity as? FragmentRouter)?.setBottomNavigationVisibility(View.GONE)
    }

    override fun onPause() {
        super.onPause()
        // Cleared so the presenter does not reach this fragment while it is paused.
        presenter.view = null
    }

    override fun onStart() {
        // The host activity must implement FragmentRouter, or the cast throws; registering here
        // routes onEvent to this fragment while it is started.
        super.onStart()
        (requireActivity() as FragmentRouter).setListener(this)
    }

    override fun onStop() {
        super.onStop()
        (requireActivity() as FragmentRouter).setListener(null)
    }

    private fun configureEventTrack(productName: String, productID: String) {
        val bundle = Bundle()
        // RE_ORDER is added only for orders opened from history; otherwise the key is absent, not
        // "No".
        if (isFromOrderHistory) {
            bundle.putString(EventParameter.RE_ORDER.key, "Yes")
        }
        bundle.putString(EventParameter.PRODUCT_NAME.key, productName)
        bundle.putString(EventParameter.PRODUCT_ID.key, productID)
        AnalyticsUtil.trackEvents(context, EventName.ECOMMERCE_PURCHASE.key, EventCategory.FOOD_AND_BEV.key, productID, bundle)
    }

    internal fun sendRemoveCartToAnalytics(product: CartProductAdapterItem) {
        // Without a context neither analytics event is sent.
        val ctx = context ?: return

        val bundle = bundleOf(EventParameter.PRODUCT_ID.key to product.id)
        AnalyticsUtil.trackEvents(ctx, EventName.FOOD_AND_BEV_REMOVE_FROM_CART.key, EventCategory.FOOD_AND_BEV.key, product.id, bundle)

        // first throws if no cart item has this uniqueId, so the product must still be in
        // Order.cartItems; presentEmptyCart therefore logs removals before clearing the order.
        val cartItem = Order.cartItems.first { it.uniqueId == product.uniqueId }
        // VALUE is line cost times quantity, e.g. totalItemCost 4.5 with count 2 gives 9.0, while
        // PRICE stays the per-item 4.5.
        AnalyticsHelper.trackEvent(
                event = AnalyticsEvent.FOOD_AND_BEV_REMOVE_FROM_CART,
                category = AnalyticsCategory.FOOD_AND_BEV,
                params = mapOf(
                        AnalyticsParameter.VENDOR_ID to Order.currentVendor?.details?.vendorID,
                        AnalyticsParameter.CURRENCY to (Order.currentVendor?.details?.currency ?: ""),
                        AnalyticsParameter.VALUE to (cartItem.totalItemCost * cartItem.count)
                ),
                items = listOf(mapOf(
                        AnalyticsParameter.ITEM_ID to cartItem.id,
                        AnalyticsParameter.ITEM_NAME to cartItem.name,
                        AnalyticsParameter.ITEM_CATEGORY to cartItem.category,
                        AnalyticsParameter.QUANTITY to cartItem.count,
                        AnalyticsParameter.PRICE to cartItem.totalItemCost
                ))
        )
    }

    //endregion

    private fun handleBackPress() {
        presenter.handleBackPress()
    }

    override fun onEvent(eventType: Int) {
        // Only event type 1 is handled, and it is treated like the toolbar back button.
        if (eventType == 1) {
            handleBackPress()
        }
    }

    override fun presentOrderSummaryItems(adapterItems: List<AdapterItem<*>>, scrollPosition: Int) {
        // Results can arrive after the view is destroyed; they are dropped then.
        if (view == null) return

        binding.orderSummaryRecyclerView.apply {
            withItems(adapterItems)
            // A negative scrollPosition means no scroll; the list is still updated.
            if (adapter != null && scrollPosition >= 0) {
                smoothScrollToPosition(scrollPosition)
            }
            // Removing first keeps at most one pending check, and posting runs it after the new
            // items are laid out.
            removeCallbacks(buttonRunnable)
            post(buttonRunnable)
        }
    }

    override fun presentDeliveryLocationSelector(location: OrderDeliveryLocationModel, deliveryLocations: ArrayList<String>, deliveryCosts: ArrayList<Float?>) {
        val currencySymbol = building.currencySymbol
        val titles = mutableListOf<Selection>()
        val sb = StringBuilder()
        // deliveryLocations and deliveryCosts are parallel lists, so deliveryCosts must hold at
        // least as many entries as there are locations.
        val size = deliveryLocations.size
        for (i in 0 until size) {
            val cost = deliveryCosts[i]
            // A null or zero cost shows no subtitle; with costs [null, 0f, 2f] only the third
            // location gets a formatted price.
            val subtitle = if (cost != null && cost != 0f) {
                sb.append(cost.formatPriceChange(currencySymbol))
                sb.toString()
            } else null

            titles.add(Selection(deliveryLocations[i], subtitle))
            // Reset after each entry so one location's price never carries into the next subtitle.
            sb.setLength(0)
        }

        // Preselects the current location by name; indexOf gives -1 when it is not in the list.
        SelectionDialogFragment.newInstance(titles, deliveryLocations.indexOf(location.name)) { selectedIndex ->
            presenter.updateDeliveryLocation(deliveryLocations[selectedIndex], deliveryCosts[selectedIndex])
        }.show(parentFragmentManager, "location")
    }

    override fun presentDeliveryTimeSelector(time: OrderDeliveryTimesModel, timesArray: ArrayList<String>) {
        val titles = timesArray.map { Selection(it, null) }
        // Same pattern as locations: the current time is preselected by title, and the picked
        // string goes back to the presenter.
        SelectionDialogFragment.newInstance(titles, timesArray.indexOf(time.title)) { selectedIndex ->
            presenter.updateDeliveryTime(timesArray[selectedIndex])
        }.show(parentFragmentManager, "time")
    }

    override fun presentTerms() {
        startActivity(TermsActivity.createIntent(
            requireContext(),
            thisVendorPolicy!!,
            TermsActivity.Mode.READ,
            AnalyticsScreen.T_C_GENERAL,
            AnalyticsCategory.FOOD_AND_BEV))
    }

    override fun presentEditProduct(product: Product, uniqueProductId: String, count: Int, sizeIndex: Int, incompleteCategoryId: String?) {
        // Saves the presenter's working cart to Order first so the options screen and the return
        // trip see the current edits.
        Order.cartItems = presenter.buildCartProducts()

        // When there are no arguments nothing is written and the options screen is not opened.
        bundle?.also {
            with(it) {
                remove("Product")
                putSerializable("Product", product)
                putInt("Product_Count", count)
                putString("Product_Guid", uniqueProductId)
                putInt("Product_Size", sizeIndex)
                putString("Product_Incomplete", incompleteCategoryId)
            }

            ProductOptionsFragment.newInstance(it).display(requireActivity())
        }
    }

    override fun presentEmptyCart(removedProducts: List<CartProductAdapterItem>) {
        // Confirming logs a removal for each product while Order still holds them, then clears the
        // order and leaves the screen.
        CbreModalDialog.newInstance(CbreModalDialog.DisplayMode.EMPTY_CART, object : CbreModalDialog.ModalListener {
            override fun onCtaClicked() {
                removedProducts.forEach {
                    sendRemoveCartToAnalytics(it)
                }
                Order.clearAll()
                AnalyticsHelper.trackEvent(AnalyticsEvent.FOOD_AND_BEV_CART_CLEARED, AnalyticsCategory.FOOD_AND_BEV)
                onBackPressed()
            }

            override fun onDismissClicked() {}

            override fun onDismissed() {}
        }).show(parentFragmentManager, "empty_cart")
    }

    override fun presentPlaceOrderButton(text: String, isEnabled: Boolean) {
        binding.btnPlaceOrder.text = text
        // The button keeps its look-alike state rather than being truly disabled, so taps still
        // reach verifyData.
        binding.btnPlaceOrder.setFakeDisabled(!isEnabled)
    }

    override fun presentEditCartModal() {
        CbreModalDialog.newInstance(CbreModalDialog.DisplayMode.EDIT_CART, object : CbreModalDialog.ModalListener {
            override fun onCtaClicked() { onBackPressed() }
        }).show(parentFragmentManager, "edit_cart")
    }

    override fun presentExitScreen() {
        // The presenter's cart is written back before leaving so the previous screen sees the
        // edited contents.
        Order.cartItems = presenter.buildCartProducts()
        onBackPressed()
    }

    override fun presentOrderSuccess(orderResponse: String) {
        // Purchase analytics run before the confirmation screen opens, while Order.cartItems still
        // holds the ordered items.
        prepareOrderDetailTracker()
        showOrderConfirmation(orderResponse)
    }

    override fun presentOutOfStockProduct() {
        CbreModalDialog.newInstance(CbreModalDialog.DisplayMode.SOLD_OUT_PRODUCTS).show(parentFragmentManager, "sold_out")
    }

    /**
     * Shows the server's message in a titled dialog with only a close button.
     */
    override fun presentOrderErrorMessage(errorMessage: String) {
        CbreModalDialog.newInstance(
                getString(R.string.ordering_problem_with_order),
                SpannableString.valueOf(errorMessage),
                null,
                getString(R.string.common_close)).show(parentFragmentManager, "order_error")
    }

    override fun presentGenericError() {
        CbreModalDialog.newInstance(CbreModalDialog.DisplayMode.ORDER_ERROR).show(parentFragmentManager, "order_error")
    }

    override fun presentTrackProductRemoved(product: CartProductAdapterItem) {
        sendRemoveCartToAnalytics(product)
    }

    // Initiate disabling/enabling buttons after scroll completes
    private val buttonRunnable = Runnable {
        // Posted work can run after the view is destroyed, so it stops quietly then.
        view ?: return@Runnable
        val layoutManager = (binding.orderSummaryRecyclerView.layoutManager as LinearLayoutManager?) ?: return@Runnable
        val firstItem = layoutManager.findFirstVisibleItemPosition()
        val lastItem = layoutManager.findLastCompletelyVisibleItemPosition()
        // True only when the whole list fits on screen: with 6 items, first 0 and last fully
        // visible 5 gives true; scrolled so first is 1 gives false. An empty list reports -1 for
        // both and gives false.
        val hasPlaceOrderButton = firstItem == 0 && lastItem == layoutManager.itemCount - 1
        // While editing, the button stays visible even when the list overflows.
        binding.btnPlaceOrder.isVisible = hasPlaceOrderButton || presenter.isEditing
        // After we update visibility of button, wait for draw and notify place order button is there
        binding.orderSummaryRecyclerView.post { presenter.displayPlaceOrderButton(!hasPlaceOrderButton) }
    }

    companion object {
        /**
         * The bundle becomes the arguments that initializeData reads, including the "OrderHistory"
         * flag.
         */
        @JvmStatic
        fun newInstance(bundle: Bundle): OrderSummaryFragment = OrderSummaryFragment().also { it.arguments = bundle }
    }
}
