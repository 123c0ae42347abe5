/*
 * Hosts the form for a new request: the venue, plus any earlier metadata and visitors, are read
 * from the arguments and passed to SineRequestViewModel in onCreate, and the list, submission
 * state and scroll offsets come back through LiveData observers. The send button asks the view
 * model to validate. A non-negative result scrolls to that position; otherwise the request is
 * submitted while the network is connected. Success or partial failure pops this screen and shows
 * a follow-up screen on the same activity. A back press with unsaved data opens an abandon dialog.
 * The layout listener is attached only between onResume and onPause.
 */
package com.dalteza.fusionapplication.feature.sine

import android.os.Bundle
import android.text.SpannableString
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.databinding.FragmentSineRequestBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.analytics.model.ScreenName
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.hideKeyboard
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(SineBaseFragment::class)
class SineRequestFragment :
    Hilt_SineRequestFragment(R.layout.fragment_sine_request) {
    private val viewModel: SineRequestViewModel by viewModels()
    private val binding by viewBinding(FragmentSineRequestBinding::bind)
    /**
     * Required argument: a missing key throws IllegalArgumentException and a value of another type
     * throws IllegalStateException, the first time it is read in onCreate.
     */
    private val siteData by lazy {
        val bundle = requireArguments()
        if (!bundle.containsKey(BUNDLE_SITE_DATA)) {
            throw IllegalArgumentException("Bundle has no key $BUNDLE_SITE_DATA")
        }
        bundle.get(BUNDLE_SITE_DATA) as? SineInvitationVenueData
            ?: throw IllegalStateException("Wrong type found in Bundle for key $BUNDLE_SITE_DATA")
    }

    /**
     * Null when built by the single-argument newInstance; onCreate uses that null to tell a fresh
     * request from a reopened one.
     */
    private val previousMetaData by lazy { requireArguments().getParcelable<SineInvitationMetaData>(BUNDLE_META_DATA) }

    /**
     * Also null for the single-argument newInstance, and handed to the view model as it is.
     */
    private val previousVisitorData by lazy {
        requireArguments().getParcelableArrayList<SineInvitationVisitorData>(
            BUNDLE_VISITORS
        )
    }

    // Scrolls the focused item back into view when it ends up below the layout's bottom edge
    private val onLayoutChangeListener =
        View.OnLayoutChangeListener { v, _, _, _, bottom, _, _, _, oldBottom ->
            if (oldBottom - bottom < 5) {
                // Reached only when the bottom edge rose by under 5 px or moved down; oldBottom
                // 1000 with bottom 600 gives 400 and skips the check.
                binding.sineContentView.recyclerView.findFocus()?.let {
                    val xy = IntArray(2)
                    // xy[1] is the focused view's top in window coordinates, which is compared
                    // against the listener's bottom value.
                    it.getLocationInWindow(xy)
                    if (xy[1] > bottom) {
                        val bottomSpace =
                            (v.resources.getDimensionPixelOffset(R.dimen.body_text) + v.resources.getDimensionPixelOffset(
                                R.dimen.spacing_4
                            ))
                        // Example: focus top 1500, parent height 200, bottomSpace 48 gives 1500 -
                        // 200 - 96 = 1204 px handed to triggerScroll.
                        viewModel.triggerScroll(xy[1] - (it.parent as View).height - (bottomSpace * 2))
                    }
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on each onCreate, including recreation, with the lazily read arguments.
        viewModel.setup(siteData, previousMetaData, previousVisitorData)
        // Uses the fragment as lifecycle owner because no view exists yet at this point.
        viewModel.submissionState.observe(this) {
            handleState(it)
        }
        // Each emission is logged through both analytics helpers, and its key is mapped to an
        // EventName for the first.
        viewModel.visitorCountChangeAnalytics.observe(this) {
            AnalyticsUtil.trackEvent(
                requireContext(),
                EventName.getEventEnum(it.key),
                EventCategory.SINE
            )
            AnalyticsHelper.trackEvent(it, AnalyticsCategory.SINE)
        }
        // Only a fresh request, with no earlier metadata, records the create-new screen.
        if (previousMetaData == null) {
            AnalyticsUtil.trackScreens(
                activity,
                ScreenName.SINE_CREATE_NEW.key,
                EventCategory.SINE.key,
                null
            )
            AnalyticsHelper.trackScreen(
                AnalyticsScreen.SINE_CREATE_NEW,
                AnalyticsCategory.SINE
            )
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            sineContentView.setItemDecorator(SpaceItemDecoration(true))
            with(sineContentView.recyclerView) {
                // A limit of 0 keeps no spare holders of these three layout-keyed view types, so
                // each one is created anew rather than reused from the pool.
                recycledViewPool.setMaxRecycledViews(R.layout.layout_sine_request_metadata, 0)
                recycledViewPool.setMaxRecycledViews(R.layout.layout_sine_request_footer, 0)
                recycledViewPool.setMaxRecycledViews(R.layout.layout_sine_request_visitor, 0)
            }

            sineSendInvitation.setOnClickListener {
                AnalyticsUtil.trackEvent(requireContext(), EventName.SINE_CREATE_SEND, EventCategory.SINE)
                AnalyticsHelper.trackEvent(
                    AnalyticsEvent.SINE_CREATE_SEND,
                    AnalyticsCategory.SINE
                )
                // The keyboard is closed before validation, so the scroll to an invalid item works
                // on the layout without the keyboard.
                it.hideKeyboard()
                // A value of 0 or more is treated as the position of the item to show; a negative
                // value means the form passed.
                val invalidPosition = viewModel.onValidateClicked()
                if (invalidPosition >= 0) {
                    // The invalid-form screen event is sent along with the scroll.
                    sineContentView.recyclerView.scrollToPosition(
                        invalidPosition
                    )
                    AnalyticsUtil.trackScreens(
                        activity,
                        ScreenName.SINE_CREATE_INVALID.key,
                        EventCategory.SINE.key,
                        null
                    )
                    AnalyticsHelper.trackScreen(
                        AnalyticsScreen.SINE_CREATE_INVALID,
                        AnalyticsCategory.SINE
                    )
                } else {
                    executeAction()
                }
            }
        }

        // Tied to the view lifecycle, so these observers stop when the view is destroyed and are
        // registered again with a new view.
        viewModel.items.observe(viewLifecycleOwner) {
            binding.sineContentView.withItems(it)
        }

        viewModel.scrollLiveData.observe(viewLifecycleOwner) {
            // After each scroll the listener is bound again, which is safe to repeat because
            // binding removes it first.
            binding.sineContentView.recyclerView.smoothScrollBy(0, it)
            bindLayoutChangeListener()
        }
    }

    private fun bindLayoutChangeListener() {
        // Removing before adding keeps at most one registration of the same listener on the
        // recycler view.
        unbindLayoutChangeListener()
        binding.sineContentView.recyclerView.addOnLayoutChangeListener(onLayoutChangeListener)
    }

    private fun unbindLayoutChangeListener() {
        binding.sineContentView.recyclerView.removeOnLayoutChangeListener(onLayoutChangeListener)
    }

    override fun onBackPressed(): Boolean {
        // Returning true consumes the back press while the dialog decides. Clean data falls
        // through to the base handling.
        return if (viewModel.isDataDirty()) {
            showAbandonDialog()
            true
        } else {
            super.onBackPressed()
        }
    }

    private fun showAbandonDialog() {
        // The CTA abandons the form and the dismiss button keeps editing; both only log except for
        // the CTA's pop.
        CbreModalDialog.newInstance(
            getString(R.string.vms_abandon_form_title),
            SpannableString(getString(R.string.vms_abandon_form_message)),
            resourceWrapper.getDrawable(R.drawable.ic_visitor_card_warning),
            getString(R.string.vms_abandon_form_cta),
            getString(R.string.continue_editing),
            true,
            object : CbreModalDialog.ModalListener {
                override fun onCtaClicked() {
                    AnalyticsUtil.trackEvent(
                        requireContext(),
                        EventName.SINE_CREATE_INCOMPLETE_DISCARD,
                        EventCategory.SINE
                    )
                    AnalyticsHelper.trackEvent(
                        AnalyticsEvent.SINE_CREATE_INCOMPLETE_DISCARD,
                        AnalyticsCategory.SINE
                    )
                    // Calls the base implementation directly, so the dirty check above is not run
                    // again and the dialog does not reopen.
                    super@SineRequestFragment.onBackPressed()
                }

                override fun onDismissClicked() {
                    AnalyticsUtil.trackEvent(
                        requireContext(),
                        EventName.SINE_CREATE_INCOMPLETE_CONTINUE,
                        EventCategory.SINE
                    )
                    AnalyticsHelper.trackEvent(
                        AnalyticsEvent.SINE_CREATE_INCOMPLETE_CONTINUE,
                        AnalyticsCategory.SINE
                    )
                }
            }
        ).show(parentFragmentManager, null)
        // The incomplete screen is logged when the dialog is shown, whatever the user then picks.
        AnalyticsUtil.trackScreens(
            activity,
            ScreenName.SINE_CREATE_INCOMPLETE.key,
            EventCategory.SINE.key,
            null
        )
        AnalyticsHelper.trackScreen(
            AnalyticsScreen.SINE_CREATE_INCOMPLETE,
            AnalyticsCategory.SINE
        )
    }

    override fun getContentView() = binding.sineContentView
    override fun getFooterButton(): View = binding.sineSendInvitation
    override fun executeAction() {
        // submitRequest is called only from the block that Utility.ifNetworkConnected runs.
        Utility.ifNetworkConnected(context, Utility.defaultNetworkConnectionSettingParam) {
            viewModel.submitRequest()
        }
    }

    override fun onSuccess(data: List<*>?) {
        // A null result does nothing, so the form stays open.
        data?.let {
            // The refresh flag is stored before this screen is popped.
            storeSineShouldRefreshInvitations(this, true)
            val host = requireActivity() // popping this screen detaches it from its activity
            // The base back handling is used, which skips the dirty-data dialog this class adds.
            super.onBackPressed()
            SineRequestConfirmationFragment.newInstance().display(
                host
            )
        }
    }

    override fun handleError(throwable: Throwable?) {
        // A partial failure replaces this screen with one that carries the metadata, all visitors
        // and the failed entries. Any other error goes to the base handling.
        if (throwable is SineExceptions.SineRequestPartiallyFailedException) {
            storeSineShouldRefreshInvitations(this, true)
            val host = requireActivity() // popping this screen detaches it from its activity
            super.onBackPressed()
            SineRequestPartialFragment.newInstance(
                this.siteData,
                throwable.metaData,
                throwable.allVisitorData,
                throwable.failed
            ).display(
                host
            )
        } else {
            super.handleError(throwable)
        }
    }

    override fun onResume() {
        super.onResume()
        // The listener is active only while the fragment is resumed.
        bindLayoutChangeListener()
    }

    override fun onPause() {
        super.onPause()
        // Removed here so it cannot fire while paused.
        unbindLayoutChangeListener()
    }

    companion object {
        const val REQUEST_KEY = "SineRequestFragment"
        const val BUNDLE_SITE_DATA = "SiteData"
        const val BUNDLE_CREATE_INVITATION = "CreateInvitation"
        const val BUNDLE_META_DATA = "MetaData"
        const val BUNDLE_VISITORS = "Visitors"

        /**
         * Starts an empty request: metadata and visitors stay null, so the create-new screen is
         * logged.
         */
        fun newInstance(siteData: SineInvitationVenueData) = SineRequestFragment().apply {
            arguments =
                bundleOf(BUNDLE_SITE_DATA to siteData)
        }

        /**
         * Reopens a request with earlier metadata and visitors, so onCreate skips the create-new
         * screen event.
         */
        fun newInstance(
            siteData: SineInvitationVenueData,
            metaData: SineInvitationMetaData,
            visitorData: List<SineInvitationVisitorData>
        ) = SineRequestFragment().apply {
            arguments =
                bundleOf(
                    BUNDLE_SITE_DATA to siteData,
                    BUNDLE_META_DATA to metaData,
                    BUNDLE_VISITORS to visitorData
                )
        }
    }
}
