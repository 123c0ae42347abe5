/*
 * Shows the checkout for an order, submits it and carries out any payment step. newInstance puts a
 * CheckoutInfo and an AdHocOrderCostItem in the arguments, and onViewCreated reads them and asks
 * the view model to build the list. The view model's LiveData then drive the screen: state renders
 * the list, checkout shows the confirmation or opens payment-method selection, and payment starts
 * a Stripe challenge. The challenge result returns through onActivityResult, which reports back to
 * the view model. The observers use the lateinit info and costItem, which are set only in
 * onViewCreated.
 */
package com.dalteza.fusionapplication.feature.sharedspace.checkout

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.common.ConfirmationFragment
import com.dalteza.fusionapplication.common.ConfirmationScreenModel
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentCheckoutBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.payment.model.AdHocOrderCostItem
import com.dalteza.fusionapplication.feature.payment.selectpayment.SelectPaymentMethodBottomSheet
import com.dalteza.fusionapplication.feature.sharedspace.SharedSpaceFragment
import com.dalteza.fusionapplication.feature.sharedspace.checkout.model.NoPaymentMethod
import com.dalteza.fusionapplication.utility.extensions.goToPlayStore
import com.dalteza.fusionapplication.utility.extensions.PaymentResultListener
import com.dalteza.fusionapplication.utility.extensions.PaymentStateResultListener
import com.dalteza.fusionapplication.utility.extensions.PaymentStateResultListener.PaymentStateResult
import com.dalteza.fusionapplication.utility.extensions.inset
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.dalteza.fusionapplication.utility.extensions.handlePaymentResult
import com.stripe.android.PaymentConfiguration
import com.stripe.android.Stripe
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber
import com.dalteza.fusionapplication.utility.observeFresh

/**
 * Hilt builds Hilt_CheckoutFragment as a subclass of CbreFragment, so this fragment gets injection
 * and keeps CbreFragment's behavior.
 */
@AndroidEntryPoint(CbreFragment::class)
class CheckoutFragment : Hilt_CheckoutFragment(R.layout.fragment_checkout) {

    val viewModel by viewModels<CheckoutViewModel>()

    private val binding by viewBinding(FragmentCheckoutBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.state.observe(this, ::handleState)
        // A checkout or payment result the view model still holds was handled before recreation,
        // so only later ones open a screen, the payment sheet or the card challenge.
        viewModel.checkout.observeFresh(this, ::handleCheckout)
        viewModel.navigateBack.observe(this) { onBackPressed() }
        viewModel.payment.observeFresh(this, ::handlePayment)
    }

   /**
    * Set from the arguments in onViewCreated, then read when submitting, when handling checkout
    * results, in the payment sheet and in onActivityResult.
    */
   private lateinit var info: CheckoutInfo
    private lateinit var costItem: AdHocOrderCostItem
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing key throws IllegalArgumentException, and a value of the wrong type throws
        // IllegalStateException; newInstance writes both keys.
        val infoArguments = requireArguments()
        if (!infoArguments.containsKey(KEY_INFO)) {
            throw IllegalArgumentException("Bundle has no key $KEY_INFO")
        }
        info = infoArguments.get(KEY_INFO) as? CheckoutInfo
            ?: throw IllegalStateException("Wrong type found in Bundle for key $KEY_INFO")

        val costArguments = requireArguments()
        if (!costArguments.containsKey(KEY_COST)) {
            throw IllegalArgumentException("Bundle has no key $KEY_COST")
        }
        costItem = costArguments.get(KEY_COST) as? AdHocOrderCostItem
            ?: throw IllegalStateException("Wrong type found in Bundle for key $KEY_COST")

        binding.run {
            cbreToolbarView.setTitle(info.toolbarTitle)
            submitBookingBtn.text = getString(R.string.book_now)
            submitBookingBtn.setOnClickListener {
                viewModel.submitOrder(info, costItem)
            }
            root.inset(activityBottomNavigationHeight)
        }

        // Loads the list asynchronously; its Loading, Success and Failure results arrive through
        // the state LiveData observed in onCreate.
        viewModel.buildCheckout(info, costItem)

        AnalyticsHelper.trackScreen(AnalyticsScreen.SPACES_CONFIRM_ORDER_VIEW, AnalyticsCategory.SPACES)

    }

    /**
     * Renders each state: Failure goes to handleFailure, Loading shows the spinner, and Success
     * fills the list and schedules the button check.
     */
    private fun handleState(state: Resource<List<AdapterItem<*>>>) {
        when (state) {
            is Resource.Failure -> handleFailure(state.throwable, false)
            is Resource.Loading -> showLoading()
            is Resource.Success -> {
                hideLoading()
                binding.listView.withItems(state.data)
                // Removing a pending check before posting a new one means that several Success
                // states in the same frame still run the check only once, after the latest items
                // are laid out.
                binding.listView.removeCallbacks(buttonRunnable)
                binding.listView.post(buttonRunnable)
            }
        }
    }

    // Shows the submit button only when the whole list fits on screen
    private val buttonRunnable = Runnable {

        // The runnable can run after the fragment has been detached, and without a context the
        // binding may no longer be usable.
        if (context == null) {
            return@Runnable
        }

        val layoutManager = binding.listView.layoutManager as LinearLayoutManager
        val start = layoutManager.findFirstVisibleItemPosition()
        val end = layoutManager.findLastCompletelyVisibleItemPosition()

        // With 5 items, a first visible position of 0 and a last fully visible position of 4 equal
        // itemCount - 1, so the button shows; if the last fully visible position is 3, it is
        // hidden. An empty list gives NO_POSITION (-1) as the first position, so the button stays
        // hidden.
        val visible = start == 0 && end == layoutManager.itemCount - 1

        binding.submitBookingBtn.visibility = if (visible) View.VISIBLE else View.GONE

        // Posting defers the view model call until after this visibility change has been applied.
        if (visible) {
            binding.listView.post {
                viewModel.hideSubmitButton()
            }
        }
    }

    /**
     * Success opens the confirmation only for SpacesCheckoutInfo; for any other info it only hides
     * the spinner. Failure with NoPaymentMethod opens payment selection instead of an error.
     */
    private fun handleCheckout(checkout: Resource<ConfirmationScreenModel>) {
        when (checkout) {
            is Resource.Success -> {
                hideLoading()
                val checkoutInfo = info
                if (checkoutInfo is CheckoutInfo.SpacesCheckoutInfo) {
                    val dialog = ConfirmationFragment.newInstance(checkout.data)
                    dialog.setMainFragmentClass(SharedSpaceFragment::class.java)
                    dialog.display(requireActivity())
                    AnalyticsHelper.trackScreen(AnalyticsScreen.SPACES_CONFIRMATION_VIEW, AnalyticsCategory.SPACES)

                }
            }
            is Resource.Failure -> {
                if (checkout.throwable is NoPaymentMethod) {
                    selectPaymentMethod()
                } else {
                    // The lambda logs the error and shows a modal with its localized message; a
                    // null or blank message is only logged.
                    handleFailure(checkout.throwable) {
                        Timber.e(checkout.throwable)
                        checkout.throwable?.localizedMessage
                            ?.run {
                                if (!this.isNullOrBlank()) {
                                    CbreModalDialog.newInstance(
                                        title = getString(R.string.common_something_went_wrong),
                                        subtitle = SpannableString(this),
                                        image = ContextCompat.getDrawable(requireContext(), R.drawable.ic_event_cancel_cross),
                                        ctaText = getString(R.string.common_close)
                                    )
                                        .show(parentFragmentManager, null)
                                }
                            }
                    }
                }
            }
            is Resource.Loading -> showLoading()
        }
    }

    /**
     * Set when a payment challenge arrives. After the fragment is recreated, onActivityResult
     * rebuilds it from the stored payment configuration.
     */
    private lateinit var stripe: Stripe

    /**
     * Handles the two payment results that need UI; any other result is ignored here.
     */
    private fun handlePayment(payment: PaymentStateResultListener.PaymentStateResult) {
        when (payment) {
            is PaymentStateResult.PaymentChallenge -> {
                // Storing the key and account in PaymentConfiguration lets onActivityResult build
                // a Stripe client again if the fragment is recreated during the challenge.
                PaymentConfiguration.init(requireContext().applicationContext, payment.publicKey, payment.account)
                stripe = Stripe(requireContext().applicationContext, payment.publicKey, payment.account)
                // Starts Stripe's authentication flow for this client secret; its result comes
                // back through onActivityResult.
                stripe.handleNextActionForPayment(this, payment.clientSecret)
            }
            PaymentStateResult.UnknownProvider -> {
                // An unrecognized payment provider shows the update-required modal, whose button
                // opens the Play Store.
                CbreModalDialog.newInstance(CbreModalDialog.DisplayMode.UPDATE_REQUIRED, object: CbreModalDialog.ModalListener {
                    override fun onCtaClicked() {
                        requireContext().goToPlayStore()
                    }
                })
                    .show(parentFragmentManager, null)
            }
            else -> {}
        }
    }

    /**
     * Lets the user pick from the options carried in info, tagged with the spaces origin.
     */
    private fun selectPaymentMethod() {
        SelectPaymentMethodBottomSheet.newInstance(
            info.paymentOptions,
            paymentOrigin = EventCategory.SPACES.key
        )
            .apply {
                listener = SelectPaymentMethodBottomSheet.SelectPaymentMethodListener {
                    // The qualified receiver is needed because inside apply `this` is the bottom
                    // sheet; the chosen method goes back to the view model together with the same
                    // info and cost item.
                    this@CheckoutFragment.viewModel.setPaymentMethod(info, it, costItem)
                }
            }
            .show(parentFragmentManager, null)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // getInstance reads the key and account saved by PaymentConfiguration.init in
        // handlePayment.
        if (!::stripe.isInitialized) {
            val config = PaymentConfiguration.getInstance(requireContext().applicationContext)
            stripe = Stripe(requireContext().applicationContext, config.publishableKey, config.stripeAccountId)
        }
        stripe.handlePaymentResult(requestCode, data) {
             // Both Success and Unsuccessful count as a completed payment for the view model,
             // Failure shows the order-error modal, and any other outcome does nothing.
             if (it is PaymentResultListener.PaymentResult.Unsuccessful || it is PaymentResultListener.PaymentResult.Success) {
                 viewModel.paymentCompleted(info)
             } else if (it is PaymentResultListener.PaymentResult.Failure) {
                 CbreModalDialog.newInstance(CbreModalDialog.DisplayMode.ORDER_ERROR)
                     .show(parentFragmentManager, null)
            }
        }
    }

    companion object {

        private const val KEY_INFO = "info_item"
        private const val KEY_COST = "cost_item"

        @JvmStatic
        fun newInstance(info: CheckoutInfo, costItem: AdHocOrderCostItem) = CheckoutFragment()
            .apply {
                // bundleOf accepts only types a Bundle can hold, so CheckoutInfo and
                // AdHocOrderCostItem must be parcelable or serializable; otherwise it throws at
                // creation.
                arguments = bundleOf(KEY_INFO to info, KEY_COST to costItem)
            }
    }
}
