/*
 * Shows past food-and-beverage orders, optionally filtered by a category from the fragment
 * arguments, and lets the user open a receipt or cancel an order. The fragment creates an
 * OrderHistoryPresenter in onCreate and acts as its Display. It attaches itself in onViewCreated
 * and onResume and detaches in onDestroyView, so presenter results that arrive after the view is
 * gone are dropped. Every load goes through getOrderHistory, which runs only when the network is
 * connected: on first view, on pull-to-refresh, after a cancel, and when the receipt dialog's
 * cancel listener fires. The presenter answers through the present methods, which draw items, an
 * empty state, a cancel modal or a receipt.
 */
package com.dalteza.fusionapplication.feature.ordering.orderhistory

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.common.OrderHistoryEmptyState
import com.dalteza.fusionapplication.common.base.BaseFragment
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.databinding.FragmentContentBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.ScreenName
import com.dalteza.fusionapplication.feature.analytics.trackEvent
import com.dalteza.fusionapplication.feature.analytics.trackScreen
import com.dalteza.fusionapplication.feature.ordering.OrderingRepository
import com.dalteza.fusionapplication.feature.ordering.model.OrderHistoryModel
import com.dalteza.fusionapplication.feature.ordering.orderhistory.model.OrderHistoryAdapterItem
import com.dalteza.fusionapplication.feature.ordering.receipt.OrderReceiptDialogFragment
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.goToFirstTab
import com.dalteza.fusionapplication.utility.extensions.inset
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseFragment::class)
class OrderHistoryFragment : Hilt_OrderHistoryFragment(R.layout.fragment_content), OrderHistoryPresenter.Display {
    /**
     * The binding exists only between view creation and destruction, so the present callbacks rely
     * on the presenter's view being cleared in onDestroyView.
     */
    private val binding by viewBinding(FragmentContentBinding::bind)

    @Inject lateinit var repository: OrderingRepository

    /**
     * Built in onCreate from the injected repository, the building's currency symbol and
     * lifecycleScope, so its coroutines are cancelled when the fragment is destroyed.
     */
    private lateinit var presenter: OrderHistoryPresenter

    /**
     * Null when newInstance got a null category; passed unchanged into every history request.
     */
    private var category: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = OrderHistoryPresenter(repository, building.currencySymbol, resourceWrapper, lifecycleScope)
        category = arguments?.getString(ARG_CATEGORY)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.view = this
        getOrderHistory()
        with(binding) {
            contentView.onRefresh { getOrderHistory() }
            contentView.inset(activityBottomNavigationHeight)
        }
    }

    override fun onStart() {
        super.onStart()
        with(binding) {
            // Repeated on every start so the list padding follows the current
            // activityBottomNavigationHeight when the user returns to this screen.
            contentView.inset(activityBottomNavigationHeight)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching keeps the presenter from touching a destroyed binding; onResume attaches it
        // again.
        presenter.view = null
    }

    override fun onResume() {
        super.onResume()
        presenter.view = this
        // Each resume makes two screen-tracking calls: one through AnalyticsUtil with the
        // vendor-list screen name, and one through trackScreen for order history.
        AnalyticsUtil.trackScreens(activity, ScreenName.F_B_MENU_VENDOR_LIST.key, EventCategory.FOOD_AND_BEV.key, null)

        trackScreen(AnalyticsScreen.F_B_ORDER_HISTORY, AnalyticsCategory.FOOD_AND_BEV)
    }

    private fun getOrderHistory() {
        // When offline, nothing is requested and no loader is shown.
        Utility.ifNetworkConnected(activity) {
            presenter.getOrderHistory(category)
        }
    }

    override fun presentOrderHistoryItems(data: List<OrderHistoryAdapterItem>) = with(binding) {
        // The decorator is set again each time items are delivered, including on refreshes.
        contentView.setItemDecorator(SpaceItemDecoration())
        contentView.withItems(data)
    }

    override fun presentEmptyState() = with(binding) {
        contentView.setEmptyState(OrderHistoryEmptyState(requireContext())) {
            // The empty state's action sends the user to the activity's first tab.
            requireActivity().goToFirstTab()
        }
    }

    override fun presentCancelModal(orderId: String) {
        CbreModalDialog.newInstance(CbreModalDialog.DisplayMode.CANCEL_ORDER).apply {
            setListener(object : CbreModalDialog.ModalListener {
                override fun onCtaClicked() {
                    // The cancel request is sent only while connected; on success the presenter
                    // calls presentOrderCancelled.
                    Utility.ifNetworkConnected(this@OrderHistoryFragment.activity) {
                        presenter.cancelOrder(orderId)
                    }
                }
            })
        }.show(parentFragmentManager, null)
    }

    override fun presentOrderCancelled(data: String) {
        // data is the cancelled order's id. It is logged as the ORDER_ID parameter, and then the
        // list is reloaded to show the cancellation.
        trackEvent(AnalyticsEvent.CANCEL_ORDER, AnalyticsCategory.FOOD_AND_BEV, mapOf(AnalyticsParameter.ORDER_ID to data))
        getOrderHistory()
    }

    override fun presentOrderReceipt(orderHistoryModel: OrderHistoryModel) {
        OrderReceiptDialogFragment.newInstance(orderHistoryModel).apply {
            // Reloads the list when the receipt dialog reports a cancellation, so the list stays
            // in step with it.
            listener = OrderReceiptDialogFragment.CancelListener {
                getOrderHistory()
            }
        }.show(parentFragmentManager, "order_receipt")
    }

    override fun showLoading() {
        // Shows placeholder rows shaped like order history items until hideLoading is called or a
        // failure is handled.
        binding.contentView.withSkeletonLoader(R.layout.row_order_history_item)
    }

    companion object {
        private const val ARG_CATEGORY = "Category"

        @JvmStatic
        fun newInstance(category: String?) =
            OrderHistoryFragment().apply {
                // A null category is stored as a null string, so getString returns null in
                // onCreate.
                arguments = bundleOf(ARG_CATEGORY to category)
            }
    }
}
