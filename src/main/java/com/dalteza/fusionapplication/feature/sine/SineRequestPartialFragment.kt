/*
 * Shows a confirmation screen built from a venue, metadata, a full visitor list and a list of ids
 * marked as failed, all passed in as fragment arguments. In onCreate, the visitors and failed ids
 * go to the view model. The fragment then observes three of its streams: items fill the content
 * list, retry carries a visitor list, and close signals the end. A retry pops this screen, then
 * opens the request screen on the same host activity with the emitted visitors. Closing, or
 * pressing back before any retry value exists, logs a view-list event and defers to the base back
 * handling.
 */
package com.dalteza.fusionapplication.feature.sine

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.databinding.FragmentContentWithToolbarBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.analytics.model.ScreenName
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(CbreFragment::class)
class SineRequestPartialFragment :
    Hilt_SineRequestPartialFragment(R.layout.fragment_content_with_toolbar) {

    companion object {
        /**
         * The bundle keys written here must match the keys the lazy properties below read back.
         */
        fun newInstance(
            siteData: SineInvitationVenueData,
            metaData: SineInvitationMetaData,
            allVisitorData: List<SineInvitationVisitorData>,
            failedIds: List<String>,
        ): SineRequestPartialFragment {
            val f = SineRequestPartialFragment()
            f.arguments =
                bundleOf("SiteData" to siteData, "MetaData" to metaData, "Visitors" to allVisitorData, "Failed" to failedIds)
            return f
        }
    }

    /**
     * Lazy, so arguments are read on first use, and requireValue throws if the key is missing or
     * holds another type.
     */
    private val siteData by lazy { requireArguments().requireValue<SineInvitationVenueData>("SiteData") }
    private val metaData by lazy { requireArguments().requireValue<SineInvitationMetaData>("MetaData") }
    private val allVisitorData: List<SineInvitationVisitorData> by lazy {
        // The cast targets ArrayList, so a list stored under another runtime type fails with
        // IllegalStateException.
        requireArguments().requireValue<ArrayList<SineInvitationVisitorData>>("Visitors")
    }
    /**
     * Unlike the other arguments, a missing or non-string-list value falls back to an empty list
     * instead of throwing.
     */
    private val failedIds by lazy { requireArguments().getStringArrayList("Failed") ?: emptyList() }
    private val viewModel: SineRequestPartialConfirmationViewModel by viewModels()

    private val binding: FragmentContentWithToolbarBinding by viewBinding(FragmentContentWithToolbarBinding::bind)

    // Reads a required argument, failing when the key is missing or holds another type.
    private inline fun <reified T> Bundle.requireValue(key: String): T {
        require(containsKey(key)) { "Bundle has no key $key" }
        // The safe cast gives null both for a wrong type and for a stored null, so a null value
        // also throws here.
        return get(key) as? T ?: throw IllegalStateException("Wrong type found in Bundle for key $key")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs on every onCreate, including recreation, and must come before the streams are
        // observed.
        viewModel.setup(allVisitorData, failedIds)

        viewModel.items.observe(this) {
            binding.contentView.withItems(it)
        }

        // Each retry emission takes the same path as a back press while a retry list is present.
        viewModel.retry.observe(this) {
            onRetryClicked(it)
        }

        viewModel.close.observe(this) {
            returnToPreviousFragment()
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.cbreToolbarView.setTitle(getString(R.string.confirmation))
        binding.contentView.setItemDecorator(SpaceItemDecoration(true))
        // The screen is reported to both analytics helpers every time the view is created.
        AnalyticsUtil.trackScreens(activity, ScreenName.SINE_PARTIAL_SUCCESS.key, EventCategory.SINE.key, null)
        AnalyticsHelper.trackScreen(AnalyticsScreen.SINE_PARTIAL_SUCCESS, AnalyticsCategory.SINE)
    }

    override fun onBackPressed(): Boolean {
        // Back reads the latest retry value: with a visitor list it behaves like a retry and
        // consumes the press; with none it returns to the previous screen.
        val visitors = viewModel.retry.value
        return if (visitors == null) returnToPreviousFragment() else {
            onRetryClicked(visitors)
            true
        }
    }

    private fun onRetryClicked(visitors: List<SineInvitationVisitorData>) {
        AnalyticsUtil.trackEvent(requireContext(), EventName.SINE_RETRY, EventCategory.SINE)
        AnalyticsHelper.trackEvent(AnalyticsEvent.SINE_RETRY, AnalyticsCategory.SINE)
        // requireActivity would throw once the fragment is popped.
        val host = requireActivity() // popping this screen detaches it from its activity
        super.onBackPressed()
        // The new request screen gets the original venue and metadata but only the visitors from
        // the retry value.
        SineRequestFragment.newInstance(siteData, metaData, visitors).display(host)
    }

    /**
     * Logs the view-list events, then returns the base class's back result, so the caller learns
     * whether the press was handled.
     */
    private fun returnToPreviousFragment(): Boolean {
        AnalyticsUtil.trackEvent(requireContext(), EventName.SINE_VIEW_LIST, EventCategory.SINE)
        AnalyticsHelper.trackEvent(AnalyticsEvent.SINE_VIEW_LIST, AnalyticsCategory.SINE)
        return super.onBackPressed()
    }
}
