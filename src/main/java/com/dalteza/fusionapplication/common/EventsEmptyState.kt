package com.dalteza.fusionapplication.common

import android.content.Context
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.EmptyStateView

/**
 * Events list empty state; strings and drawable are resolved once from context at construction,
 * and its button leads back home.
 */
class EventsEmptyState(val context: Context) : EmptyStateView.EmptyState(
    drawable = ContextCompat.getDrawable(context, R.drawable.ic_empty_state_calendar),
    title = context.getString(R.string.event_no_events_title),
    subtitle = context.getString(R.string.event_no_events_msg),
    buttonText = context.getString(R.string.back_to_home)
)
