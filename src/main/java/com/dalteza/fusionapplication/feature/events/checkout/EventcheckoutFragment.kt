/*
 * Shows the checkout for one paid event session and places its booking. onCreate reads the event,
 * the session index, the cost and the booking payload from the arguments and starts observing the
 * view model's state and the chosen card. onViewCreated fills in the order summary, the payment
 * choice and up to two policy checkboxes, and asks for saved cards only when a card may be used.
 * placeOrder checks the payment method and the checkboxes, builds the payload, then either accepts
 * any unaccepted policies first or books at once. The state the view model sends back opens the
 * booked screen, a card challenge or an update-required dialog. bookingId and stripe hold the
 * challenge until onActivityResult confirms it.
 */
package com.dalteza.fusionapplication.feature.events.checkout

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.common.ConfirmationScreenModel
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentEventCheckoutBinding
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.events.bookings.EventBookingSuccessFragment
import com.dalteza.fusionapplication.feature.events.checkout.EventCheckoutViewModel.EventCheckoutState
import com.dalteza.fusionapplication.feature.events.checkout.model.CartProductAdapterItem
import com.dalteza.fusionapplication.feature.events.checkout.model.CartProductGeneralAdapterItem
import com.dalteza.fusionapplication.feature.events.model.EventDetails
import com.dalteza.fusionapplication.feature.legal.model.Policy
import com.dalteza.fusionapplication.feature.payment.PaymentRepository
import com.dalteza.fusionapplication.feature.payment.model.AdHocOrderCostItem
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentMethod
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentType
import com.dalteza.fusionapplication.utility.extensions.formatPrice
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.stripe.android.PaymentConfiguration
import com.stripe.android.Stripe
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Checkout of a paid event session: the order summary, the card to pay with (the payment part's
 * card selection), the event's terms, then the booking and, when the card asks for it, the card
 * challenge before the booking is confirmed.
 */
@AndroidEntryPoint(CbreFragment::class)
class EventcheckoutFragment : Hilt_EventcheckoutFragment(R.layout.fragment_event_checkout) {

    @Inject
    lateinit var paymentRepository: PaymentRepository

    private val binding by viewBinding(FragmentEventCheckoutBinding::bind)
    private val viewModel by viewModels<EventCheckoutViewModel>()
    private lateinit var event: EventDetails
    private lateinit var cost: AdHocOrderCostItem
    /**
     * Null values are kept here but left out when the payload is built in placeOrder.
     */
    private lateinit var payLoadData: HashMap<String, Any?>
    /**
     * An index into event.sessionList. It is read with getOrNull, so an index out of range gives a
     * null session and blank session times.
     */
    private var sessionPosition = 0
    /**
     * Set only when the state is a PaymentChallenge; onActivityResult needs both this and
     * bookingId.
     */
    private var stripe: Stripe? = null
    private var bookingId: String? = null

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        sessionPosition = args.getInt(KEY_POSITION)
        // Every key must be present. A missing event fails on !!, and a missing cost or payload
        // fails its cast.
        event = args.getParcelable(KEY_EVENT)!!
        cost = args.getSerializable(KEY_COST) as AdHocOrderCostItem
        payLoadData = args.getSerializable(KEY_PAYLOAD) as HashMap<String, Any?>
        viewModel.state.observe(this, ::handleState)
        // Only a successful result that carries a card fills the payment view. A loading or failed
        // result keeps the card already chosen.
        viewModel.card.observe(this) { card ->
            (card as? Resource.Success)?.data?.let { binding.paymentDetailsView.paymentMethod = it }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val session = event.sessionList.getOrNull(sessionPosition)
        // The event's own currency symbol wins; the building's symbol is used only when the event
        // has none.
        val currency = event.currencySymbol ?: building.currencySymbol
        binding.cbreToolbarView.setTitle(getString(R.string.event_booking))
        binding.cbreToolbarView.setOnBackClickListener { onBackPressed() }
        binding.tvEventTitle.text = event.title
        binding.eventTimeDuration.text = session?.startEndTime ?: session?.sessionTime
        // Two rows: the ticket line with quantity 1 at the ticket cost, then a bold total built
        // from totalCost.
        binding.rvOrderSummary.withItems(listOf(
            CartProductAdapterItem(event.eventID, event.title.orEmpty(), 1, cost.ticketCost.toFloat(), currency),
            CartProductGeneralAdapterItem("total", getString(R.string.event_booking), cost.totalCost.toFloat().formatPrice(currency), isTitleBold = true, isCostBold = true)
        ))
        // Examples: totalCost 0 gives no options, so the view is hidden and no cards are fetched.
        // payNow false and payLater true gives [LATER]. Both false gives [CARD]. Both true gives
        // [CARD, LATER].
        val options = paymentOptions()
        binding.paymentDetailsView.isVisible = options.isNotEmpty()
        binding.paymentDetailsView.initialise(paymentOptions = options, paymentOrigin = "events")
        // The first policy in the list always goes to vTerms. If the event has no terms, its
        // privacy policy becomes the first and is rendered on vTerms.
        policies().forEachIndexed { i, policy ->
            (if (i == 0) binding.vTerms else binding.vPolicies).render(policy, screen = AnalyticsScreen.EVENT_CONFIRM_ORDER_VIEW, category = AnalyticsCategory.EVENT)
        }
        // The fixed button and the scrolling button both place the order.
        listOf(binding.placeEventOrderBtn, binding.placeEventOrderBtnScrollable).forEach { it.setOnClickListener { placeOrder() } }
        if (options.contains(PaymentType.CARD)) viewModel.getCards()
    }

    /** A free session asks for no payment. */
    private fun paymentOptions() = if (cost.totalCost <= 0) emptyList()
        else listOfNotNull(PaymentType.CARD.takeIf { cost.payNow || !cost.payLater }, PaymentType.LATER.takeIf { cost.payLater })

    /**
     * Terms come before privacy, and missing policies are dropped; placeOrder relies on this same
     * order and indexing.
     */
    private fun policies(): List<Policy> = listOfNotNull(event.eventPolicies?.eventTerms, event.eventPolicies?.eventPrivacy)

    private fun placeOrder() {
        val method = binding.paymentDetailsView.paymentMethod
        // A method is needed only when there are payment options. A free session places the order
        // with no method and is sent as pay_later.
        if (method == null && paymentOptions().isNotEmpty()) {
            binding.paymentDetailsView.displayPaymentSelector(parentFragmentManager)
            return
        }
        // Each rendered checkbox must be ticked, using the same index-to-view mapping as
        // onViewCreated. Otherwise the order stops silently.
        if (!policies().indices.all { (if (it == 0) binding.vTerms else binding.vPolicies).isChecked() }) return
        // The keys put after copying the payload overwrite any key of the same name from
        // payLoadData.
        val payload = HashMap<String, Any>().apply {
            payLoadData.forEach { (k, v) -> if (v != null) put(k, v) }
            put("payment_timing", if (method is PaymentMethod.CardMethod) "pay_now" else "pay_later")
            (method as? PaymentMethod.CardMethod)?.let { put("card_id", it.id) }
            put("cost", cost.totalCost)
        }
        val unaccepted = policies().filter { !it.accepted }
        // Unaccepted policies are passed with the payload, so the booking can follow their
        // acceptance.
        if (unaccepted.isEmpty()) viewModel.bookEvent(payload) else viewModel.acceptPolicies(ArrayList(unaccepted), payload)
    }

    private fun handleState(state: Resource<EventCheckoutState>) {
        when (state) {
            is Resource.Loading -> showLoading()
            is Resource.Failure -> handleFailure(state.throwable)
            is Resource.Success -> {
                hideLoading()
                when (val result = state.data) {
                    is EventCheckoutState.Booked -> showBooked()
                    is EventCheckoutState.PaymentChallenge -> {
                        // Stored before the challenge starts, so the result handler knows which
                        // booking to confirm.
                        bookingId = result.bookingId
                        // The payment configuration is set up with the key the server returned
                        // before the Stripe instance is built.
                        PaymentConfiguration.init(requireContext().applicationContext, result.key)
                        stripe = Stripe(requireContext().applicationContext, result.key, result.accountId).also {
                            // The challenge runs with this fragment as its host, so its result
                            // returns through onActivityResult.
                            it.handleNextActionForPayment(this, result.secret)
                        }
                    }
                    // A payment provider the app cannot handle shows the update-required dialog
                    // instead of a booking.
                    EventCheckoutState.UnknownPaymentProvider ->
                        CbreModalDialog.newInstance(CbreModalDialog.DisplayMode.UPDATE_REQUIRED).show(parentFragmentManager, null)
                }
            }
        }
    }

    /**
     * The confirmation uses the same session index as the summary; a null session leaves the
     * prompt empty.
     */
    private fun showBooked() {
        val session = event.sessionList.getOrNull(sessionPosition)
        val model = ConfirmationScreenModel(
            iconResource = R.drawable.ic_event_booking_success,
            actionBarTitle = getString(R.string.event_booking),
            title = event.title,
            subtitle = getString(R.string.common_booking_confirmed),
            subtitleColor = R.color.event_confirmed,
            prompt = session?.sessionTime,
            cta = getString(R.string.view_my_events),
            dismiss = getString(R.string.back_to_all_events)
        )
        EventBookingSuccessFragment.newInstance(model, event, session).display(requireActivity())
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // With no pending challenge there is no bookingId, so results that do not come from a
        // challenge are ignored.
        val id = bookingId ?: return
        // The challenge's outcome is settled by the server when the booking is finalised.
        if (stripe?.isPaymentResult(requestCode, data) == true) viewModel.confirmPayment(id)
    }

    companion object {
        private const val KEY_POSITION = "adapterPosition"
        private const val KEY_EVENT = "eventDetails"
        private const val KEY_COST = "adHocOrderCostItem"
        private const val KEY_PAYLOAD = "payLoadData"

        /**
         * The payload is copied into a HashMap so it can go into the bundle as a Serializable;
         * null values are allowed.
         */
        @JvmStatic
        fun newInstance(
            adapterPosition: Int,
            eventDetails: EventDetails,
            adHocOrderCostItem: AdHocOrderCostItem,
            payLoadData: Map<String, Any?>
        ) = EventcheckoutFragment().apply {
            arguments = bundleOf(
                KEY_POSITION to adapterPosition,
                KEY_EVENT to eventDetails,
                KEY_COST to adHocOrderCostItem,
                KEY_PAYLOAD to HashMap(payLoadData)
            )
        }
    }
}
