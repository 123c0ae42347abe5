/*
 * Defines a fixed EmptyStateView.EmptyState for concierge requests: a generic illustration plus a
 * title, subtitle and button text read from resources through the given context at construction,
 * with the secondary button text explicitly null.
 */
package com.dalteza.fusionapplication.common

import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.EmptyStateView

class ConciergeRequestsEmptyState(
    val context: Context
): EmptyStateView.EmptyState(
    drawable = AppCompatResources.getDrawable(context, R.drawable.ic_empty_state_generic),
    title = context.getString(R.string.concierge_requests_empty_state_title),
    subtitle = context.getString(R.string.concierge_requests_empty_state_subtitle),
    buttonText = context.getString(R.string.concierge_requests_empty_state_button),
    secondaryButtonText = null
)
