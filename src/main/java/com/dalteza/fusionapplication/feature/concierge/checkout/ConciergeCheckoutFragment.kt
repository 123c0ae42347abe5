/*
 * Shows the checkout screen for one concierge service request and sends the chosen payment action
 * to ConciergeCheckoutViewModel. newInstance puts the order and the request into the fragment
 * arguments, and onViewCreated reads them back to set the heading, the approval warning, the pay
 * buttons and the detail rows. Pay now opens a card-only payment sheet and passes the selected
 * card id along. Pay later sends no payment method. The view model's state drives the loading
 * indicator, failure handling and, on success, the confirmation screen.
 */
package com.dalteza.fusionapplication.feature.concierge.checkout

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentConciergeCheckoutBinding
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.concierge.showConciergeConfirmation
import com.dalteza.fusionapplication.feature.concierge.model.ConciergeType
import com.dalteza.fusionapplication.feature.concierge.model.ServiceRequestInfo
import com.dalteza.fusionapplication.feature.payment.model.AdHocOrderCostItem
import com.dalteza.fusionapplication.feature.payment.selectpayment.SelectPaymentMethodBottomSheet
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentMethod
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentType
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import com.dalteza.fusionapplication.common.base.CbreFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(CbreFragment::class)
class ConciergeCheckoutFragment : Hilt_ConciergeCheckoutFragment(R.layout.fragment_concierge_checkout) {

    private val viewModel: ConciergeCheckoutViewModel by viewModels()
    private val binding by viewBinding(FragmentConciergeCheckoutBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is registered in onCreate against the fragment's own lifecycle, so it is
        // added once per fragment instance rather than again each time the view is recreated.
        viewModel.state.observe(this, ::handleState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
        binding.apply {
            val request = requireArguments().requireValue<ServiceRequestInfo>("request")
            val order = requireArguments().requireValue<AdHocOrderCostItem>("order")

            headingLabel.text = request.title
            pendingWarning.isVisible = request.requiresApproval
            // Subscriptions always show pay now. For example, a subscription whose order has
            // payNow false still shows the button.
            payNowBtn.isVisible = order.payNow || request.type == ConciergeType.SUBSCRIPTION
            payLaterBtn.isVisible = order.payLater
            // Only non-subscription requests get the extra 12dp top margin above the details view,
            // converted to pixels for the current display density.
            if(request.type != ConciergeType.SUBSCRIPTION) {
                checkoutDetailsView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = Utility.getPixelFromDp(12f, requireContext()).toInt()
                }
            }
            checkoutDetailsView.withItems(viewModel.generateServiceInfo(request, order))
            payNowBtn.setOnClickListener {
                val bottomSheet = SelectPaymentMethodBottomSheet.newInstance(
                    listOf(PaymentType.CARD),
                    paymentOrigin = AnalyticsCategory.CONCIERGE.key
                )
                // The sheet is offered only PaymentType.CARD, and the cast below relies on that.
                // Any other PaymentMethod would throw ClassCastException here.
                bottomSheet.listener = SelectPaymentMethodBottomSheet.SelectPaymentMethodListener { selectedPaymentMethod ->
                    selectedPaymentMethod as PaymentMethod.CardMethod
                    viewModel.requestService(
                        request,
                        if(request.type == ConciergeType.SUBSCRIPTION) "subscribe" else "pay_now",
                        selectedPaymentMethod.id.toInt()
                    )
                }
                bottomSheet.show(parentFragmentManager, null)
            }
            // Pay later sends the action string without a payment method id.
            payLaterBtn.setOnClickListener { viewModel.requestService(request, "pay_later") }
        }
    }

    private fun handleState(it: Resource<Unit>) {
        when(it) {
            is Resource.Loading -> showLoading()
            is Resource.Failure -> {
                hideLoading()
                handleFailure(it.throwable)
            }
            is Resource.Success -> {
                hideLoading()
                // The request is read again from the arguments because the local value from
                // onViewCreated is not in scope here.
                val request = requireArguments().requireValue<ServiceRequestInfo>("request")
                showConciergeConfirmation(request.requiresApproval, request.title, "")
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(order: AdHocOrderCostItem, request: ServiceRequestInfo): ConciergeCheckoutFragment {
            return ConciergeCheckoutFragment().apply {
                // These keys must match the ones read with requireValue. bundleOf throws
                // IllegalArgumentException for values it cannot store, such as a class that is
                // neither Parcelable nor Serializable.
                arguments = bundleOf("order" to order, "request" to request)
            }
        }
    }
}

// Reads a required argument, failing when the key is missing or holds another type.
@Suppress("DEPRECATION")
private inline fun <reified T> Bundle.requireValue(key: String): T {
    // require throws IllegalArgumentException when the key is absent.
    require(containsKey(key)) { "Bundle has no key $key" }
    // A stored null and a value of another type both make the safe cast yield null, so both end in
    // IllegalStateException.
    return get(key) as? T ?: throw IllegalStateException("Wrong type found in Bundle for key $key")
}
