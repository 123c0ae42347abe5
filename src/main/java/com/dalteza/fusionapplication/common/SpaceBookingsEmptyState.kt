package com.dalteza.fusionapplication.common

import android.content.Context
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.EmptyStateView

/**
 * Shares the calendar image with MyEventsEmptyState and SpacesEmptyState, but has its own bookings
 * button text.
 */
class SpaceBookingsEmptyState(val context: Context) : EmptyStateView.EmptyState(
    image = ContextCompat.getDrawable(context, R.drawable.ic_empty_state_calendar),
    header = context.getString(R.string.no_booking),
    message = context.getString(R.string.no_upcomingbooking),
    ctaText = context.getString(R.string.spaces_bookings_empty_state_button)
)
