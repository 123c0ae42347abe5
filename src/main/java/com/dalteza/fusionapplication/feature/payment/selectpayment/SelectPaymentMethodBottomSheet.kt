package com.dalteza.fusionapplication.feature.payment.selectpayment

import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.BottomSheetSelectPaymentMethodBinding
import com.dalteza.fusionapplication.feature.payment.addcard.AddCardSheet
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.CardAdapterItem
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentMethod
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentType
import com.dalteza.fusionapplication.utility.extensions.requireString
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import com.dalteza.fusionapplication.customview.CustomBottomSheet
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint(CustomBottomSheet::class)
class SelectPaymentMethodBottomSheet :
    Hilt_SelectPaymentMethodBottomSheet(R.layout.bottom_sheet_select_payment_method) {
    val viewModel by viewModels<SelectPaymentMethodViewModel>()

    private val binding by viewBinding(BottomSheetSelectPaymentMethodBinding::bind)

    override val rootView: CoordinatorLayout get() = binding.root

    var listener: SelectPaymentMethodListener? = null

    interface SelectPaymentMethodListener {
        fun onMethodSelected(method: PaymentMethod)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.state.observe(this, ::handleState)
        viewModel.addCard.observe(this) { addCard() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are copied into the view model each time the view is created.
        viewModel.selectedMethod = arguments?.get(SELECTED_METHOD) as? PaymentMethod
        viewModel.onArrivalLabel = arguments?.getString(ON_ARRIVAL_LABEL)
        viewModel.paymentTypes = arguments?.get(PAYMENT_TYPES) as List<PaymentType>

        binding.apply {
            addPaymentOption.setOnClickListener {
                this@SelectPaymentMethodBottomSheet.addCard()
            }
            footerButton.apply {
                setOnClickListener {
                    // With no selection the listener is not called, but the sheet still dismisses.
                    viewModel.selectedMethod?.let { listener?.onMethodSelected(it) }
                    this@SelectPaymentMethodBottomSheet.dismiss()
                }
                setSecondaryButton(getString(R.string.cancel)) {
                    dismiss()
                }
            }
        }
    }

    private fun addCard() {
        // The origin is always set by newInstance, where it is a required argument.
        val origin = requireArguments().requireString(PAYMENT_ORIGIN)
        val addCardSheet = AddCardSheet.newInstance(origin).apply {
            setListener { cardId, last4, brand ->
                this@SelectPaymentMethodBottomSheet.behaviour?.state = BottomSheetBehavior.STATE_EXPANDED
                this@SelectPaymentMethodBottomSheet.viewModel.selectedMethod =
                    PaymentMethod.CardMethod(cardId, last4, brand)
                this@SelectPaymentMethodBottomSheet.viewModel.loadCards()
            }
        }
        // Half-expand this sheet so the add-card sheet shown next is visible above it.
        behaviour?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        addCardSheet.show(parentFragmentManager, null)
    }

    private fun handleState(state: Resource<List<AdapterItem<*>>>) {
        when (state) {
            is Resource.Loading -> handleSuccess(state.partialData, isLoading = true)
            is Resource.Success -> handleSuccess(state.data, isLoading = false)
            is Resource.Failure -> handleFailure(state.throwable)
        }
    }

    /**
     * Only the spinner is hidden; the last shown list stays on screen.
     */
    private fun handleFailure(throwable: Throwable) {
        binding.progress.isVisible = false
        Timber.e(throwable)
    }

    private fun handleSuccess(data: List<AdapterItem<*>>?, isLoading: Boolean) {
        binding.apply {
            progress.isVisible = isLoading
            footerButton.apply {
                // Recomputed on every state, so the button stays disabled until a method is
                // selected.
                isEnabled = viewModel.selectedMethod != null
            }
            // Loading without partial data leaves the current list and add option unchanged.
            data?.let {
                // The add option is shown only when the list holds at least one card item.
                addPaymentOption.isVisible = it.any { item -> item is CardAdapterItem }
                paymentOptionsList.withItems(it)
            }
        }
    }

    companion object {
        private const val PAYMENT_TYPES = "payment_options"
        private const val SELECTED_METHOD = "payment_method"
        private const val ON_ARRIVAL_LABEL = "on_arrival_label"
        private const val PAYMENT_ORIGIN = "origin"

        @JvmStatic
        fun newInstance(
            paymentOptions: List<PaymentType>,
            onArrivalLabel: String? = null,
            selectedMethod: PaymentMethod? = null,
            paymentOrigin: String
        ) = SelectPaymentMethodBottomSheet().apply {
            // Every value must be a type Bundle can hold, or bundleOf throws.
            arguments = bundleOf(
                PAYMENT_TYPES to paymentOptions,
                ON_ARRIVAL_LABEL to onArrivalLabel,
                SELECTED_METHOD to selectedMethod,
                PAYMENT_ORIGIN to paymentOrigin
            )
        }
    }
}
