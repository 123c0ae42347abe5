/*
 * Builds clickable accordion rows for a list of subscriptions and appends them to a ViewGroup.
 * addSubscriptions splits the list on whether each status parses to CANCELLED and adds the active
 * rows first, then the cancelled ones. Each row comes from the private getAccordionNavItem
 * extension, which styles cancelled entries differently and opens that subscription's details when
 * tapped.
 */
package com.dalteza.fusionapplication.feature.myprofile

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.accordion.AccordionNavItem
import com.dalteza.fusionapplication.feature.subscription.details.SubscriptionDetailsFragment
import com.dalteza.fusionapplication.feature.subscription.model.SubscriptionDetailsResponse
import com.dalteza.fusionapplication.feature.subscription.model.SubscriptionStatus

/**
 * Cancelled rows take their title from a format string with the name filled in, plus the disabled
 * colour; active rows show the plain name.
 */
private fun SubscriptionDetailsResponse.getAccordionNavItem(
    activity: FragmentActivity,
    isCancelled: Boolean
): AccordionNavItem {
    val accordionItem = if (isCancelled) {
        AccordionNavItem(
            activity,
            activity.getString(R.string.subscription_title_cancelled_format, name),
            accordionExpandedIconName
        ).apply { setTextColor(activity.getColor(R.color.button_disabled)) }
    } else {
        AccordionNavItem(activity, name, accordionExpandedIconName)
    }
    // The receiver response is captured, so each row opens the details fragment for its own
    // subscription.
    accordionItem.setOnClickListener { SubscriptionDetailsFragment.newInstance(this@getAccordionNavItem).display(activity) }

    return accordionItem
}

private val accordionExpandedIconName = "accordion"

fun ViewGroup.addSubscriptions(
    activity: FragmentActivity,
    subscriptionDetailResponses: List<SubscriptionDetailsResponse>
){
    // Any status that does not parse to CANCELLED falls under the false key; groupBy keeps the
    // input order within each group.
    val groupedSubscriptions = subscriptionDetailResponses
        .groupBy { SubscriptionStatus.fromString(it.status) == SubscriptionStatus.CANCELLED }
    // Active subscriptions are listed before cancelled ones
    groupedSubscriptions[false]?.forEach { subscription ->
        addView(subscription.getAccordionNavItem(activity, false))
    }
    // A key is absent when no subscription falls in that group, so the safe call skips it.
    groupedSubscriptions[true]?.forEach { subscription ->
        addView(subscription.getAccordionNavItem(activity, true))
    }
}
