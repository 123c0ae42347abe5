/*
 * Builds display text and screen models for the shared-space booking screens from booking rules
 * and resource strings. The two description helpers return null when there is no Context or
 * nothing worth showing, so callers can hide the text. The weekday formatter picks short or narrow
 * day names per locale for the calendar header. getConfirmationModel picks pending or confirmed
 * styling from one flag. @JvmStatic lets Java call these as static methods.
 */
package com.dalteza.fusionapplication.feature.sharedspace

import android.content.Context
import android.content.res.Resources

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.ConfirmationScreenModel
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.data.Timer
import com.dalteza.fusionapplication.utility.toDayHourMin
import com.prolificinteractive.materialcalendarview.format.ArrayWeekDayFormatter
import com.prolificinteractive.materialcalendarview.format.WeekDayFormatter

import java.util.Locale

import kotlin.jvm.JvmStatic

import org.threeten.bp.DayOfWeek
import org.threeten.bp.format.TextStyle

object SpacesUtil {

    /** Guaranteed cross Java / Kotlin static reference */
    const val NAVIGATE_TO_BOOK_SPACE = "book_space"
    const val SPACE_FORM_INPUT_DATA_KEY = "FORM_INPUT_DATA_KEY"

    @JvmStatic
    fun getReservationCutoffDescription(bookingCutoffMinutes: Int, context: Context?): String?{
        if (context == null) return null
        // A zero or negative cutoff means there is no notice, so 0 gives null rather than a
        // zero-length duration string.
        return if (bookingCutoffMinutes > 0){
            val duration = bookingCutoffMinutes.toDayHourMin(ResourceWrapper.getInstance())
            context.resources.getString(R.string.spaces_reservation_notice, duration)
        }else{
            null
        }
    }

    @JvmStatic
    fun getDurationDescription(minimumBookingMinutes: Int, maximumBookingMinutes: Int, context: Context?): String?{
        if (context == null) return null
        val resources: Resources = context.resources
        // Both timers are set to hour-minute mode before their toString values fill the duration
        // strings.
        val minDuration = Timer(minimumBookingMinutes).apply { setDisplayMode(Timer.DisplayMode.HOUR_MINUTE) }
        val maxDuration = Timer(maximumBookingMinutes).apply { setDisplayMode(Timer.DisplayMode.HOUR_MINUTE) }

        // There are four cases. Both limits positive gives the two-value string, only a positive
        // max or only a positive min gives a one-sided string, and neither gives null.
        return if (minDuration.toMinutes() > 0 && maxDuration.toMinutes() > 0) {
            resources.getString(
                R.string.spaces_duration,
                minDuration.toString(),
                maxDuration.toString(),
            )
        }else if (minDuration.toMinutes() <= 0 && maxDuration.toMinutes() > 0){
            resources.getString(R.string.spaces_duration_max, maxDuration.toString())
        }else if (minDuration.toMinutes() > 0 && maxDuration.toMinutes() <= 0){
            resources.getString(R.string.spaces_duration_min, minDuration.toString())
        }else{
            null
        }
    }

    /**
     * Index 0 holds Monday (1 + 0) and index 6 holds Sunday (1 + 6), so both name lists built from
     * this array are Monday-first.
     */
    private val daysOfWeek = Array(7) { DayOfWeek.of(1 + it % 7) }
    @JvmStatic
    fun getWeekDayFormatter(locale: Locale = Locale.getDefault()): WeekDayFormatter {
        val displayValues = daysOfWeek.map { it.getDisplayName(TextStyle.SHORT_STANDALONE, locale) }
        // Falls back to narrow names when any short name is too long for the calendar header
        val useLetters = displayValues.any { it.length > 5 }
        return if (useLetters) {
            val letters = daysOfWeek.map { it.getDisplayName(TextStyle.NARROW_STANDALONE, locale) }
            // dayOfWeek.value runs from 1 for Monday to 7, so value - 1 indexes the Monday-first
            // letters list; for example, Sunday (7) reads index 6.
            WeekDayFormatter { dayOfWeek: DayOfWeek -> letters[dayOfWeek.value - 1] }
        } else {
            // The short names go in unchanged, in the same Monday-first order.
            ArrayWeekDayFormatter(displayValues.toTypedArray())
        }
    }

    @JvmStatic
    fun getConfirmationModel(resources: ResourceProvider, requiresApproval: Boolean, title: String, prompt: String): ConfirmationScreenModel{
        // requiresApproval sets the subtitle, icon and subtitle colour together, so pending and
        // confirmed bookings look distinct. title and prompt pass through unchanged.
        val subtitle: String = if (requiresApproval){
            resources.getString(R.string.spaces_subtitle_pending)
        }else{
            resources.getString(R.string.common_booking_confirmed)
        }
        return ConfirmationScreenModel(
            iconResource = if (requiresApproval) R.drawable.ic_confirmation_pending else R.drawable.ic_event_booking_success,
            title = title,
            actionBarTitle = resources.getString(R.string.spaces_confirmation_title),
            subtitle = subtitle,
            subtitleColor = if (requiresApproval) R.color.status_pending else R.color.status_complete,
            prompt = prompt,
            cta = resources.getString(R.string.spaces_confirmation_cta),
            dismiss = resources.getString(R.string.spaces_confirmation_dismiss)
        )
    }
}
