/*
 * Shows the order-placed confirmation screen for one order number and lets the user cancel that
 * order. onCreate logs screen analytics, subscribes to the view model, reads the order number and
 * origin flag from the arguments, clears the shared Order data, and then builds the
 * ConfirmationScreenModel. The dismiss button opens a cancel-order modal. Confirming in that modal
 * calls the view model, and its Loading, Failure and Success states come back through handleState.
 */
package com.dalteza.fusionapplication.feature.ordering.orderconfirmation

import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.common.ConfirmationScreenModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.ScreenName
import com.dalteza.fusionapplication.feature.ordering.OrderingMainFragment
import com.dalteza.fusionapplication.feature.ordering.utils.Order
import com.dalteza.fusionapplication.utility.Utility

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(OrderConfirmationFragmentStrings::class)
class OrderConfirmationFragment : Hilt_OrderConfirmationFragment() {

    override var mainFragmentClass: Class<*> = OrderingMainFragment::class.java

    private val viewModel: OrderConfirmationViewModel by viewModels()

    /**
     * Read from the "OrderHistory" argument in onCreate, and false if that key is absent. Only the
     * back press passes it on.
     */
    private var isFromOrderHistory = false

    /**
     * Assigned in onCreate. onDismissPress and the model text depend on it, so reading it before
     * onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var orderNumber: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These calls run before Order.clearAll below, so Order.currentVendor can still be read.
        // The second, vendor-tagged event is skipped when the vendor, its details or its vendorID
        // is null.
        AnalyticsUtil.trackScreens(
            activity, ScreenName.F_B_ORDER_PLACED.key,
            EventCategory.FOOD_AND_BEV.key, null
        )

        //Track Analytics for the current screen
        Order.currentVendor?.details?.vendorID?.let { vendorId ->
            AnalyticsHelper.trackScreen(
                AnalyticsScreen.F_B_ORDER_PLACED,
                AnalyticsCategory.FOOD_AND_BEV,
                mapOf(AnalyticsParameter.VENDOR_ID to vendorId)
            )
        }

        // Uses the fragment itself as the lifecycle owner, so states are delivered while the
        // fragment is at least STARTED.
        viewModel.state.observe(this) { handleState(it) }

        // requireArguments throws if no bundle was set, so create the fragment through
        // newInstance. A missing key gives an empty order number, and that empty value would then
        // be sent in a cancel request.
        orderNumber = requireArguments().getString("OrderNumber", "")
        isFromOrderHistory = requireArguments().getBoolean("OrderHistory")
        // Safe to clear here because the vendor analytics and the order number have already been
        // taken from the shared state or the arguments.
        Order.clearAll()

        // orderNumber is formatted into the ordering_processing_order string for the sub-text.
        val model = ConfirmationScreenModel(
            imageSrc = R.drawable.ic_food_n_bev_success,
            confirmationText = getString(R.string.order_summery),
            orderUpdateText = getString(R.string.your_order_has_been_received),
            orderUpdateSubText = getString(R.string.ordering_processing_order, orderNumber),
            confirmationSubTextColor = R.color.order_pending,
            confirmationSubText = getString(R.string.order_successfully_received),
            ctaOkayButtonText = getString(R.string.ordering_view_order_details),
            ctaDismissButtonText = getString(R.string.cancel_order)
        )
        setModel(model)
    }

    private fun handleState(state: Resource<String>) {
        when (state) {
            is Resource.Loading -> showLoading()
            is Resource.Failure -> handleFailure(state.throwable)
            is Resource.Success -> {
                // state.data holds the ID that cancelOrder supplies through its transform, so the
                // event records which order was cancelled.
                AnalyticsHelper.trackEvent(
                    AnalyticsEvent.CANCEL_ORDER,
                    AnalyticsCategory.FOOD_AND_BEV,
                    mapOf(AnalyticsParameter.ORDER_ID to state.data)
                )
                hideLoading()
                // Uses true regardless of isFromOrderHistory, which matches the modal's decline
                // path.
                handleBackPress(true)
            }
        }
    }

    override fun onDismissPress() {
        CbreModalDialog.newInstance(CbreModalDialog.DisplayMode.CANCEL_ORDER).apply {
            setListener(object : CbreModalDialog.ModalListener {
                override fun onCtaClicked() {
                    // The cancel request is only issued inside ifNetworkConnected's block. Its
                    // result arrives through the state observer, not here.
                    Utility.ifNetworkConnected(activity) {
                        viewModel.cancelOrder(orderNumber)
                    }

                }

                override fun onDismissClicked() {
                    // Declining the cancellation leaves the order as it is and takes the same back
                    // path that a successful cancel takes.
                    handleBackPress(true)
                }

                override fun onDismissed() {
                    super.onDismissed()
                }

                override fun onDismissImageViewClicked() {
                    super.onDismissImageViewClicked()
                }
            })
        }.show(parentFragmentManager, null)
    }

    override fun onBackPress() {
        // Only a plain back press respects the origin flag. Both dismiss outcomes pass true
        // instead.
        handleBackPress(isFromOrderHistory)
    }

    companion object {
        /**
         * These keys must match the ones read in onCreate; otherwise the defaults "" and false
         * apply.
         */
        fun newInstance(orderNumber: String, isFromOrderHistory: Boolean) =
            OrderConfirmationFragment().apply {
                arguments = bundleOf(
                    "OrderNumber" to orderNumber,
                    "OrderHistory" to isFromOrderHistory
                )
            }
    }
}
