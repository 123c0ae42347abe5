/*
 * Helpers that turn calendar days, dates and time strings into display or data text. The
 * building-aware formatters read patterns from a nullable DateFormats through the getters here,
 * each of which falls back to a fixed default pattern when the format is missing. Parsing and
 * formatting go through SimpleDateFormat or threeten formatters, and minute counts are rendered as
 * day, hour and minute text from plural resources. The JvmName lets Java call these as static
 * methods of DateTimeExtensions.
 */
@file:JvmName("DateTimeExtensions")

package com.dalteza.fusionapplication.utility

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.data.Timer
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.response.DateFormats
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.prolificinteractive.materialcalendarview.CalendarDay
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import timber.log.Timber

/**
 * Converts the calendar day to date
 */
fun CalendarDay.toDate(): Date {
    // CalendarDay's month is taken as 1-based, so month 1 becomes Calendar's 0 (January). Only the
    // date is set, and the time of day stays at the current clock time.
    val calendar = Calendar.getInstance().apply { set(year, month - 1, day) }
    return calendar.time
}

/**
 * Converts date to day of week. eg. Monday
 */
fun Date.toDayOfWeek(): String {
    // The day name follows the device locale's language.
    val formatter = SimpleDateFormat("EEEE", Locale.getDefault())
    return formatter.format(this)
}

/**
 * Checks whether the string is shaped like a time.
 * Accepts 'h:mm', 'hh:mm' and 'hh:mm:ss'
 */
fun String.isValidTime(): Boolean =
    this.isValid() && (length == 5 && this[2] == ':'
            || length == 4 && this[1] == ':'
            || length == 8 && this[2] == ':' && this[5] == ':')

/**
 * With %01d the hour gets no padding, so (9, 5) gives "9:05". The next function gives "09:05".
 */
fun formatTime(hour: Int, minute: Int): String {
    return String.format(Locale.getDefault(), "%01d:%02d", hour, minute)
}

fun formatTimeWithLeadingZero(hour: Int, minute: Int) =
    String.format(Locale.getDefault(), "%02d:%02d", hour, minute)

/**
 * Formats the date as yyyy-MM-dd using the default locale
 */
fun Date.toYearMonthDayDisplay(): String {
    val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    return formatter.format(this)
}

/**
 * Formats the date as yyyy-MM-dd using the US locale
 */
fun Date.toYearMonthDayData(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(this)

/**
 * Formats the time according to the display mode set in BuildingDataModel
 */
fun String.convertTimeFormat(building: BuildingDataModel): String {
    // The time string is wrapped in Timer, and its text comes back in the building's display mode.
    return Timer(this)
        .setDisplayMode(building.dateFormats.getTimeDisplayMode())
        .toString()
}

fun DateFormats?.getTimeDisplayMode(): Timer.DisplayMode {
    // Falls back to AM_PM when either the formats or their time format are null.
    return this?.timeFormat?.displayMode ?: Timer.DisplayMode.AM_PM
}

fun DateFormats?.getShortDateFormat(): String {
    return this?.shortDateFormat?.format ?: "yyyy-MM-dd"
}

fun Date.toLongDateAndTimeFormat(building: BuildingDataModel): String {
    // dateFormats may be null, and the getter then supplies the default pattern.
    val formatter = SimpleDateFormat(building.dateFormats.getLongDateAndTimeFormat(), Locale.getDefault())
    return formatter.format(this)
}

fun Date.toShortDateAndTimeFormat(building: BuildingDataModel): String {
    val formatter = SimpleDateFormat(building.dateFormats.getShortDateAndTimeFormat(), Locale.getDefault())
    return formatter.format(this)
}

fun LocalDate.toDayMonthFormat(): String {
    // The month abbreviation uses the formatter's default locale. The day is zero-padded to two
    // digits.
    return format(DateTimeFormatter.ofPattern("dd MMM"))
}

fun DateFormats?.getLongDateAndTimeFormat(): String {
    return this?.longDateWithTimeFormat?.format ?: "EEE, MMM dd, yyyy hh:mm a"
}

fun DateFormats?.getShortDateAndTimeFormat(): String {
    return this?.shortDateWithTimeFormat?.format ?: "yyyy-MM-dd hh:mm a"
}

fun DateFormats?.getTimeFormat(): String {
    return this?.timeFormat?.format ?: "HH:mm:ss"
}

fun DateFormats?.getLongDateFormat(): String {
    return this?.longDateFormat?.format ?: "EEEE, dd MMM yyyy"
}

/**
 * This takes a string in the current format and returns one in the given format
 */
fun String.convertBetweenDateFormats(
    inputPattern: String?,
    inputLocale: Locale?,
    outputPattern: String?,
    outputLocale: Locale?
): String {
    // Starting from the input means an invalid pattern or an unparsable string returns the text
    // unchanged.
    var result = this
    if (inputPattern.isValid() && outputPattern.isValid()) {
        val date: Date? = try {
            // Any exception thrown while parsing is logged and turns into null, so the result is
            // left untouched.
            SimpleDateFormat(inputPattern, inputLocale).parse(this)
        } catch (t: Exception) {
            Timber.e(t)
            null
        }
        if (date != null) {
            val newFormat = SimpleDateFormat(outputPattern, outputLocale)
            result = newFormat.format(date)
        }
    }
    return result
}

/**
 * Java callers also get an overload without unitsInFull, which then defaults to false.
 */
@JvmOverloads
fun Int.toDayHourMin(resources: ResourceProvider, unitsInFull: Boolean = false): String {
    val toReturn = StringBuilder()

    var days = 0
    var time = this

    // Splits the minutes into days, hours and leftover minutes. For example, 1565 gives 1 day
    // (remainder 125), then 2 hours, then 5 minutes. Zero yields an empty string. A negative value
    // skips both steps and is shown as minutes only.
    if (time >= 24 * 60) {
        days = time / (24 * 60)
        time %= 24 * 60
    }

    var hours = 0
    if (time >= 60) {
        hours = time / 60
        time %= 60
    }

    fun append(str: String) {
        toReturn.append(str)
    }

    if (days != 0)
        append(resources.getQuantityString(R.plurals.days, days, days))

    if (hours != 0) {
        // A single space is added only when an earlier part was written, so the text never starts
        // with a space.
        append(if (days == 0) "" else " ")
        append(resources.getQuantityString(if (unitsInFull) R.plurals.hours_long else R.plurals.hours, hours, hours))
    }

    if (time != 0) {
        append(if (hours == 0 && days == 0) "" else " ")
        // The short form uses a plain string instead of a plural resource.
        append(if (unitsInFull) resources.getQuantityString(R.plurals.minutes_long, time, time) else resources.getString(R.string.minute, time))
    }

    return toReturn.toString()
}
