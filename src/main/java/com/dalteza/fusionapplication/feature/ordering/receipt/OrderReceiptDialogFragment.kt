/*
 * Shows one past order's receipt as a dialog and lets the user order it again or, when the order
 * is flagged cancellable, cancel it. The order model comes from the fragment arguments, is read in
 * onCreate, and goes to an OrderReceiptPresenter built with the injected repository and the
 * lifecycle scope. The fragment implements the presenter's Display callbacks: the presenter loads
 * receipt rows, cancels or checks a reorder, then calls back to fill the list, open the order
 * summary, show modals or dismiss. The presenter's view reference is set while the fragment is
 * resumed and cleared on pause.
 */
package com.dalteza.fusionapplication.feature.ordering.receipt

import android.os.Bundle
import android.text.SpannableString
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.ButtonStyle
import com.dalteza.fusionapplication.data.model.response.OpenCloseTime
import com.dalteza.fusionapplication.databinding.FragmentOrderReceiptBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.analytics.model.EventParameter
import com.dalteza.fusionapplication.feature.ordering.OrderingRepository
import com.dalteza.fusionapplication.feature.ordering.model.OrderHistoryModel
import com.dalteza.fusionapplication.feature.ordering.ordersummary.OrderSummaryFragment
import com.dalteza.fusionapplication.feature.ordering.utils.FoodAndBevUtil
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.bold
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import com.dalteza.fusionapplication.common.base.CbreDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt generates Hilt_OrderReceiptDialogFragment as a subclass of CbreDialogFragment, so this
 * class gets field injection and the base dialog behaviour; repository is injected in onAttach,
 * before onCreate reads it.
 */
@AndroidEntryPoint(CbreDialogFragment::class)
class OrderReceiptDialogFragment : Hilt_OrderReceiptDialogFragment(R.layout.fragment_order_receipt), OrderReceiptPresenter.Display {

    private val binding: FragmentOrderReceiptBinding by viewBinding(FragmentOrderReceiptBinding::bind)

    /**
     * Callback for the caller to learn that this order was cancelled.
     */
    fun interface CancelListener {
        fun onCancel()
    }

    /**
     * Invoked only from presentOrderCancelled, just before dismissal; it is a plain field, so it
     * is not restored if the fragment is recreated.
     */
    var listener: CancelListener? = null

    @Inject
    lateinit var repository: OrderingRepository

    /**
     * Both are assigned in onCreate; touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: OrderReceiptPresenter
    private lateinit var orderHistoryModel: OrderHistoryModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        // A missing key fails with IllegalArgumentException; a present key holding null or another
        // type fails below with IllegalStateException through error.
        require(args.containsKey(ARG_ORDER_HISTORY)) { "Bundle has no key $ARG_ORDER_HISTORY" }
        orderHistoryModel = args.get(ARG_ORDER_HISTORY) as? OrderHistoryModel
            ?: error("Wrong type found in Bundle for key $ARG_ORDER_HISTORY")
        // Created once per fragment instance; work launched in lifecycleScope is cancelled when
        // the fragment is destroyed.
        presenter = OrderReceiptPresenter(repository, resources, orderHistoryModel, lifecycleScope)
        // The style must be set before the dialog is built, which happens after onCreate, so this
        // call takes effect.
        setStyle(STYLE_NO_TITLE, R.style.OrderReceiptDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        AnalyticsHelper.trackScreen(AnalyticsScreen.F_B_ORDER_VIEW_RECIPT, AnalyticsCategory.FOOD_AND_BEV)
    }

    override fun onResume() {
        super.onResume()
        // Reattaches the display after a pause so later presenter results reach this fragment
        // again.
        presenter.view = this
    }

    override fun onPause() {
        super.onPause()
        presenter.view = null
    }

    private fun initViews() {
        // Falls back to no symbol when the building data or its currency symbol is null.
        val symbol = cbreConfig.buildingData?.currencySymbol.orEmpty()
        // Set here as well because onViewCreated runs before onResume, and the load started on the
        // next line needs a display to report to.
        presenter.view = this
        presenter.loadReceiptDetails(orderHistoryModel, symbol)

        with(binding) {
            // A null isCancellable counts as not cancellable, leaving only the order-again button.
            if (orderHistoryModel.isCancellable == true) {
                footerButton.text = getString(R.string.cancel_order_cta)
                footerButton.buttonView.applyStyle(ButtonStyle.DESTRUCTIVE)
                footerButton.setSecondaryButton(getString(R.string.order_again)) {
                    reorder()
                }
                footerButton.setOnClickListener {
                    // Cancelling needs a second confirmation in a modal before anything is sent.
                    val dialog = CbreModalDialog
                        .newInstance(
                            displayMode = CbreModalDialog.DisplayMode.CANCEL_ORDER
                        )
                    dialog.setListener(object : CbreModalDialog.ModalListener {
                        override fun onCtaClicked() {
                            Utility.ifNetworkConnected(activity) {
                                // The cancel runs only when connected and only when the order has
                                // an id; a null id makes the confirm tap do nothing.
                                orderHistoryModel.orderId?.also { id -> presenter.cancelOrder(id) }
                            }
                        }
                    })
                    dialog.show(parentFragmentManager, null)
                }
            } else {
                footerButton.text = getString(R.string.order_again)
                footerButton.setOnClickListener { reorder() }
            }
        }
    }

    /**
     * Logs the ORDER_AGAIN event, using the order id as both item id and order id, then leaves the
     * availability and price checks to the presenter; it only runs when a network connection is
     * present.
     */
    private fun reorder() {
        Utility.ifNetworkConnected(context) {
            AnalyticsHelper.trackEvent(
                event = AnalyticsEvent.ORDER_AGAIN,
                category = AnalyticsCategory.FOOD_AND_BEV,
                params = mapOf(
                    AnalyticsParameter.ITEM_ID to orderHistoryModel.orderId,
                    AnalyticsParameter.VENDOR_NAME to orderHistoryModel.vendorName,
                    AnalyticsParameter.ORDER_ID to orderHistoryModel.orderId,
                )
            )
            presenter.onReorderButtonClicked()
        }

    }

    override fun presentReceiptDetails(receiptDetails: ArrayList<AdapterItem<*>>) {
        binding.orderDetailsList.withItems(receiptDetails)
        // Post a runnable on the recyclerview to scroll to position 0
        binding.orderDetailsList.post {
            binding.orderDetailsList.scrollToPosition(0)
        }

    }

    override fun presentOrderAgain() {
        // Flags the summary screen that it was opened from order history.
        val orderSummaryBundle = bundleOf("OrderHistory" to true)
        // dismiss commits its transaction asynchronously, so requireActivity on the next line
        // still resolves.
        dismiss()
        OrderSummaryFragment.newInstance(orderSummaryBundle).display(
            activity = requireActivity()
        )
    }

    /**
     * Shown when the reordered items changed; confirming continues into the same flow as an
     * unchanged reorder.
     */
    override fun presentOrderAgainOrderChanged() {
        CbreModalDialog
            .newInstance(
                displayMode = CbreModalDialog.DisplayMode.ORDER_CHANGES,
                modalListener = object : CbreModalDialog.ModalListener {
                    override fun onCtaClicked() {
                        presentOrderAgain()
                    }
                }
            ).show(parentFragmentManager, "price_change")
    }

    override fun presentErrorMessage(errorMsg: String?) {
        showError(errorMsg)
    }

    override fun presentNoAvailableProducts() {
        CbreModalDialog
            .newInstance(
                displayMode = CbreModalDialog.DisplayMode.NO_AVAILABLE_PRODUCTS,
                modalListener = null
            ).show(parentFragmentManager, "no_products")
    }

    /**
     * The listener runs before dismiss so the caller can refresh while this dialog is still
     * attached.
     */
    override fun presentOrderCancelled(orderId: String) {
        listener?.onCancel()
        dismiss()
    }

    override fun presentCloseReceipt() {
        dismiss()
    }

    override fun presentVendorUnavailable(vendorName: String?, openingTime: Map<String, OpenCloseTime>) {
        val dateDisplayText = FoodAndBevUtil.getDateDisplayText(requireContext(), openingTime)

        // The subtitle is built only for a non-empty vendor name; otherwise the modal shows no
        // subtitle.
        var title: SpannableString? = null
        if (!vendorName.isNullOrEmpty()) {
            val source = getString(R.string.ordering_vendor_unavailable_subtitle, vendorName, dateDisplayText)
            // The vendor name starts at index 0 of the formatted string, and the date text is
            // located by searching the formatted result.
            title = source
                .bold(0, vendorName.length)
                .bold(source.indexOf(dateDisplayText), dateDisplayText.length)
        }

        // Passing no dismiss text leaves a single close button on the modal.
        CbreModalDialog.newInstance(
            title = getString(R.string.ordering_vendor_unavailable_title),
            subtitle = title,
            image = ContextCompat.getDrawable(requireContext(), R.drawable.ic_cart_warning),
            ctaText = getString(R.string.common_close),
            dismissText = null
        ).apply {
            show(parentFragmentManager, "vendor_unavailable")
        }
    }

    /**
     * Sends the vendor id both as the item id and as the VENDOR_ID parameter.
     */
    override fun trackOrderAgainEvent(vendorID: String) {
        AnalyticsUtil.trackEvent(
            context = requireContext(),
            event = EventName.RE_ORDER_VIEWED,
            category = EventCategory.FOOD_AND_BEV,
            itemId = vendorID,
            params = mapOf(EventParameter.VENDOR_ID to vendorID)

        )
    }

    /**
     * Jumps straight to the first row, unlike presentReceiptDetails, which defers its scroll.
     */
    override fun presentInitialScrollPosition() {
        //scroll to top
        binding.orderDetailsList.scrollToPosition(0)
    }

    companion object {
        /**
         * One key shared by newInstance and onCreate, so both always agree; presentOrderAgain uses
         * the same literal for a different flag passed to the order summary.
         */
        private const val ARG_ORDER_HISTORY = "OrderHistory"

        /**
         * Creates a new instance of the [OrderReceiptDialogFragment] with the specified [orderHistoryModel].
         *
         * @param orderHistoryModel The order history model containing the details of the receipt to be displayed.
         * @return A new instance of the [OrderReceiptDialogFragment].
         */
        @JvmStatic
        fun newInstance(orderHistoryModel: OrderHistoryModel): OrderReceiptDialogFragment {
            val fragment = OrderReceiptDialogFragment()
            // The model travels in the arguments, which the framework restores on recreation, so
            // onCreate can read it again.
            fragment.arguments = bundleOf(ARG_ORDER_HISTORY to orderHistoryModel)
            return fragment
        }
    }
}
