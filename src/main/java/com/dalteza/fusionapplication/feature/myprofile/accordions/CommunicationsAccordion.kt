/*
 * Shows the marketing-communications consent switch, but only when PolicyProvider supplies a
 * marketing policy. Otherwise the card is hidden. setupPolicy fills the title, the switch state,
 * the wording from buildingData and an optional "learn more" link. Switch toggles are forwarded to
 * onAcceptanceChange, which the host must assign before the user can toggle. disableChange lets
 * the host lock the switch afterwards.
 */
package com.dalteza.fusionapplication.feature.myprofile.accordions

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.CustomCardViewWithAccordionHeader
import com.dalteza.fusionapplication.databinding.AccordionCommunicationsBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.legal.PolicyProvider
import com.dalteza.fusionapplication.feature.legal.TermsModalActivity
import com.dalteza.fusionapplication.utility.extensions.displayValidText
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.dalteza.fusionapplication.utility.extensions.toLink
import com.dalteza.fusionapplication.utility.extensions.viewPolicy

class CommunicationsAccordion(context: Context, attrs: AttributeSet?) :
    CustomCardViewWithAccordionHeader(context, attrs) {
    /**
     * lateinit, so the host must set it before the switch is toggled, or the listener throws.
     */
    lateinit var onAcceptanceChange: (Boolean) -> Unit
    private val binding: AccordionCommunicationsBinding =
        AccordionCommunicationsBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        // This null check decides visibility. setupPolicy fetches the policies again and repeats
        // the check.
        if (PolicyProvider.instance.getPolicies().marketingPolicy != null) {
            bind(
                content = binding.root,
                onHeaderClicked = {
                    AnalyticsUtil.trackAnalyticsForBe(
                        context,
                        EventName.MY_PROFILE_ACCORDIAN_TAPPED.key,
                        EventCategory.MY_PROFILE.key,
                        null
                    )
                    if (isExpanded) {
                        AnalyticsHelper.trackEvent(
                            AnalyticsEvent.MY_PROFILE_COMMUNICATION_PREFERENCES_EXPANDED, AnalyticsCategory.MY_PROFILE
                        )
                    }
                }
            )
            setupPolicy()
            showContent()
        } else {
            visibility = View.GONE
        }
    }

    /**
     * Delegates to the switch's disable(), so the host can stop further changes to the consent
     * choice.
     */
    fun disableChange() {
        binding.marketingSwitch.disable()
    }

    private fun setupPolicy() {
        PolicyProvider.instance.getPolicies().marketingPolicy?.let { marketingPolicy ->
            binding.marketingTitle.text = marketingPolicy.title
            // The accepted state is applied before the listener is attached, so the initial value
            // is not reported to onAcceptanceChange.
            binding.marketingSwitch.isChecked = marketingPolicy.accepted
            binding.marketingSwitch.setOnCheckedChangeListener { _, isCheck: Boolean ->
                onAcceptanceChange(isCheck)
            }
            // The marketing wording comes from buildingData, not from the policy object.
            binding.marketingWordingField.displayValidText(
                buildingData.regMarketingText
            )
            if (marketingPolicy.link.isValid()) {
                // Falls back to R.color.text_color when the theme's button_big_color is null.
                val linkColor =
                    cbreConfig.theme.button_big_color ?: ContextCompat.getColor(
                        context,
                        R.color.text_color
                    )
                // The localized "learn more" text becomes a link in linkColor. Tapping it passes
                // the marketing screen, registration category and READ mode to viewPolicy.
                binding.learnMore.text = context.getString(R.string.common_learn_more).toLink(
                    linkColor
                ) {
                    marketingPolicy.viewPolicy(
                        context,
                        AnalyticsScreen.T_C_MARKETING,
                        AnalyticsCategory.REGISTRATION,
                        TermsModalActivity.Mode.READ
                    )
                }
                // Without LinkMovementMethod, the TextView would draw the link but not deliver
                // taps to its click span.
                binding.learnMore.movementMethod = LinkMovementMethod.getInstance()
            }
            // Applied even when the link is invalid, so the learn-more view is explicitly hidden
            // in that case.
            binding.learnMore.visibility =
                if (marketingPolicy.link.isValid()) View.VISIBLE else View.GONE
        }
    }
}
