/*
 * Shows the user's event bookings as a list and runs the booking-cancellation flow. onCreate
 * subscribes to three LiveData streams on the fragment-scoped view model: list state, an event to
 * open in details, and cancellation steps. onViewCreated sets up pull-to-refresh and the bottom
 * inset, then requests bookings, but only inside the network-connected check. handleCancel handles
 * three cases. Initiate opens a confirmation dialog whose button asks the view model to cancel.
 * Details opens a confirmation screen. Completed is tracked and passed to an activity-scoped view
 * model that other fragments of the same activity can read.
 */
package com.dalteza.fusionapplication.feature.events.bookings

import android.os.Bundle
import android.text.SpannableString
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.common.ConfirmationFragment
import com.dalteza.fusionapplication.common.ConfirmationScreenModel
import com.dalteza.fusionapplication.common.MyEventsEmptyState
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentContentBinding
import com.dalteza.fusionapplication.feature.events.EventAnalytics
import com.dalteza.fusionapplication.feature.events.EventCancellationViewModel
import com.dalteza.fusionapplication.feature.events.EventMainFragment
import com.dalteza.fusionapplication.feature.events.bookings.model.MyEventAdapterItem
import com.dalteza.fusionapplication.feature.events.details.EventDetailsFragment
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.bold
import com.dalteza.fusionapplication.utility.extensions.goToFirstTab
import com.dalteza.fusionapplication.utility.extensions.inset
import com.dalteza.fusionapplication.utility.extensions.plus
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import com.dalteza.fusionapplication.common.base.CbreFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(CbreFragment::class)
class MyEventsFragment : Hilt_MyEventsFragment(R.layout.fragment_content) {

    companion object {
        fun newInstance() = MyEventsFragment()
    }

    /**
     * Set only when a non-empty list is presented, so it stays unassigned while only empty results
     * have arrived, and reading it then throws.
     */
    private lateinit var myEventsAdapterItem: List<MyEventAdapterItem>

    private val binding by viewBinding(FragmentContentBinding::bind)
    private val viewModel by viewModels<MyEventsViewModel>()

    /**
     * Scoped to the activity, so the cancellation result set here outlives this fragment and is
     * shared with other fragments in that activity.
     */
    private val eventCancellationViewModel: EventCancellationViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers use the fragment as lifecycle owner and are registered once per fragment
        // instance, not once per created view.
        viewModel.state.observe(this, ::handleState)
        viewModel.event.observe(this) {
            // The emitted value is asserted non-null before the details screen is built from it.
            EventDetailsFragment.newInstance(it!!).display(activity)
        }

        viewModel.cancel.observe(this, Observer(::handleCancel))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pull-to-refresh reuses getBookings, so it goes through the same connectivity check as
        // the first load.
        with(binding.contentView) {
            setItemDecorator(SpaceItemDecoration())
            onRefresh{ getBookings() }
            inset(activityBottomNavigationHeight)
        }
        // Initial load runs each time the view is created, for example after returning from the
        // back stack.
        getBookings()
    }

    /**
     * Failure goes to handleFailure. Loading shows skeleton rows. Success renders the list or the
     * empty state.
     */
    private fun handleState(state: Resource<List<MyEventAdapterItem>>){
        when (state) {
            is Resource.Failure -> handleFailure(state.throwable)
            is Resource.Loading -> showLoading()
            is Resource.Success -> presentMyBookingsList(state.data)
        }
    }

    private fun handleCancel(cancel: MyEventsViewModel.EventCancellation) {
        when (cancel) {
            is MyEventsViewModel.EventCancellation.Completed -> {
                EventAnalytics.trackEventCancelled(cancel.cancellation)
                eventCancellationViewModel.setData(cancel.cancellation)
            }
            is MyEventsViewModel.EventCancellation.Details -> displayEventCancelDetailScreen(cancel = cancel)
            is MyEventsViewModel.EventCancellation.Initiate -> showCancellationDialog(cancel)
        }
    }

    private fun getBookings() {
        // The view model request is made only inside the connectivity check's block, so no loading
        // state is triggered from here when that block does not run.
        Utility.ifNetworkConnected(context) {
            viewModel.getMyEventBookings()
        }
    }

    private fun presentMyBookingsList(myEvents : List<MyEventAdapterItem>) {
        // An empty result leaves the previous list field untouched and shows an empty state whose
        // action switches the activity to its first tab.
        if (myEvents.isNotEmpty()){
            myEventsAdapterItem = myEvents
           binding.contentView.withItems(myEvents)
        }else{
            binding.contentView.setEmptyState(MyEventsEmptyState(requireContext()))
            binding.contentView.emptyStateListener {
                requireActivity().goToFirstTab()
            }
        }
    }

    private fun showCancellationDialog(cancelInitiate: MyEventsViewModel.EventCancellation.Initiate){
        // The subtitle has content only when both title and session time are non-empty. It is the
        // alert text followed by a bold "title plus time" string built from those two values. If
        // either value is null or empty, the subtitle is blank.
        val cancelAlertText =  if (!cancelInitiate.eventTitle.isNullOrEmpty() &&
            !cancelInitiate.sessionTime.isNullOrEmpty()){
            val alertString = SpannableString(getString(R.string.event_cancel_alert_subtitle))
            val sessionDetail = getString(
                R.string.event_title_plus_time,
                cancelInitiate.eventTitle,
                cancelInitiate.sessionTime
            )
            alertString.plus(sessionDetail.bold())
        }else {
            SpannableString("")
        }

        CbreModalDialog.newInstance(getString(R.string.event_cancel_alert_title),
            image = ContextCompat.getDrawable(requireContext(), R.drawable.ic_event_cancel_alert),
            subtitle = cancelAlertText,
            ctaText = getString(R.string.cancel_booking),
            dismissText = getString(R.string.event_cancel_alert_keep),
            isDestructive = true,
            modalListener = object : CbreModalDialog.ModalListener {
                override fun onCtaClicked() {
                    // The connectivity check is repeated at confirmation time, because the network
                    // may have changed since the dialog opened.
                    Utility.ifNetworkConnected(context) {
                        viewModel.cancelBooking(cancelInitiate)
                    }
                }
            }).show(parentFragmentManager, null)

        // Recorded when the dialog is shown, whether or not the user goes on to confirm the
        // cancellation.
        EventAnalytics.trackEventCancelViewed(cancelInitiate.eventId, cancelInitiate.eventTitle)

    }

    private fun displayEventCancelDetailScreen(cancel: MyEventsViewModel.EventCancellation.Details) {
        // The screen and the refund analytics are skipped entirely if the name or time is missing,
        // or if the fragment is detached.
        if (cancel.eventName != null && cancel.sessionTime != null && activity != null) {
            val model =
                ConfirmationScreenModel(
                    iconResource = R.drawable.ic_event_cancel_cross,
                    actionBarTitle = getString(R.string.event_booking),
                    title = getString(
                        R.string.event_cancel_detail_text,
                        cancel.eventName,
                        cancel.sessionTime
                    ),
                    subtitle = getString(R.string.processing_refund),
                    subtitleColor = R.color.red_warning,
                    prompt = getString(R.string.event_cancel_email_notify),
                    cta = getString(R.string.view_my_events),
                    dismiss = getString(R.string.back_to_all_events)
                )

            val confirmationFragment = ConfirmationFragment.newInstance(model)
            // Set after creation and before display, so the confirmation fragment has it when
            // shown.
            confirmationFragment.mainFragmentClass = EventMainFragment::class.java
            confirmationFragment.display(activity)

            EventAnalytics.trackEventRefundViewed(cancel.eventId, cancel.eventName)
        }
    }

    override fun showLoading() {
        // Uses the booking row layout as the skeleton placeholder, so loading rows match the real
        // items.
        binding.contentView.withSkeletonLoader(R.layout.item_event_mybooking)
    }
}
