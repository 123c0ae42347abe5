/*
 * Shows an analytics-consent switch inside an always-expanded accordion card. Tapping the header
 * sends a backend analytics event. The switch starts from the stored consent value, and each
 * toggle writes the new value back through SharedPrefWrapper.
 */
package com.dalteza.fusionapplication.feature.myprofile.accordions

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.customview.CustomCardViewWithAccordionHeader
import com.dalteza.fusionapplication.databinding.AccordionAnalyticsBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.utility.extensions.shouldSendGoogleAnalytics

class AnalyticsAccordion(context: Context, attrs: AttributeSet?) :
    CustomCardViewWithAccordionHeader(context, attrs) {
    private val binding: AccordionAnalyticsBinding =
        AccordionAnalyticsBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        bind(
            content = binding.root,
            onHeaderClicked = {
                AnalyticsUtil.trackAnalyticsForBe(
                    context,
                    EventName.MY_PROFILE_ACCORDIAN_TAPPED.key,
                    EventCategory.MY_PROFILE.key,
                    null
                )
            })
        // isChecked is assigned before the listener is attached, so showing the stored value does
        // not trigger a redundant save. Only user toggles reach saveAnalyticsConsent.
        binding.analyticsSwitch.apply {
            isChecked = context.shouldSendGoogleAnalytics()
            setOnCheckedChangeListener { _, isChecked ->
                SharedPrefWrapper(context).saveAnalyticsConsent(isChecked)
            }
        }
        showContent()
    }
}
