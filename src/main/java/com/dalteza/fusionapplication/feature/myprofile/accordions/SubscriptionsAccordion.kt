/*
 * Shows a profile accordion card that lists the user's subscriptions, driven by Resource states
 * passed to handleResource. When buildingData.enable_stripe_subscriptions is off, the card hides
 * itself and never calls bind. Otherwise bind registers the loading, retry and empty strings, the
 * inflated layout as content, and a header-tap handler that sends analytics. Success rebuilds the
 * list or falls back to the no-subscriptions views, Failure shows those views, and Loading defers
 * to showLoading.
 */
package com.dalteza.fusionapplication.feature.myprofile.accordions

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.CustomCardViewWithAccordionHeader
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.AccordionSubscriptionsBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.myprofile.addSubscriptions
import com.dalteza.fusionapplication.feature.subscription.model.SubscriptionDetailsResponse
import com.dalteza.fusionapplication.utility.extensions.getActivity

class SubscriptionsAccordion(context: Context, attrs: AttributeSet?) :
    CustomCardViewWithAccordionHeader(context, attrs) {
    /**
     * Inflated without a parent so that bind can take its root as the card's content view.
     */
    private val binding: AccordionSubscriptionsBinding =
        AccordionSubscriptionsBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        if (buildingData.enable_stripe_subscriptions) {
            bind(
                loadingStringRes = R.string.loading_with_ellipsis,
                retryStringRes = R.string.try_again,
                emptyStringRes = R.string.no_subscriptions_message,
                content = binding.getRoot(),
                onHeaderClicked = {
                    AnalyticsUtil.trackAnalyticsForBe(
                        context,
                        EventName.MY_PROFILE_ACCORDIAN_TAPPED.key,
                        EventCategory.MY_PROFILE.key, null
                    )
                    if (this.isExpanded) {
                        // The back-end event above is sent on every header tap, but this one is
                        // sent only when isExpanded is true at the moment the callback runs.
                        AnalyticsHelper.trackEvent(
                            AnalyticsEvent.MY_PROFILE_MY_SUBSCRIPTION_EXPANDED,
                            AnalyticsCategory.MY_PROFILE
                        )
                    }
                },
            )
        } else {
            visibility = GONE
        }
    }

    /**
     * Success and Failure both end in showContent, so only Loading leaves the card in its loading
     * state.
     */
    fun handleResource(resource: Resource<List<SubscriptionDetailsResponse>>) {
        when (resource) {
            is Resource.Success -> handleData(resource.data)
            is Resource.Loading -> {
                showLoading()
            }

            is Resource.Failure -> {
                handleFailure()
                showContent()
            }
        }
    }

    private fun handleFailure() {
        binding.subscriptionsDetails.visibility = GONE
        binding.noSubscriptionsTitle.visibility = VISIBLE
        binding.noSubscriptionsMessage.visibility = VISIBLE
    }

    private fun handleData(data: List<SubscriptionDetailsResponse>) {
        // Cleared first so that a repeated Success replaces the rows instead of appending to them.
        binding.subscriptionsDetails.removeAllViews()
        // If no activity can be reached from the context, nothing is added, but the visibility
        // choice below still follows data.isEmpty().
        context.getActivity()?.let { activity ->
            binding.subscriptionsDetails.addSubscriptions(activity, data)
        }

        if (data.isEmpty()) {
            // An empty list reuses the failure layout, so the user sees the no-subscriptions title
            // and message instead of a blank container.
            handleFailure()
        } else {
            binding.subscriptionsDetails.visibility = VISIBLE
        }
        showContent()
    }
}
