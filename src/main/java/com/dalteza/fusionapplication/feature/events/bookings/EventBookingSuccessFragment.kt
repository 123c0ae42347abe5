/*
 * Shows a booking confirmation screen for an event session and, when the user dismisses it, adds
 * that session to the device calendar. newInstance stores the screen model, event and session in
 * the fragment arguments under fixed keys. onCreate reads the event and session back under the
 * same keys, so the key strings in both places must match.
 */
package com.dalteza.fusionapplication.feature.events.bookings

import android.content.Context
import android.os.Bundle

import androidx.core.os.bundleOf

import com.dalteza.fusionapplication.common.ConfirmationFragment
import com.dalteza.fusionapplication.common.ConfirmationScreenModel
import com.dalteza.fusionapplication.common.IFragmentListener
import com.dalteza.fusionapplication.feature.events.EventAnalytics
import com.dalteza.fusionapplication.feature.events.EventMainFragment
import com.dalteza.fusionapplication.feature.events.model.EventDetails
import com.dalteza.fusionapplication.feature.events.model.EventSession
import com.dalteza.fusionapplication.utility.AppUtil
import com.dalteza.fusionapplication.utility.extensions.toDate

class EventBookingSuccessFragment :
    ConfirmationFragment(),
    IFragmentListener {

    override var mainFragmentClass: Class<*> = EventMainFragment::class.java

    private var eventDetails: EventDetails? = null
    private var session: EventSession? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe casts give null when an argument is missing or of another type, so both fields
        // stay nullable and later code has to check them.
        eventDetails = arguments?.getSerializable("EventDetail") as? EventDetails
        session = arguments?.getSerializable("SessionDetail") as? EventSession
        // This runs on every creation, including when the system recreates the fragment, so the
        // view can be logged more than once.
        EventAnalytics.trackEventConfirmationViewed()
    }

    companion object {
        @JvmStatic
        fun newInstance(
            model: ConfirmationScreenModel,
            eventDetails: EventDetails?,
            session: EventSession?
        ): EventBookingSuccessFragment {
            // Fragment arguments are kept when the fragment is recreated, so the data goes into
            // the bundle rather than into constructor parameters.
            return EventBookingSuccessFragment().apply {
                arguments = bundleOf(
                    "model" to model,
                    "EventDetail" to eventDetails,
                    "SessionDetail" to session
                )
            }
        }
    }

    // Converts the session times from the event's time zone and adds the event to the device calendar.
    override fun onDismissPress() {
        val dateTime = session?.sessionTime?.toDate()
        val endTime = session?.endTime?.toDate()
        // If the session or either parsed time is null, no calendar entry is made.
        if (dateTime != null && endTime != null) {
            val stTimeInLong: Long = AppUtil.convertTimeZoneTimeToLocal(
                dateTime.time,
                session?.timeZone
            )
            val endTimeInLong: Long = AppUtil.convertTimeZoneTimeToLocal(
                endTime.time,
                session?.timeZone
            )

            // The fragment's context is null while it is detached, and the title, description and
            // location are passed on even when null.
            AppUtil.addEventToCalendar(
                context,
                eventDetails?.title,
                eventDetails?.description,
                eventDetails?.location,
                stTimeInLong,
                endTimeInLong
            )
        }
    }
}
