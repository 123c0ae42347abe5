/*
 * Shows one event's details and handles booking or cancelling it from a single footer button. The
 * event is loaded from either a booking or an event id passed in the arguments. onCreate
 * subscribes handlers to the view model's streams, and onViewCreated starts the load and reports
 * footer clicks to the view model, which replies through footerClick. The button's tag ("book" or
 * "cancel"), set in updateFooterButton, decides what a click does. currentEvent and
 * sessionPosition carry the loaded event and the last clicked session into the registration,
 * cost-check, checkout and cancel steps.
 */
package com.dalteza.fusionapplication.feature.events.details

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.common.ConfirmationFragment
import com.dalteza.fusionapplication.common.ConfirmationScreenModel
import com.dalteza.fusionapplication.utility.FragmentRouter
import com.dalteza.fusionapplication.customview.ButtonStyle
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentEventDetailsBinding
import com.dalteza.fusionapplication.feature.events.EventAnalytics
import com.dalteza.fusionapplication.feature.events.EventMainFragment
import com.dalteza.fusionapplication.feature.events.checkout.EventcheckoutFragment
import com.dalteza.fusionapplication.feature.events.details.EventDetailsViewModel.CalendarInfo
import com.dalteza.fusionapplication.feature.events.details.EventDetailsViewModel.CancelState
import com.dalteza.fusionapplication.feature.events.details.EventDetailsViewModel.CancelState.Done
import com.dalteza.fusionapplication.feature.events.details.EventDetailsViewModel.EventList
import com.dalteza.fusionapplication.feature.events.details.EventDetailsViewModel.FooterClick
import com.dalteza.fusionapplication.feature.events.details.EventDetailsViewModel.FooterInfo
import com.dalteza.fusionapplication.feature.events.details.EventDetailsViewModel.NoEvent
import com.dalteza.fusionapplication.feature.events.details.model.EventSessionStatus
import com.dalteza.fusionapplication.feature.events.model.EventDetails
import com.dalteza.fusionapplication.feature.events.model.MyEvent
import com.dalteza.fusionapplication.feature.events.model.ValidateAdHocOrderCostResult
import com.dalteza.fusionapplication.feature.events.registration.EventRegistrationFragment
import com.dalteza.fusionapplication.feature.payment.model.AdHocOrderCostItem
import com.dalteza.fusionapplication.utility.AppUtil
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.bold
import com.dalteza.fusionapplication.utility.extensions.launchSafely
import com.dalteza.fusionapplication.utility.extensions.plus
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import com.dalteza.fusionapplication.common.base.CbreFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(CbreFragment::class)
class EventDetailsFragment : Hilt_EventDetailsFragment(R.layout.fragment_event_details) {
    private val binding by viewBinding(FragmentEventDetailsBinding::bind)
    private val viewModel: EventDetailsViewModel by viewModels()
    /**
     * Set in presentEventList after a successful load and null until then; the footer logic, the
     * booking payload and checkout all read it.
     */
    private var currentEvent: EventDetails? = null
    /**
     * Stays -1 until the first FooterClick arrives; after that it indexes sessionList and is
     * passed to registration and checkout.
     */
    private var sessionPosition = -1


    /**
     * The observers use the fragment, not its view, as lifecycle owner, so they are registered
     * once per fragment instance and are not added again when the view is recreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.event.observe(this, ::handleEvent)
        viewModel.cancel.observe(this, ::handleCancel)
        viewModel.cost.observe(this, ::handleCost)
        viewModel.meeting.observe(this, ::presentMeetingLinkTapped)
        viewModel.calendar.observe(this, ::addBookingToCalendar)
        viewModel.footerInfo.observe(this, ::updateFooterButton)
        viewModel.footerClick.observe(this, ::handleFooterButtonClicking)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.cbreToolbarView.setTitle(getString(R.string.event_details_title))

        // get data from the bundle
        val eventId = arguments?.getString("EventId")
        val booking = arguments?.getParcelable<MyEvent>("booking")
        // A booking takes precedence over an event id; with neither, only the generic error is
        // shown and nothing is loaded.
        when {
            // if booking is available, get event by booking
            booking != null -> {
                viewModel.getEventBooking(booking)
                EventAnalytics.trackBookedEventViewed(booking)
            }
            !(eventId.isNullOrEmpty()) -> {
                // if event id is available, get event by id
                Utility.ifNetworkConnected(context) {
                    // The id load is only requested when Utility reports a network connection;
                    // otherwise this branch issues no request.
                    viewModel.getEventById(eventId)
                }
            }
            else -> showErrorMsg()
        }
        // The listener does not act on the click itself; the view model answers with a
        // FooterClick, which handleFooterButtonClicking acts on.
        binding.eventDetailsFooterBtn.setOnClickListener {
            viewModel.footerBtnClicked()
        }
    }

    /**
     * Bottom navigation is hidden on every resume, but only when the host activity implements
     * FragmentRouter.
     */
    override fun onResume() {
        super.onResume()
        (activity as? FragmentRouter)?.setBottomNavigationVisibility(View.GONE)
    }


    /**
     * Loading shows the spinner, Success hides it and renders the list, and Failure hides it
     * before handing the throwable to handleFailure.
     */
    private fun handleEvent(event: Resource<EventList>) {
        when (event) {
            is Resource.Failure -> {
                hideLoading()
                handleFailure(event.throwable){
                    // Only NoEvent is matched here; other throwables get no extra action from this
                    // lambda.
                    when (it) {
                        is NoEvent -> {
                            // After 250 ms the screen is popped first and the NoEvent message is
                            // shown second, so the message appears once this screen is gone.
                            Handler().postDelayed({
                                onBackPressed()
                                showError(it.message)
                            }, 250)
                        }
                    }
                }
            }
            is Resource.Loading -> showLoading()
            is Resource.Success -> {
                hideLoading()
                presentEventList(event.data)
            }
        }
    }

    /**
     * Done closes this screen, while Details opens the cancellation confirmation built in
     * displayEventCancelDetailScreen.
     */
    private fun handleCancel(cancel: Resource<out CancelState>) {
        when (cancel) {
            is Resource.Failure -> handleFailure(cancel.throwable)
            is Resource.Loading -> showLoading()
            is Resource.Success -> when (val data = cancel.data) {
                is CancelState.Details -> displayEventCancelDetailScreen(data)
                Done -> onBackPressed()

            }
        }
    }

    /**
     * On success, the cost item and payload from the view model go to checkout, together with the
     * sessionPosition stored by the last footer click.
     */
    private fun handleCost(cost: Resource<ValidateAdHocOrderCostResult>) {
        when (cost) {
            is Resource.Failure -> handleFailure(cost.throwable)
            is Resource.Loading -> showLoading()
            is Resource.Success -> {
                hideLoading()
                presentCheckoutScreen(
                    adHocOrderCostItem = cost.data.costItem,
                    payLoadData = cost.data.payLoadData
                )
            }
        }
    }

    /**
     * Analytics is recorded only when the list carries non-null event details, which also become
     * currentEvent for the footer and payload steps.
     */
    private fun presentEventList(eventList: EventList) {
        binding.eventDetailsRecyclerView.withItems(eventList.items)
        currentEvent = eventList.eventDetails
        currentEvent?.let {
            EventAnalytics.trackEventDetailsViewed(
                it,
                eventList.allowBooking,
                eventList.multiSession
            )
        }
    }

    /**
     * BOOKED shows a destructive cancel button, and CANCELLED, CANCELLING and SOLD_OUT hide it.
     * Any other status shows a filled book button only if showBookingBtn is true, cost is not
     * empty and allowBooking is exactly true. For example, allowBooking null with cost "10" still
     * hides the button.
     */
    private fun updateFooterButton(info: FooterInfo) = when (info.sessionStatus) {
        EventSessionStatus.BOOKED -> binding.eventDetailsFooterBtn.apply {
            // hide the button only when cancelling the booking is explicitly not allowed
            isGone = info.allowCancel == false
            text = getString(R.string.cancel_booking)
            buttonView.applyStyle(ButtonStyle.DESTRUCTIVE)
            // handleFooterButtonClicking compares this tag to route the click to the cancel flow.
            tag = "cancel"
        }
        EventSessionStatus.CANCELLED -> binding.eventDetailsFooterBtn.isGone = true
        EventSessionStatus.CANCELLING -> binding.eventDetailsFooterBtn.isGone = true
        EventSessionStatus.SOLD_OUT -> binding.eventDetailsFooterBtn.isGone = true
        else -> if (info.showBookingBtn && info.cost.isNotEmpty() && info.allowBooking == true) {
            // A null or blank custom text such as " " falls back to the book_now string.
            val customReserveButtonText = currentEvent?.reserveButtonText
                .takeUnless { it.isNullOrBlank() } ?: getString(R.string.book_now)
            binding.eventDetailsFooterBtn.apply {
                text = customReserveButtonText
                isVisible = true
                buttonView.applyStyle(ButtonStyle.FILLED)
                // This tag sends the next click to the registration or cost-check path.
                tag = "book"
            }
        } else binding.eventDetailsFooterBtn.isGone = true
    }

    /**
     * The tag is compared as a string; a null tag becomes "null", matches neither branch, and the
     * click then does nothing beyond storing sessionPosition.
     */
    private fun handleFooterButtonClicking(footer: FooterClick) {
        sessionPosition = footer.sessionPosition
        if (binding.eventDetailsFooterBtn.tag.toString() == "book") {
            // A non-empty customFields list means the registration form is needed first; a null or
            // empty list goes straight to the cost check.
            val isRegInfoRequired = currentEvent?.customFields.takeIf { !it.isNullOrEmpty() }

            if (isRegInfoRequired != null) {
                // if event registration info is required, display the registration screen
                EventRegistrationFragment.newInstance(sessionPosition, currentEvent)
                    .display(requireActivity())
            } else {
                // if registration info not required  need to display check out screen directly
                Utility.ifNetworkConnected(context) {
                    // The cost result comes back through viewModel.cost, and handleCost then opens
                    // checkout.
                    viewModel.validateAdHocOrderCost(getPayloadDataForBooking(sessionPosition) as Map<String, Any>)
                }
            }
        } else if (binding.eventDetailsFooterBtn.tag.toString() == "cancel") {
            // Starts empty, so when the title or the session time is missing the dialog shows no
            // subtitle.
            var eventTitle: SpannableString = SpannableString("")
            if (!(footer.eventTitle.isNullOrEmpty()) && !(footer.sessionTime.isNullOrEmpty())) {
                val title = SpannableString(getString(R.string.event_cancel_alert_subtitle))
                val detailText = getString(R.string.event_title_plus_time , footer.eventTitle , footer.sessionTime)
                // The result is the alert subtitle text followed by the bold "title plus time"
                // text.
                eventTitle = eventTitle.plus(title.plus(detailText.bold()))
            }


            context?.let { context ->
                // for booked  sessions
                CbreModalDialog.newInstance(
                    title = getString(R.string.event_cancel_alert_title),
                    subtitle = eventTitle,
                    image = ContextCompat.getDrawable(
                        context, R.drawable.ic_event_cancel_alert
                    ),
                    ctaText = getString(R.string.cancel_booking),
                    dismissText = getString(R.string.event_cancel_alert_keep),
                    true,
                    modalListener = object : CbreModalDialog.ModalListener {
                        // Only the confirm action is overridden; confirming asks the view model to
                        // cancel when the network is connected, and the result arrives in
                        // handleCancel.
                        override fun onCtaClicked() {
                            Utility.ifNetworkConnected(this@EventDetailsFragment.context) {
                                viewModel.cancelEventBooking()
                            }
                        }

                    }
                ).show(parentFragmentManager, null)
                // The analytics fields come from the "booking" argument, so both are null when the
                // screen was opened by event id.
                val booking = arguments?.getParcelable<MyEvent>("booking")
                EventAnalytics.trackEventCancelViewed(
                    eventId = booking?.eventId,
                    eventTitle = booking?.title
                )
            }
        }
    }

    /**
     * Looks up the session at adapterPosition; if currentEvent or its sessionList is null,
     * session_time and sessionid are null. capture_fields is empty because this payload is only
     * built when the event has no custom fields.
     */
    private fun getPayloadDataForBooking(adapterPosition: Int): Map<String, Any?> {
        val sessionTime = currentEvent?.sessionList?.get(adapterPosition)?.sessionTime
        val sessionId = currentEvent?.sessionList?.get(adapterPosition)?.sessionId
        return mapOf(
            "session_time" to sessionTime,
            "sessionid" to sessionId,
            "eventid" to currentEvent?.eventID,
            "capture_fields" to ArrayList<Any?>()
        )
    }

    /**
     * The title combines the event name and session time from the cancel state, and
     * EventMainFragment is registered as the main fragment class of the confirmation screen.
     */
    private fun displayEventCancelDetailScreen(cancellation: CancelState.Details) {
        ConfirmationFragment.newInstance(
            ConfirmationScreenModel(
                iconResource = R.drawable.ic_event_cancel_cross,
                actionBarTitle = getString(R.string.event_booking),
                title = getString(R.string.event_cancel_detail_text, cancellation.eventName, cancellation.sessionTime),
                subtitle = getString(R.string.processing_refund),
                subtitleColor = R.color.red_warning,
                prompt = getString(R.string.event_cancel_email_notify),
                cta = getString(R.string.view_my_events),
                dismiss = getString(R.string.back_to_all_events))
        ).apply {
           setMainFragmentClass(EventMainFragment::class.java)
        }.run {
            display(this@EventDetailsFragment.requireActivity())
        }
    }

    /**
     * Used when neither a booking nor an event id was supplied in the arguments.
     */
    private fun showErrorMsg() {
        showError(getString(R.string.event_api_error))
    }

    /**
     * Hands the CalendarInfo fields from the view model to AppUtil.addEventToCalendar unchanged.
     */
    private fun addBookingToCalendar(info: CalendarInfo) {
        AppUtil.addEventToCalendar(
            context,
            info.eventTitle,
            info.eventDescription,
            info.eventLocation,
            info.startTime,
            info.endTime
        )
    }

    /**
     * Needs currentEvent to be loaded, and uses sessionPosition from the last footer click to
     * select the session.
     */
    private fun presentCheckoutScreen(
        adHocOrderCostItem: AdHocOrderCostItem,
        payLoadData: Map<String, Any>
    ) {
        EventcheckoutFragment.newInstance(
            adapterPosition = sessionPosition,
            eventDetails = currentEvent!!,
            adHocOrderCostItem = adHocOrderCostItem,
            payLoadData = payLoadData
        ).display(requireActivity())
    }

    /**
     * Builds an ACTION_VIEW intent from the meeting link and launches it through launchSafely with
     * the fragment's context.
     */
    private fun presentMeetingLinkTapped(meetingLink: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(meetingLink))
        requireContext().apply {
            intent.launchSafely(this)
        }
    }

    /**
     * These two factories write the "EventId" and "booking" keys that onViewCreated reads, so the
     * keys must stay identical in both places.
     */
    companion object {
        fun newInstance(eventId: String?) =
            EventDetailsFragment().apply {
                arguments = bundleOf(
                    "EventId" to eventId
                )
            }

        fun newInstance(booking: MyEvent) =
            EventDetailsFragment().apply {
                arguments = bundleOf(
                    "booking" to booking
                )
            }
    }
}
