/*
 * Groups stateless view helpers for event screens: status tag colours, a location line and a
 * session-time string. setStatusColor resolves colours from a Context and gives payment status
 * priority over the sold-out and booking flags. updatedLocation builds the location text used by
 * the upcoming-event mapper.
 */
package com.dalteza.fusionapplication.feature.events.utils

import android.content.Context

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.feature.events.utils.EventConsts.FAILED
import com.dalteza.fusionapplication.feature.events.utils.EventConsts.PAID
import com.dalteza.fusionapplication.feature.events.utils.EventConsts.PAYMENT_FAILED
import com.dalteza.fusionapplication.feature.events.utils.EventConsts.PENDING
import com.dalteza.fusionapplication.feature.events.utils.EventConsts.PENDING_APPROVAL
import com.dalteza.fusionapplication.feature.events.utils.EventConsts.PENDING_REFUND
import com.dalteza.fusionapplication.feature.events.utils.EventConsts.REFUNDED
import com.dalteza.fusionapplication.feature.events.utils.EventConsts.REJECTED
import com.dalteza.fusionapplication.utility.extensions.*

object EventViewHelper {

    /** Returns (background color, text color); -1 for both when no status applies. */
    fun setStatusColor(
        context: Context,
        paymentStatus: String?,
        hasSoldOut: Boolean,
        allowsBooking: Boolean?
    ): Pair<Int, Int> {

        var textColor = -1
        var bgColor = -1

        // An unrecognised non-empty status, such as "cancelled", matches no branch and returns
        // (-1, -1); the sold-out and booking flags are not consulted in that case.
        if (!paymentStatus.isNullOrEmpty()) {
            when {
                // Matching ignores case, so "Refunded" and "REFUNDED" both get the cancelled
                // background with white text.
                paymentStatus.equals(REFUNDED, true) ||
                        paymentStatus.equals(REJECTED, true) ||
                        paymentStatus.equals(PAYMENT_FAILED, true) ||
                        paymentStatus.equals(FAILED, true) -> {
                    bgColor = context.getColor(R.color.event_cancelled)
                    textColor = context.getColor(R.color.white)
                }

                // All three pending states share the refund-status background with normal text
                // colour.
                paymentStatus.equals(PENDING_APPROVAL, true) ||
                        paymentStatus.equals(PENDING, true) ||
                        paymentStatus.equals(PENDING_REFUND, true) -> {
                    bgColor = context.getColor(R.color.event_refund_status)
                    textColor = context.getColor(R.color.text_color)
                }

                paymentStatus.equals(PAID, true) -> {
                    bgColor = context.getColor(R.color.event_paid_status)
                    textColor = context.getColor(R.color.text_color)
                }
            }
        } else {
            // Sold out is checked before booking availability, so a sold-out event that also
            // disallows booking gets the cancelled colours; a null allowsBooking counts as allowed
            // and leaves -1.
            if (hasSoldOut) {
                bgColor = context.getColor(R.color.event_cancelled)
                textColor = context.getColor(R.color.white)
            } else if (allowsBooking == false) {
                bgColor = context.getColor(R.color.disabled_grey)
                textColor = context.getColor(R.color.white)
            }
        }

        // The pair is ordered with the background colour first and the text colour second.
        return Pair(bgColor, textColor)
    }

    fun updatedLocation(label: String?, location: String?, displayImageTag: Boolean): String {
        var displyLocation = location ?: ""
        // With the tag shown, the label leads and a valid location follows after a comma; for
        // example, "Gym" and "Level 2" give "Gym, Level 2", and an invalid location leaves just
        // the label.
        if (displayImageTag) {
            displyLocation =
                "$label${if (location.isValid()) ", $location" else ""}"
        } else if (location == null) {
            displyLocation = ""
        }
        return displyLocation
    }

    // Appends timeZone after a space unless it is null or blank; for example, "9:00 - 10:00" and
    // "GMT" give "9:00 - 10:00 GMT".
    fun getSessionTime(
        startEndTime: String,
        timeZone: String?
    ): String {
        return if (timeZone.isNullOrBlank()) startEndTime else "$startEndTime $timeZone"
    }

}
