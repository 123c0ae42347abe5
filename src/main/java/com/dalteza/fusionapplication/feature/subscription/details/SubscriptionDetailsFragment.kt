/*
 * Shows one subscription's details and lets the user cancel it or change the card that pays for
 * it. The subscription arrives as a fragment argument and is replaced by the view model's copy
 * once retrieveSubscription succeeds. Each successful load then fetches the card list, and that
 * result decides whether the card selector, a not-found error or an add button is shown. A
 * "selected_card" fragment result carrying a different card opens a confirm dialog that asks the
 * view model to update the card. Cancelling follows the same confirm-then-view-model path, with
 * loading shown while the dialog is open.
 */
package com.dalteza.fusionapplication.feature.subscription.details

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentSubscriptionBinding
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.payment.managecards.ManageCardsFragment
import com.dalteza.fusionapplication.feature.payment.managecards.model.CardEditMode
import com.dalteza.fusionapplication.feature.payment.model.CardModel
import com.dalteza.fusionapplication.feature.subscription.history.SubscriptionHistoryFragment
import com.dalteza.fusionapplication.feature.subscription.model.SubscriptionDetailsResponse
import com.dalteza.fusionapplication.feature.subscription.model.SubscriptionStatus
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.bold
import com.dalteza.fusionapplication.utility.extensions.formatPrice
import com.dalteza.fusionapplication.utility.extensions.inset
import com.dalteza.fusionapplication.utility.extensions.requireString
import com.dalteza.fusionapplication.utility.listener.DialogListener
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates Hilt_SubscriptionDetailsFragment on top of CbreFragment, which is where members
 * this class uses but does not declare come from, such as showLoading, cbreToolbar and building.
 */
@AndroidEntryPoint(CbreFragment::class)
class SubscriptionDetailsFragment :
    Hilt_SubscriptionDetailsFragment(R.layout.fragment_subscription) {

    private val binding: FragmentSubscriptionBinding by viewBinding(FragmentSubscriptionBinding::bind)
    private val viewModel: SubscriptionDetailsViewModel by viewModels()

    /**
     * Set from the arguments in onCreate and overwritten by updateSubscriptionDetails, so the
     * dialogs and card matching always use the latest copy; reading it before onCreate assigns it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var subscription: SubscriptionDetailsResponse

    companion object {
        @JvmStatic
        fun newInstance(subscription: SubscriptionDetailsResponse) =
            SubscriptionDetailsFragment().apply {
                // The key must match the one onCreate reads back; bundleOf only accepts Parcelable
                // or Serializable objects and throws IllegalArgumentException for other types.
                arguments = bundleOf("SUBSCRIPTION" to subscription)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both observers use the fragment as lifecycle owner, so they are attached once per
        // fragment instance rather than once per view.
        viewModel.cards.observe(this, ::handleCards)
        viewModel.subscription.observe(this, ::handleSubscription)
        // The bundle must hold "card_id" and "last_4" strings, because requireString is used for
        // both. The dialog only opens when the network is up and the chosen id differs from the
        // current one: with cardId 12, choosing "12" does nothing and choosing "15" asks for
        // confirmation.
        setFragmentResultListener("selected_card") { _, bundle ->

            Utility.ifNetworkConnected(context) {
                if (bundle.requireString("card_id") != subscription.cardId.toString()) {
                    showUpdateCreditCardDialog(
                        bundle.requireString("card_id"),
                        bundle.requireString("last_4")
                    )

                }
            }

        }
        // The subscription argument must be present and of the expected type
        val arguments = requireArguments()
        // A missing key fails here with IllegalArgumentException; a value of the wrong type fails
        // on the next statement with IllegalStateException.
        require(arguments.containsKey("SUBSCRIPTION")) { "Bundle has no key SUBSCRIPTION" }
        subscription = arguments["SUBSCRIPTION"] as? SubscriptionDetailsResponse
            ?: throw IllegalStateException("Wrong type found in Bundle for key SUBSCRIPTION")
    }

    /**
     * On success the details are drawn first. The Cancel state then also locks the card selector,
     * because updateSubscriptionDetails does that only for a CANCELLED status.
     */
    private fun handleSubscription(it: Resource<SubscriptionDetailsViewModel.SubscriptionState>) {
        when (it) {
            is Resource.Failure -> {
                hideLoading()
                handleFailure(it.throwable)
            }
            is Resource.Loading -> {
                showLoading()
            }
            is Resource.Success -> {
                updateSubscriptionDetails(it.data.details)
                if (it.data is SubscriptionDetailsViewModel.SubscriptionState.Cancel) {
                    disableCreditCardChange()
                }
                hideLoading()
            }
        }
    }


    /**
     * The Cancel button hidden in onViewCreated and in updateSubscriptionDetails reappears only
     * here, after the card lookup has either succeeded or failed.
     */
    private fun handleCards(it: Resource<List<CardModel>>) {
        when (it) {
            is Resource.Failure -> {
                binding.creditCardSelector.visibility = View.GONE
                hideCreditCardProgressBar()
                showCreditCardNotFoundError()
                showCancelButton()
            }
            is Resource.Loading -> {
                showCreditCardProgressBar()
            }
            is Resource.Success -> {
                hideCreditCardProgressBar()
                showCancelButton()
                // Ids are compared as strings because subscription.cardId is converted with
                // toString; cardId 42 matches a card whose cardId is "42". Only the first match is
                // used.
                it.data.firstOrNull {
                    it.cardId == subscription.cardId.toString()
                }?.let { cardModel ->
                    if (!building.enable_stripe_subscription_source == true) {
                        disableCreditCardChange()
                    }
                    showCreditCardDetails(cardModel)

                } ?: run {
                    binding.creditCardSelector.visibility = View.GONE
                    showCreditCardNotFoundError()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs each time the view is created, so returning to this screen reloads the
        // subscription, and through updateSubscriptionDetails the cards as well.
        viewModel.retrieveSubscription(subscription.id)
        cbreToolbar.setTitle(getString(R.string.subscriptions_title))
        binding.run {
            relativeLayout.inset(activityBottomNavigationHeight)
            txtSubscriptionName.text = subscription.name
            // The selector and the add button both open the card screen in SELECT mode with the
            // CONCIERGE category key.
            creditCardSelector.setCreditCardSelectorListener {
                ManageCardsFragment.newInstance(
                    CardEditMode.SELECT,
                    EventCategory.CONCIERGE.key
                ).display(activity)
            }
            btnCancel.setOnClickListener {
                Utility.ifNetworkConnected(context) {
                    // Loading is shown before the dialog opens; the No branch of
                    // showCancelConfirmDialog hides it again.
                    showLoading()
                    showCancelConfirmDialog()
                }
            }
            addBtn.setOnClickListener { ManageCardsFragment.newInstance(
                CardEditMode.SELECT,
                EventCategory.CONCIERGE.key
            ).display(requireActivity()) }
            tvSubscriptionHistory.setOnClickListener {
                SubscriptionHistoryFragment.newInstance().display(activity)
            }
            // Hidden until handleCards has a card result, so the cancel action only appears after
            // the card lookup has finished.
            hideCancelButton()
        }

    }


    private fun showCreditCardDetails(cardModel: CardModel) {
        binding.run {
            creditCardSelector.setCardLast4Digits(cardModel.last4)
            creditCardSelector.visibility = View.VISIBLE
            creditCardError.visibility = View.GONE
            addBtn.visibility = View.GONE
        }
    }

    private fun disableCreditCardChange() = binding.creditCardSelector.disableChangeCreditCard()


    private fun showCreditCardNotFoundError() {
        binding.run {
            creditCardError.visibility = View.VISIBLE
            addBtn.visibility = View.VISIBLE
        }
    }

    private fun showCreditCardProgressBar() {
        binding.creditCardProgress.visibility = View.VISIBLE
    }

    private fun hideCreditCardProgressBar() {
        binding.creditCardProgress.visibility = View.GONE
    }

    private fun showPendingSubscriptionDetails() {
        binding.txtSubscriptionDetails.setText(R.string.sub_pending)
    }

    private fun showApprovedSubscriptionDetails() {
        // The start date is located inside the formatted message and bolded by start index and
        // length; for example, a date of length 10 found at index 18 is passed as bold(18, 10).
        getString(R.string.sub_approved_msg, subscription.startDate).let {
            val startIndex = it.indexOf(subscription.startDate)
            val finalString = it.bold(startIndex, subscription.startDate.length)
            binding.txtSubscriptionDetails.setText(finalString)
        }
    }

    private fun showCancelButton() {
        binding.btnCancel.visibility = View.VISIBLE
    }

    private fun hideCancelButton() {
        binding.btnCancel.visibility = View.GONE
    }

    /**
     * Stores the refreshed subscription and writes the status text. ACTIVE shows the renewal date
     * and the price in the building currency, and CANCELLED also disables card change and the
     * cancel button. Statuses other than the four handled leave the text unchanged.
     */
    private fun updateSubscriptionDetails(subscription: SubscriptionDetailsResponse) {
        this.subscription = subscription
        when (SubscriptionStatus.fromString(subscription.status)) {

            SubscriptionStatus.ACTIVE -> {
                binding.txtSubscriptionDetails.setText(
                    getString(
                        R.string.sub_auto_renew,
                        subscription.renewalDate,
                        subscription.cost.toFloat()
                            .formatPrice(building.currencySymbol, true)
                    )
                )
            }
            SubscriptionStatus.PENDING -> showPendingSubscriptionDetails()
            SubscriptionStatus.CANCELLED -> {
                binding.txtSubscriptionDetails.setText(
                    getString(
                        R.string.sub_end_date,
                        subscription.cancelDate
                    )
                )
                disableCreditCardChange()
                binding.btnCancel.isEnabled = false
                binding.btnCancel.text = getString(R.string.cancelled)
            }
            SubscriptionStatus.APPROVED -> showApprovedSubscriptionDetails()
            else -> {}
        }
        // The Cancel button is hidden on every refresh and comes back through handleCards; when
        // offline no card fetch starts, so it stays hidden.
        hideCancelButton()

        Utility.ifNetworkConnected(context) {
            showCreditCardProgressBar()
            viewModel.getCreditCardDetails()
        }

    }

    private fun showCancelConfirmDialog() {

        Utility.getConfirmDialog(
            activity,
            getString(R.string.cancel_title),
            getString(R.string.alert_cancel, subscription.name),
            getString(R.string.yes), getString(R.string.no),
            false, object : DialogListener {
                override fun positiveMethod(dialog: DialogInterface?, id: Int) {
                    // Passes the whole current subscription rather than only its id.
                    viewModel.cancelSubscription(subscription)
                }

                override fun negativeMethod(dialog: DialogInterface?, id: Int) {
                    hideLoading()
                }
            }
        )
    }

    private fun showUpdateCreditCardDialog(cardId: String, cardLastFourDigits: String) {

        Utility.getConfirmDialog(
            activity,
            getString(R.string.update_credit_card_title),
            getString(R.string.update_credit_card_message) + "..." + cardLastFourDigits,
            getString(R.string.yes), getString(R.string.no),
            false, object : DialogListener {
                override fun positiveMethod(dialog: DialogInterface?, id: Int) {
                    // Uses the subscription held when Yes is tapped, which may be the refreshed
                    // copy from updateSubscriptionDetails.
                    viewModel.updateCardDetails(subscription, cardId)
                }

                override fun negativeMethod(dialog: DialogInterface?, id: Int) {
                    hideLoading()
                }
            }
        )
    }

    override fun onBackPressed(): Boolean {
        // Marks the home tab as checked before the default back handling runs, and returns
        // whatever the base class decides.
        setBottomNavigationbarHomeChecked()
        return super.onBackPressed()
    }
}
