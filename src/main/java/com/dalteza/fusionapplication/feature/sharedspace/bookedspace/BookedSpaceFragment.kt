/*
 * Shows the details of one booked space and lets the user cancel the booking, unlock its door or
 * pull to refresh it. newInstance puts the BookedSpaceItem into the arguments. onViewCreated reads
 * it into spaceItem, and displaySpace then binds every row and sets up the click listeners.
 * Observers registered once in onCreate receive the view model's cancel, refresh and unlock
 * results and pass them to handleCancel, handleSpace and handleUnlock. handleSpace replaces
 * spaceItem and renders the whole screen again. The bottom navigation is hidden while the fragment
 * is resumed and shown again once it stops.
 */
package com.dalteza.fusionapplication.feature.sharedspace.bookedspace

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.utility.FragmentRouter
import com.dalteza.fusionapplication.customview.ButtonStyle
import com.dalteza.fusionapplication.data.model.ExternalLinksFieldsModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentBookedSpaceDetailsBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.analytics.model.EventParameter
import com.dalteza.fusionapplication.feature.sharedspace.bookings.BookedSpaceItem
import com.dalteza.fusionapplication.feature.sharedspace.model.SpaceApprovalStatus
import com.dalteza.fusionapplication.utility.AndroidUtil
import com.dalteza.fusionapplication.utility.extensions.exhaustive
import com.dalteza.fusionapplication.utility.ifNetworkConnected
import com.dalteza.fusionapplication.utility.showAlert
import com.dalteza.fusionapplication.utility.toDayHourMin
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import com.dalteza.fusionapplication.common.base.CbreFragment
import dagger.hilt.android.AndroidEntryPoint
import com.dalteza.fusionapplication.utility.observeFresh

/**
 * Hilt generates the superclass Hilt_BookedSpaceFragment from this annotation, with the class in
 * the annotation as its base, and the layout id passed to it is the one the view is inflated from.
 */
@AndroidEntryPoint(CbreFragment::class)
class BookedSpaceFragment :
    Hilt_BookedSpaceFragment(R.layout.fragment_booked_space_details) {

    /**
     * Scoped to this fragment, so the LiveData it holds is kept across configuration changes.
     */
    internal val viewModel by viewModels<BookedSpaceViewModel>()

    private val binding: FragmentBookedSpaceDetailsBinding by viewBinding(FragmentBookedSpaceDetailsBinding::bind)

    /**
     * It must be set before any code reads it. onViewCreated sets it from the arguments, and
     * handleSpace replaces it after each successful refresh.
     */
    internal lateinit var spaceItem: BookedSpaceItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(viewModel) {
            // The fragment itself is the lifecycle owner, so these observers are registered once
            // per fragment rather than once per view.
            cancelSpace.observe(this@BookedSpaceFragment, ::handleCancel)
            spaceDetails.observe(this@BookedSpaceFragment, ::handleSpace)
            // An unlock result still held was shown before recreation, so only a later one is.
            unlock.observeFresh(this@BookedSpaceFragment, ::handleUnlock)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))

        // Precondition: the arguments must hold KEY_SPACE as a BookedSpaceItem. A missing key
        // throws IllegalArgumentException, and a value of any other type throws
        // IllegalStateException.
        spaceItem = requireArguments().let { bundle ->
            if (!bundle.containsKey(KEY_SPACE)) throw IllegalArgumentException("Bundle has no key $KEY_SPACE")
            bundle.get(KEY_SPACE) as? BookedSpaceItem
                ?: throw IllegalStateException("Wrong type found in Bundle for key $KEY_SPACE")
        }

        displaySpace()
    }

    /**
     * Binds every view from the current spaceItem and sets its listeners. It runs on first view
     * creation and again after each successful refresh, so listeners are replaced rather than
     * added.
     */
    private fun displaySpace() {
        binding.imageSlider.load(spaceItem.imageSlider, spaceItem.title, spaceItem.location)

        // exhaustive makes the when cover every SpaceApprovalStatus. UNKNOWN hides the label
        // instead of giving it text.
        when (spaceItem.status) {
            SpaceApprovalStatus.PENDING -> {
                binding.statusLabel.text = getString(R.string.spaces_pending_approval)
                binding.statusLabel.setTextColor(ContextCompat.getColor(requireContext(),
                    R.color.text_grey_2))
            }

            SpaceApprovalStatus.APPROVED -> {
                binding.statusLabel.text = getString(R.string.spaces_booking_confirmed)
                binding.statusLabel.setTextColor(ContextCompat.getColor(requireContext(),
                    R.color.success_text))
            }

            SpaceApprovalStatus.UNKNOWN -> {
                binding.statusLabel.visibility = View.GONE
            }
        }.exhaustive

        binding.labelReference.text = getString(R.string.spaces_reference_id, spaceItem.bookId)
        val dayHourMin = spaceItem.durationMins.toDayHourMin(resourceWrapper)
        // Shows the display time with the duration formatted from durationMins in brackets after
        // it.
        val timeDuration = "${spaceItem.displayTime} (${dayHourMin})"
        binding.rowSpaceDateTime.render(
            spaceItem.date,
            timeDuration,
            R.drawable.ic_calendar)

        // Three outcomes. Past the cutoff, the row says cancellation is not allowed and has no
        // subtitle. With a cutoff above zero, it says cancellation is allowed and the subtitle
        // gives the window. With a cutoff of zero or less, the row is hidden.
        if (spaceItem.isPastCancellationCutOff) {
            binding.rowCancellation.render(
                getString(R.string.spaces_cancellation_not_allowed),
                null,
                R.drawable.ic_calendar_remove)
        } else {
            if (spaceItem.cancellationCutoffMinutes > 0) {
                val onlywithin =
                    spaceItem.cancellationCutoffMinutes.toDayHourMin(resourceWrapper)
                val remaintext = getString(R.string.spaces_cancel_within,
                    onlywithin)
                binding.rowCancellation.render(
                    getString(R.string.cancellation_allowed),
                    remaintext,
                    R.drawable.ic_calendar_remove)
            } else {
                binding.rowCancellation.visibility = View.GONE
            }

        }

        binding.rowSeats.render(
            getString(R.string.spaces_seats_upto, spaceItem.seats),
            null,
            R.drawable.ic_user_add)

        // The details row appears only when there are custom field responses. Clicking it toggles
        // the response container between shown and hidden.
        binding.rowAdditionalDetails.visibility =
            if (spaceItem.customFieldList.isNotEmpty()) View.VISIBLE else View.GONE
        binding.fieldsResponseContainer.setResponses(spaceItem.customFieldList)
        // Called here so the label matches the container's current visibility before any click.
        updateViewDetails()
        binding.rowAdditionalDetails.setOnClickListener {
            with(binding.fieldsResponseContainer) {
                visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }

            updateViewDetails()
        }

        binding.btnCancelSpace.buttonView.applyStyle(ButtonStyle.DESTRUCTIVE)
        binding.btnCancelSpace.setOnClickListener {
            // Read at click time from spaceItem, so a refreshed booking's cutoff applies without
            // building the screen again.
            val isPastCancellationCutOff = spaceItem.isPastCancellationCutOff
            if (isPastCancellationCutOff) {
                showNotCancellableDialog()
            } else
                showCancellationConfirmationDialog()
        }

        // The links may be null. The divider and the links view are both shown only when the list
        // is non-null and non-empty.
        val links = spaceItem.externalLinks.links
        binding.externalLinksDivider.visibility =
            if (links.isNullOrEmpty().not()) View.VISIBLE else View.GONE
        binding.externalLinksView.visibility =
            if (links.isNullOrEmpty().not()) View.VISIBLE else View.GONE
        binding.externalLinksView.initExternalLinks(
            spaceItem.externalLinks,
            AnalyticsEvent.EXT_LINK_MY_BOOKING_INFO, AnalyticsCategory.SPACES
        ) { link ->
            handleExternalLinkPress(spaceItem, link)
        }

        // The unlock result comes back through the unlock observer to handleUnlock.
        binding.unlockBtn.visibility = if (spaceItem.canOpenDoor) View.VISIBLE else View.GONE
        binding.unlockBtn.setOnClickListener {
            viewModel.unlockSpace(spaceItem.bookId)
        }
        // The refreshed item arrives in handleSpace, which also stops the refresh indicator.
        binding.refreshBookedSpace.setOnRefreshListener {
            viewModel.refreshDetails(spaceItem.bookId)
        }
    }

    /**
     * Passes the space's title and spaceId to AndroidUtil.handleExternalLinkClick as the values
     * for the space-name and space-id analytics parameters.
     */
    private fun handleExternalLinkPress(spaceItem: BookedSpaceItem, link: ExternalLinksFieldsModel) {
        AndroidUtil.handleExternalLinkClick(
            requireView(),
            link,
            AnalyticsParameter.SPACE_NAME,
            spaceItem.title,
            EventParameter.SPACE_ID.key,
            EventCategory.SPACES,
            AnalyticsCategory.SPACES,
            spaceItem.spaceId,
            null
        )
    }

    /**
     * Sets the toggle label from the container's visibility: close details while it is shown, view
     * details while it is hidden.
     */
    private fun updateViewDetails() {
        binding.labelViewDetails.text =
            if (binding.fieldsResponseContainer.visibility == View.VISIBLE) {
                getText(R.string.spaces_close_details)
            } else {
                getText(R.string.spaces_view_details)
            }
    }

    private fun showNotCancellableDialog() {
        // The cutoff minutes are formatted as days, hours and minutes and inserted into the
        // not-cancellable message.
        val dayHourMin =
            spaceItem.cancellationCutoffMinutes.toDayHourMin(resourceWrapper)

        context.showAlert(getString(R.string.space_not_cancellable_msg, dayHourMin), null)
    }

    override fun onResume() {
        super.onResume()
        (activity as? FragmentRouter)?.setBottomNavigationVisibility(View.GONE)
    }

    override fun onStop() {
        super.onStop()
        (activity as? FragmentRouter)?.setBottomNavigationVisibility(View.VISIBLE)
    }

    /**
     * Asks the user to confirm before the cancel request is sent. The confirm button's handler
     * makes the request only when a network connection is available.
     */
    private fun showCancellationConfirmationDialog() {
        val baseText = getString(R.string.space_cancel_alert_subtitle_base)
        val description = SpannableString(
            baseText + getString(R.string.space_cancel_alert_subtitle_info, spaceItem.title, spaceItem.date)
        )
        // Everything after the base text is shown in bold
        description.setSpan(StyleSpan(Typeface.BOLD), baseText.length, description.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val dialog = CbreModalDialog.newInstance(
            getString(R.string.space_cancel_alert_title),
            description,
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_event_cancel_alert),
            getString(R.string.space_cancel_alert_Cancel),
            getString(R.string.space_cancel_alert_keep),
            true,
            object : CbreModalDialog.ModalListener {
                override fun onCtaClicked() {
                    // With no network connection, neither the cancel request nor either analytics
                    // event is sent.
                    context.ifNetworkConnected {
                        viewModel.cancelSpaceBooking(spaceItem.bookId)
                        AnalyticsUtil.trackAnalyticsForBe(
                            context,
                            EventName.SPACE_CANCELLED.key,
                            EventCategory.SPACES.key,
                            spaceItem.bookId
                        )

                        AnalyticsHelper.trackEvent(
                            AnalyticsEvent.SPACE_CANCELLED,
                            AnalyticsCategory.SPACES,
                            mapOf(
                                AnalyticsParameter.ITEM_ID to spaceItem.bookId,
                                AnalyticsParameter.CONTENT_ID to spaceItem.bookId
                            )
                        )
                    }
                }
            })

        dialog.show(parentFragmentManager, dialog.getTag())
    }

    /**
     * Loading shows the progress indicator. Success hides it and goes back, leaving this screen
     * after the booking is cancelled. Failure goes to handleFailure.
     */
    internal fun handleCancel(state: Resource<*>) {
        when (state) {
            is Resource.Success -> {
                hideLoading()
                onBackPressed()
            }

            is Resource.Loading -> showLoading()

            is Resource.Failure -> handleFailure(state.throwable)
        }
    }

    internal fun handleSpace(space: Resource<BookedSpaceItem>) {
        // Cleared for every state, Loading included, before the state is handled.
        binding.refreshBookedSpace.isRefreshing = false

        when (space) {
            is Resource.Success -> {
                // Replacing spaceItem first means displaySpace and all later click handlers use
                // the refreshed booking.
                spaceItem = space.data
                displaySpace()
            }

            is Resource.Failure -> handleFailure(space.throwable, false)

            else -> Unit
        }
    }

    /**
     * Success shows the access-granted dialog. Failure passes to handleFailure a block that builds
     * an access-denied dialog. The call to action of that dialog calls unlockSpace again with the
     * current bookId, so the result goes through this method once more.
     */
    internal fun handleUnlock(unlockState: Resource<*>) {
        when (unlockState) {
            is Resource.Loading -> showLoading()

            is Resource.Success -> {
                hideLoading()
                CbreModalDialog.newInstance(CbreModalDialog.DisplayMode.ACCESS_GRANTED, null)
                    .show(parentFragmentManager, null)
            }

            is Resource.Failure -> {
                handleFailure(unlockState.throwable) {
                    val dialog = CbreModalDialog
                        .newInstance(CbreModalDialog.DisplayMode.ACCESS_DENIED, null)
                        .apply {
                            setListener(object : CbreModalDialog.ModalListener {
                                override fun onCtaClicked() {
                                    viewModel.unlockSpace(spaceItem.bookId)
                                }
                            })
                        }
                    dialog.show(parentFragmentManager, null)
                }
            }
        }
    }

    companion object {

        /**
         * The same key is used to write the item in newInstance and to read it back in
         * onViewCreated.
         */
        private const val KEY_SPACE = "booked_space"

        /**
         * The supported way to create this fragment, because onViewCreated throws unless the
         * arguments hold the booked space.
         */
        @JvmStatic
        fun newInstance(bookedSpace: BookedSpaceItem): BookedSpaceFragment = BookedSpaceFragment().apply {
                arguments = bundleOf(KEY_SPACE to bookedSpace)
            }
    }
}
