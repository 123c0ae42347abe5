/*
 * Builds the profile's terms and policies accordion from the policy set returned by
 * PolicyProvider. There is one navigation row each for the terms, privacy and general vendor
 * policies, and a row is hidden when its policy is null. A further vendor-terms row is shown only
 * when individual vendor policies exist, and it opens MultiTermsActivity in WRITE mode. Mandatory
 * policies get a marker only when hasNonMandatoryPolicy is true; that flag is computed once, when
 * the accordion is built. Header taps are logged the same way as in the other profile accordions.
 */
package com.dalteza.fusionapplication.feature.myprofile.accordions

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.CustomCardViewWithAccordionHeader
import com.dalteza.fusionapplication.customview.accordion.AccordionNavItem
import com.dalteza.fusionapplication.databinding.AccordionPoliciesBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.legal.MultiTermsActivity
import com.dalteza.fusionapplication.feature.legal.PolicyProvider
import com.dalteza.fusionapplication.feature.legal.model.Policies
import com.dalteza.fusionapplication.feature.legal.model.Policy
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.dalteza.fusionapplication.utility.extensions.viewPolicy

class PoliciesAccordion constructor(context: Context, attrs: AttributeSet?) :
    CustomCardViewWithAccordionHeader(context, attrs) {

    private val binding = AccordionPoliciesBinding.inflate(LayoutInflater.from(context), null, false)
    private val policies = PolicyProvider.instance.getPolicies()
    /**
     * Kotlin initializes properties in declaration order, so policies must stay declared above
     * this line.
     */
    private val hasNonMandatoryPolicy = isThereNonMandatoryPolicy(policies)

    init {
        bind(content = binding.root, onHeaderClicked = {
            AnalyticsUtil.trackAnalyticsForBe(
              this.context,
              EventName.MY_PROFILE_ACCORDIAN_TAPPED.key,
              EventCategory.MY_PROFILE.key,
              null
            )
            if(this.isExpanded) {
                AnalyticsHelper.trackEvent(
                    AnalyticsEvent.MY_PROFILE_TERMS_POLICIES_EXPANDED, AnalyticsCategory.MY_PROFILE
                )
            }
        })

        setupPolicy(binding.termsItem, PolicyProvider.instance.getPolicies().termsPolicy, AnalyticsScreen.T_C_GENERAL)
        setupPolicy(binding.privacyItem, PolicyProvider.instance.getPolicies().privacyPolicy, AnalyticsScreen.T_C_PRIVACY)
        setupPolicy(binding.generalVendorItem, PolicyProvider.instance.getPolicies().generalVendorPolicy, AnalyticsScreen.T_C_VENDOR)

        // Set up "Individual vendor terms"
        binding.vendorsItem.visibility = if (policies.hasIndividualVendorPolicy()) VISIBLE else GONE
        binding.vendorsItem.setOnClickListener {
            launchMultiTermsActivity()
        }

        // Falls back to the vendors_navigation string when globalVendorsTitle is null or fails
        // isValid().
        val vendorsTitle: String = cbreConfig.buildingData.globalVendorsTitle
            ?.takeIf { it.isValid() }
            ?: context.getString(R.string.vendors_navigation)
        binding.vendorsItem.setText(vendorsTitle)
        showContent()
    }

    /**
     * A null policy hides the row and leaves it without a click listener. The second setText
     * argument is true only for a mandatory policy while some policy is optional. For example,
     * with terms mandatory and privacy optional, terms gets true and privacy false. If every
     * policy is mandatory and there are no individual vendor policies, no row is marked.
     */
    private fun setupPolicy(accordionItem: AccordionNavItem, policy: Policy?, screen: AnalyticsScreen) {
        accordionItem.visibility = if (policy != null) VISIBLE else GONE

        if (policy != null) {
            accordionItem.setOnClickListener {
                policy.viewPolicy(accordionItem.context, screen, AnalyticsCategory.REGISTRATION)
            }
            accordionItem.setText(policy.title, hasNonMandatoryPolicy && policy.isMandatory)
        }
    }

    /**
     * Checks if there is any policy that is not mandatory.
     */
    private fun isThereNonMandatoryPolicy(policies: Policies): Boolean {
        // A null policy counts as mandatory here, because null == false is false; individual
        // vendor policies alone are also enough to return true.
        return ((policies.termsPolicy?.isMandatory == false)
                || (policies.privacyPolicy?.isMandatory == false)
                || policies.generalVendorPolicy?.isMandatory == false)
                || policies.hasIndividualVendorPolicy()
    }

    private fun launchMultiTermsActivity() {
        // Starts the activity from the view's context with no options bundle.
        ContextCompat.startActivity(
            context,
            MultiTermsActivity.createIntent(context, MultiTermsActivity.Mode.WRITE),
            null
        )
    }
}
