/*
 * Runs a two-round add-card flow driven by the view model's state LiveData. Save checks the card
 * widget locally and asks the view model to create a setup. A SetupDetails success hands its key
 * and client secret to Stripe's synchronous setup confirmation on an IO thread, and only a
 * succeeded intent makes the view model confirm with the setup id. A ConfirmedDetails success may
 * store the card as default, logs analytics, reports the card to the listener and dismisses. Every
 * failure hides the loader and shows a message.
 */
package com.dalteza.fusionapplication.feature.payment.addcard

import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.customview.CustomBottomSheet
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.BottomSheetAddCardBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.payment.addcard.AddCardViewModel.PaymentDetails
import com.stripe.android.Stripe
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.StripeIntent
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Adds a card: the backend opens a setup (createPaymentMethod), Stripe confirms the card against it,
 * and the backend then stores the card (confirmPaymentMethod). The listener gets the new card's id,
 * last four digits and brand.
 */
@AndroidEntryPoint(CustomBottomSheet::class)
class AddCardSheet : Hilt_AddCardSheet(R.layout.bottom_sheet_add_card) {
    private val viewModel: AddCardViewModel by viewModels()
    private val binding by viewBinding(BottomSheetAddCardBinding::bind)
    /**
     * Stays null unless setListener is called; the card is then still saved and the sheet
     * dismissed, with no one told.
     */
    private var listener: ((cardId: String, last4: String, brand: String) -> Unit)? = null

    override val rootView: CoordinatorLayout get() = binding.root

    fun setListener(listener: (cardId: String, last4: String, brand: String) -> Unit) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment itself is the lifecycle owner here, so one subscription lasts for the whole
        // fragment and delivery begins once it is started. By then onViewCreated has run, so
        // handleState can use binding.
        viewModel.state.observe(this, ::handleState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.saveButton.setOnClickListener {
            // An incomplete or invalid card is refused before any call is made.
            if (binding.cardInputWidget.paymentMethodCreateParams == null) showError(getString(R.string.payment_card_invalid))
            else viewModel.createPaymentMethod()
        }
    }

    private fun handleState(state: Resource<PaymentDetails>) {
        // The loader is driven by state only while Loading. confirmSetup turns it on again itself,
        // because its Stripe call sits between two view-model states.
        binding.loadingView.isVisible = state is Resource.Loading
        when (state) {
            is Resource.Loading -> Unit
            is Resource.Failure -> onFailure(state.throwable?.message)
            is Resource.Success -> when (val details = state.data) {
                is PaymentDetails.SetupDetails -> confirmSetup(details)
                is PaymentDetails.ConfirmedDetails -> onCardAdded(details.id)
            }
        }
    }

    /** Confirms the card with Stripe against the setup's secret; only a succeeded setup is stored. */
    private fun confirmSetup(details: PaymentDetails.SetupDetails) {
        // The widget is read again, since the card may have been edited while the setup request
        // was running. If it is now incomplete, the flow stops with an error and Stripe is never
        // called.
        val params = binding.cardInputWidget.paymentMethodCreateParams ?: return onFailure(getString(R.string.payment_card_invalid))
        binding.loadingView.isVisible = true
        // A new Stripe client is built for each setup from the key the backend returned, with the
        // application context rather than the sheet's.
        val stripe = Stripe(requireContext().applicationContext, details.key)
        // lifecycleScope cancels this coroutine when the fragment is destroyed.
        lifecycleScope.launch {
            val result = runCatching {
                // confirmSetupIntentSynchronous blocks, so it runs on Dispatchers.IO. runCatching
                // turns any exception it throws into a failed result instead of a crash.
                withContext(Dispatchers.IO) { stripe.confirmSetupIntentSynchronous(ConfirmSetupIntentParams.create(params, details.secret)) }
            }
            // runCatching also catches CancellationException. Rethrowing it lets cancellation end
            // the coroutine instead of reaching onFailure after the sheet is gone.
            result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
            val intent = result.getOrNull()
            // Any status but Succeeded, or an exception, goes to onFailure. The message is the
            // intent's last setup error, else the exception's message, else onFailure's generic
            // text.
            if (intent?.status == StripeIntent.Status.Succeeded) viewModel.confirmPaymentMethod(details.id)
            else onFailure(intent?.lastSetupError?.message ?: result.exceptionOrNull()?.message)
        }
    }

    private fun onCardAdded(cardId: String) {
        // The new card becomes the stored default card id only when the box is ticked; otherwise
        // the stored id is left as it was.
        if (binding.defaultCheckbox.isChecked) SharedPrefWrapper(requireContext()).cardId = cardId
        // requireArguments throws if the sheet was built without newInstance. A missing category
        // is sent as an empty string.
        AnalyticsUtil.trackEvents(context, AnalyticsEvent.ADD_PAYMENT_METHOD.key, requireArguments().getString(EVENT_CATEGORY, ""), cardId, null)
        // The last four and brand come from the widget's current card. If it has none, both reach
        // the listener as empty strings.
        val card = binding.cardInputWidget.cardParams
        listener?.invoke(cardId, card?.last4.orEmpty(), card?.brand?.displayName.orEmpty())
        dismiss()
    }

    private fun onFailure(message: String?) {
        binding.loadingView.isVisible = false
        // A null message falls back to the generic not-saved string.
        showError(message ?: getString(R.string.payment_card_not_saved))
    }

    companion object {
        private const val EVENT_CATEGORY = "event_category"

        /**
         * This is the way to build the sheet, since onCardAdded needs the arguments bundle.
         */
        fun newInstance(eventCategory: String) = AddCardSheet().apply {
            arguments = bundleOf(EVENT_CATEGORY to eventCategory)
        }
    }
}
