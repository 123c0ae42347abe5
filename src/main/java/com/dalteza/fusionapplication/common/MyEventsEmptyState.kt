/*
 * Describes the empty state for when no event bookings exist: a calendar illustration, a title, a
 * message and a call-to-action label. All of them are read from resources once, when the object is
 * built, so a locale change needs a new instance.
 */
package com.dalteza.fusionapplication.common

import android.content.Context
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.EmptyStateView

class MyEventsEmptyState(val context: Context) : EmptyStateView.EmptyState(
    drawable = ContextCompat.getDrawable(context, R.drawable.ic_empty_state_calendar),
    title = context.getString(R.string.event_no_bookings_title),
    subtitle = context.getString(R.string.event_no_bookings_msg),
    buttonText = context.getString(R.string.event_no_bookings_cta)
)
