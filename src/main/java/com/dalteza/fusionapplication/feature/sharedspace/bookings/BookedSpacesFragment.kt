/*
 * Shows the user's space bookings in a refreshable list and handles cancelling, unlocking and
 * opening a booking. The fragment observes four streams from BookedSpacesViewModel: list state,
 * cancellation, unlock and navigation. Each stream emits a Resource that drives the loading,
 * content, empty or failure UI. Dialog buttons call back into the view model, and its next
 * emission on the matching stream drives the next UI step. All observers are registered in
 * onCreate with the fragment, not its view, as lifecycle owner.
 */
package com.dalteza.fusionapplication.feature.sharedspace.bookings

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.common.SpaceBookingsEmptyState
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentContentBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.analytics.model.EventParameter
import com.dalteza.fusionapplication.feature.analytics.model.ScreenName
import com.dalteza.fusionapplication.feature.sharedspace.bookedspace.BookedSpaceFragment
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.goToFirstTab
import com.dalteza.fusionapplication.utility.extensions.inset
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import com.dalteza.fusionapplication.utility.observeFresh

@AndroidEntryPoint(CbreFragment::class)
class BookedSpacesFragment : Hilt_BookedSpacesFragment(R.layout.fragment_content) {

    /**
     * Bound to the view inflated from fragment_content, so it can only be used while that view
     * exists.
     */
    private val binding by viewBinding(FragmentContentBinding::bind)
    /**
     * Scoped to this fragment, so the view model and its streams outlive configuration changes.
     */
    private val viewModel by viewModels<BookedSpacesViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Plain observe redelivers the last list state after recreation, so the list is redrawn
        // without a new load.
        viewModel.state.observe(this, ::handleState)
        // A cancellation, unlock or opened booking the view model still holds was handled before
        // recreation, so only later ones show a dialog or a screen.
        viewModel.cancellation.observeFresh(this, ::handleCancellation)
        viewModel.unlock.observeFresh(this, ::handleUnlock)
        viewModel.navigate.observeFresh(this, ::goToBooking)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsUtil.trackScreensForFb(activity, ScreenName.SPACES_MYBOOKINGS.key)
        binding.contentView.setItemDecorator(SpaceItemDecoration(0, true))
        // Pull-to-refresh reuses the same network-guarded load as the first display.
        binding.contentView.onRefresh { getSpaceBookings() }
        binding.contentView.inset(activityBottomNavigationHeight)

        // Runs every time the view is created, including after returning from the back stack.
        getSpaceBookings()
    }

    /**
     * An empty successful list shows the empty state instead of an empty list, and Loading shows
     * skeleton rows built from row_booked_space.
     */
    private fun handleState(state: Resource<out List<BookedSpacesAdapterItem>>) {
        when (state) {
            is Resource.Success -> {
                hideLoading()

                if (state.data.isNotEmpty()) {
                    binding.contentView.withItems(state.data)
                } else {
                    showNoBookings()
                }
            }

            is Resource.Failure -> handleFailure(state.throwable)
            is Resource.Loading -> binding.contentView.withSkeletonLoader(R.layout.row_booked_space)
        }
    }

    /**
     * Confirmation opens the confirm dialog, NotCancellable shows an alert with the cut-off time,
     * and Complete reloads the list. Loading here uses the blocking loader rather than skeleton
     * rows.
     */
    private fun handleCancellation(cancellation: Resource<out BookedSpacesViewModel.CancellationState>) {
        when (cancellation) {
            is Resource.Success -> {
                hideLoading()

                val data = cancellation.data

                when (data) {
                    is BookedSpacesViewModel.CancellationState.Confirmation -> {
                        showCancellationConfirmationDialog(data)
                    }
                    is BookedSpacesViewModel.CancellationState.NotCancellable -> {
                        Utility.showAlert(requireContext(), getString(R.string.space_not_cancellable_msg, data.cutOffTime))
                    }
                    BookedSpacesViewModel.CancellationState.Complete -> {
                        // Reloads directly through the view model, without the network check that
                        // getSpaceBookings applies.
                        viewModel.getMyBookedSpaceList()
                    }
                    else -> {}
                }
            }

            is Resource.Failure -> handleFailure(cancellation.throwable)
            is Resource.Loading -> showLoading()
        }
    }

    /**
     * A failure wrapping UnlockError both offers a retry dialog for its booking and reports the
     * wrapped error. Any other failure is only reported.
     */
    private fun handleUnlock(unlock: Resource<out Any>) {
        when (unlock) {
            is Resource.Success -> {
                hideLoading()

                CbreModalDialog.newInstance(CbreModalDialog.DisplayMode.ACCESS_GRANTED).show(parentFragmentManager, null)
            }

            is Resource.Failure -> {
                if (unlock.throwable is BookedSpacesViewModel.UnlockError) {
                    presentUnlockError(unlock.throwable.bookingId)
                    handleFailure(unlock.throwable.error)
                } else {
                    handleFailure(unlock.throwable)
                }
            }
            is Resource.Loading -> showLoading()
        }
    }

    /**
     * If there is no connection, the view model is not asked, so the list keeps whatever state it
     * last showed.
     */
    private fun getSpaceBookings() {
        Utility.ifNetworkConnected(context) {
            viewModel.getMyBookedSpaceList()
        }
    }

    /**
     * Logs the view to both analytics paths, keyed by space id, before opening the booking's
     * detail screen.
     */
    private fun goToBooking(item: BookedSpaceItem) {
        AnalyticsUtil.trackEvents(
            context, EventName.SPACE_DETAILS_VIEWED.key,
            EventCategory.SPACES.key, item.spaceId, bundleOf(
                EventParameter.SPACE_ID.key to item.spaceId,
                EventParameter.SPACE_NAME.key to item.title
            )
        )
        AnalyticsHelper.trackEvent(
            AnalyticsEvent.SPACE_DETAILS_VIEWED,
            AnalyticsCategory.SPACES,
            mapOf(
                AnalyticsParameter.ITEM_ID to item.spaceId
            )
        )
        BookedSpaceFragment.newInstance(item).display(requireActivity())
    }

    /**
     * Builds the subtitle as base text plus booking details. For example, with a 7-character base
     * and 20 characters of details, the text is 27 characters long and the bold span covers
     * indices 7 to 27.
     */
    private fun showCancellationConfirmationDialog(confirmation: BookedSpacesViewModel.CancellationState.Confirmation) {
        val subtitleBase = getString(R.string.space_cancel_alert_subtitle_base)
        val subtitle = SpannableString(subtitleBase + getString(
            R.string.space_cancel_alert_subtitle_info,
            confirmation.title,
            confirmation.date
        ))

        // Only the booking details after the base text are shown in bold
        subtitle.setSpan(StyleSpan(Typeface.BOLD), subtitleBase.length, subtitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The positive button cancels the booking, and the other button only closes the dialog.
        CbreModalDialog.newInstance(
            getString(R.string.space_cancel_alert_title),
            subtitle,
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_event_cancel_alert),
            getString(R.string.space_cancel_alert_Cancel),
            getString(R.string.space_cancel_alert_keep),
            true,
            object : CbreModalDialog.ModalListener {
                override fun onCtaClicked() {
                    // Both the cancel request and its analytics run only when connected. The
                    // result comes back through the cancellation stream.
                    Utility.ifNetworkConnected(context) {
                        viewModel.cancelSpace(confirmation.bookingId)
                        AnalyticsUtil.trackAnalyticsForBe(
                            context,
                            EventName.SPACE_CANCELLED.key,
                            EventCategory.SPACES.key, confirmation.bookingId
                        )
                        AnalyticsHelper.trackEvent(
                            AnalyticsEvent.SPACE_CANCELLED,
                            AnalyticsCategory.SPACES,
                            mapOf(
                                AnalyticsParameter.ITEM_ID to confirmation.bookingId,
                                AnalyticsParameter.CONTENT_ID to confirmation.bookingId
                            )
                        )
                    }
                }
            }
        ).show(parentFragmentManager, null)
    }

    /**
     * The booking id is captured so the retry targets the same booking that failed.
     */
    private fun presentUnlockError(bookingId: String) {
        val dialog = CbreModalDialog.newInstance(CbreModalDialog.DisplayMode.ACCESS_DENIED)

        dialog.setListener(object : CbreModalDialog.ModalListener {
            override fun onCtaClicked() {
                // The outcome returns through handleUnlock, so a repeated failure opens this
                // dialog again.
                viewModel.unlockSpace(bookingId)
            }
        })

        dialog.show(parentFragmentManager, null)
    }

    private fun showNoBookings() {
        // The empty state's action sends the user to the first tab of the hosting activity.
        binding.contentView.setEmptyState(SpaceBookingsEmptyState(requireContext())) {
            requireActivity().goToFirstTab()
        }
    }

    companion object {

        /**
         * Takes no arguments because the bookings are loaded by the view model, not passed in.
         */
        fun newInstance(): BookedSpacesFragment = BookedSpacesFragment()
    }
}
