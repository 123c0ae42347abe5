/*
 * Shows a feedback form that loads a category list into a spinner, checks the chosen category and
 * the comment, and submits both through the view model. The observers registered in onCreate
 * receive the results of getCategory and submit, which are started later from onViewCreated and
 * the submit button. handleCategory and handleSubmitStatus switch the loading indicator and either
 * fill the spinner or show the server message. selectedCategoryID is set just before submit and
 * read by configureEventTrack once a success status arrives, so analytics depends on that order.
 */
package com.dalteza.fusionapplication.feature.feedback

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.spinner.SpinnerAdapter
import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentFeedbackBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.analytics.model.EventParameter
import com.dalteza.fusionapplication.feature.analytics.model.ScreenName
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.inset
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import com.dalteza.fusionapplication.common.base.CbreFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(CbreFragment::class)
class FeedbackFragment : Hilt_FeedbackFragment(R.layout.fragment_feedback) {

    private val viewModel by viewModels<FeedbackViewModel>()

    private val binding by viewBinding(FragmentFeedbackBinding::bind)

    /**
     * Assigned only in makeCallToSubmitAPI. It is read only by configureEventTrack after a
     * successful submit, so it must be set before any success status is handled, or reading it
     * throws.
     */
    private lateinit var selectedCategoryID: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once per fragment instance, so both handlers follow the fragment's own
        // lifecycle rather than the view's.
        viewModel.submitStatus.observe(this) { handleSubmitStatus(it) }
        viewModel.items.observe(this) { handleCategory(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()

        // Categories are requested only when a network connection exists. Without one, the spinner
        // keeps its single placeholder entry.
        Utility.ifNetworkConnected(requireContext()) {
            viewModel.getCategory()
        }
        AnalyticsUtil.trackScreensForFb(activity, ScreenName.FEEDBACK.key)
        AnalyticsHelper.trackScreen(AnalyticsScreen.FEEDBACK, AnalyticsCategory.FEEDBACK)
    }

    private fun initViews() {
        // Uses the "screen_title" argument when it is present and passes isValid, and otherwise
        // the default feedback title. requireArguments throws if no arguments were set, but
        // newInstance always sets them.
        cbreToolbar.setTitle(
            requireArguments().getString("screen_title")?.takeIf { it.isValid() }
                ?: getString(R.string.feedback))

        binding.apply {
            btnSubmit.setOnClickListener { validateData() }
            spinnerCategory.background.colorFilter = PorterDuffColorFilter(
                theme.mobileDark,
                PorterDuff.Mode.SRC_ATOP
            )
            // The placeholder sits at position 0, which validateData treats as no category chosen.
            spinnerCategory.adapter =
                SpinnerAdapter(listOf(getString(R.string.tsr_select_category)))
            // The banner keeps its layout height unless the theme gives a positive value.
            if (theme.banner_image_height > 0) {
                frameBanner.layoutParams.height =
                    theme.banner_image_height.toInt()
            }
            scrollView.inset(activityBottomNavigationHeight)
        }
    }

    // Configuring the tracking Event with respect of form category
    private fun configureEventTrack() {
        AnalyticsUtil.trackEventsForFb(
            activity, EventName.FEEDBACK_SUBMIT.key, bundleOf(
                EventParameter.CATEGORY_ID.key to selectedCategoryID,
                EventParameter.ORIGIN.key to ScreenName.MENU.key
            )
        )
        AnalyticsHelper.trackEvent(
            AnalyticsEvent.FEEDBACK_SUBMIT,
            AnalyticsCategory.FEEDBACK,
            mapOf(
                AnalyticsParameter.CATEGORY_ID to selectedCategoryID,
                AnalyticsParameter.ORIGIN to ScreenName.MENU.key
            )
        )
    }

    private fun validateData() {
        when {
            // The checks run in order, so a missing category is reported before an empty comment.
            // For example, position 0 with text "hi" shows the category message.
            binding.spinnerCategory.selectedItemPosition == 0 -> showError(getString(R.string.toast_atleast_one_category))
            binding.etDescription.text.isNullOrBlank() -> showError(getString(R.string.toast_comment))
            else -> makeCallToSubmitAPI(
                binding.spinnerCategory.selectedItemPosition,
                binding.etDescription.text.toString()
            )
        }
    }

    private fun handleCategory(resource: Resource<List<String>>) {
        when (resource) {
            is Resource.Failure -> handleFailure(resource.throwable)

            is Resource.Loading -> showLoading()

            is Resource.Success -> {
                hideLoading()
                // Replaces the placeholder adapter with the server list. makeCallToSubmitAPI
                // indexes viewModel.categories by this spinner's position, so the two lists must
                // line up.
                binding.spinnerCategory.adapter = SpinnerAdapter(resource.data)
            }
        }
    }

    private fun handleSubmitStatus(status: Resource<ServerResponseModel<String>>) {
        when (status) {
            is Resource.Failure -> handleFailure(status.throwable)

            is Resource.Loading -> showLoading()

            is Resource.Success -> {
                // The server message is shown for every Success response, whether or not its
                // status says success.
                showError(status.data.message)
                // Only a status equal to "success", ignoring case (so "SUCCESS" also counts),
                // triggers the submit analytics.
                if ("success".equals(status.data.status, ignoreCase = true)) {
                    configureEventTrack()
                }
                hideLoading()
            }
        }
    }

    private fun makeCallToSubmitAPI(selectedPos: Int, comment: String) {
        Utility.ifNetworkConnected(context) {
            // The spinner position is used directly as the index. For example, position 2 reads
            // categories[2], and that id is stored for tracking before submitting.
            selectedCategoryID = viewModel.categories[selectedPos].id
            viewModel.submit(selectedPos, comment)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(screenTitle: String?): FeedbackFragment = FeedbackFragment().apply {
            arguments = bundleOf("screen_title" to screenTitle)
        }
    }
}
