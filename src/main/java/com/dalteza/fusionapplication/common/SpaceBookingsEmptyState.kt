/*
 * Describes the empty state for when there are no upcoming space bookings: a calendar
 * illustration, a title, a message and a booking call-to-action label, each read from resources
 * when the object is constructed.
 */
package com.dalteza.fusionapplication.common

import android.content.Context
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.EmptyStateView

class SpaceBookingsEmptyState(val context: Context) : EmptyStateView.EmptyState(
    drawable = ContextCompat.getDrawable(context, R.drawable.ic_empty_state_calendar),
    title = context.getString(R.string.no_booking),
    subtitle = context.getString(R.string.no_upcomingbooking),
    buttonText = context.getString(R.string.spaces_bookings_empty_state_button)
)
