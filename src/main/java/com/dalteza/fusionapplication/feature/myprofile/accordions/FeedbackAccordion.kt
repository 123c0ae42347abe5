/*
 * Builds the feedback and support accordion and picks which entries to show from the configured
 * client. For Client.HKL it shows separate feedback and contact entries; for every other client it
 * shows only the combined feedback-and-support entry. Both feedback entries open the same feedback
 * screen through fragmentRouter, while the contact entry opens ContactUsBottomSheet on the hosting
 * activity. Everything is wired in init and the content is shown at once, since nothing is loaded.
 */
package com.dalteza.fusionapplication.feature.myprofile.accordions

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.common.consts.Client
import com.dalteza.fusionapplication.customview.CustomCardViewWithAccordionHeader
import com.dalteza.fusionapplication.databinding.AccordionFeedbackBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.contactus.ContactUsBottomSheet
import com.dalteza.fusionapplication.utility.extensions.fragmentRouter
import com.dalteza.fusionapplication.utility.extensions.getActivity

class FeedbackAccordion(
    context: Context,
    attrs: AttributeSet?
) : CustomCardViewWithAccordionHeader(context, attrs) {

    private val binding = AccordionFeedbackBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        // When isExpanded is true in the callback, the expansion is logged as the help-and-support
        // event rather than as an accordion-specific expanded event.
        bind(content = binding.root, onHeaderClicked = {
            AnalyticsUtil.trackAnalyticsForBe(
                this.context,
                EventName.MY_PROFILE_ACCORDIAN_TAPPED.key,
                EventCategory.MY_PROFILE.key,
                null
            )
            if (isExpanded) {
                AnalyticsHelper.trackEvent(
                    AnalyticsEvent.MY_PROFILE_HELP_SUPPORT_TAPPED,
                    AnalyticsCategory.MY_PROFILE
                )
            }
        })
        binding.apply {
            // The three flags split by client, so exactly one layout is visible: either the
            // combined entry or the feedback and contact pair.
            feedbackNSupportItem.isVisible = AppConsts.client != Client.HKL
            feedbackItem.isVisible = AppConsts.client == Client.HKL
            contactItem.isVisible = AppConsts.client == Client.HKL
            feedbackNSupportItem.setOnClickListener {
                // fragmentRouter is nullable; when it is null, the tap does nothing.
                fragmentRouter?.startFeedbackFragment()
            }
            feedbackItem.setOnClickListener {
                fragmentRouter?.startFeedbackFragment()
            }
            contactItem.setOnClickListener {
                // If the context does not resolve to an activity, no sheet is shown.
                context.getActivity()?.let { activity ->
                    ContactUsBottomSheet.newInstance().run {
                        show(activity.supportFragmentManager, null)
                    }
                }
            }
        }
        showContent()
    }
}
