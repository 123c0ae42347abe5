/*
 * Checks the extensions the screens use to format times, dates, durations, prices, percentages and
 * server HTML. Most checks take a building that Gson parses from the JSON shape the server sends,
 * with its zone fixed at Australia/Sydney. The device's default zone and locale are pinned to UTC
 * and US before every test and restored after, because the default patterns, day names and zone
 * conversions depend on them. Each assertion traces one input through one extension, so a failure
 * points at one rule.
 */
package com.dalteza.fusionapplication.utility

import android.app.Application
import com.dalteza.fusionapplication.common.base.ResourceProviderImpl
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.response.DateFormats
import com.dalteza.fusionapplication.data.Timer
import com.dalteza.fusionapplication.utility.extensions.cleanTagWhiteSpacesHtml
import com.dalteza.fusionapplication.utility.extensions.convertDateAndTimeFromIso
import com.dalteza.fusionapplication.utility.extensions.convertFromIsoTime
import com.dalteza.fusionapplication.utility.extensions.formatPrice
import com.dalteza.fusionapplication.utility.extensions.formatPriceChange
import com.dalteza.fusionapplication.utility.extensions.isBuildingTimeZone
import com.dalteza.fusionapplication.utility.extensions.toDateEddMMM
import com.dalteza.fusionapplication.utility.extensions.toPercentage
import com.google.gson.Gson
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The formatting rules the screens show times, dates, durations, prices and server text with (device in UTC, building in Sydney). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FormattingTest {
    /**
     * Read when the test instance is built, before setUp changes the defaults, so tearDown can put
     * back the JVM-wide values that other tests rely on.
     */
    private val zone = TimeZone.getDefault()
    private val locale = Locale.getDefault()

    @Before fun setUp() { TimeZone.setDefault(TimeZone.getTimeZone("UTC")); Locale.setDefault(Locale.US) }
    @After fun tearDown() { TimeZone.setDefault(zone); Locale.setDefault(locale) }

    /** A building as the server sends it, with the given date_formats object. */
    private fun building(dateFormats: String) = Gson().fromJson(
        """{"building": {"timezone": "Australia/Sydney", "date_formats": $dateFormats}}""", BuildingDataModel::class.java)

    @Test
    fun timesFollowTheBuildingsTimeFormat() {
        // A 12-hour pattern turns 13:05 into 01:05 PM; the lowercaseAMPM extra only lowers the
        // AM/PM marker and leaves the digits and padding alone.
        assertEquals("01:05 PM", "13:05".convertTimeFormat(building("""{"time_format": {"format": "hh:mm a"}}""")))
        assertEquals("01:05 pm", "13:05".convertTimeFormat(building("""{"time_format": {"format": "hh:mm a", "extra": ["lowercaseAMPM"]}}""")))
        // "HH:mm" shows the plain clock, hour unpadded.
        assertEquals("9:05", "09:05".convertTimeFormat(building("""{"time_format": {"format": "HH:mm"}}""")))
        // With no date formats at all, the display mode falls back to AM_PM, so a missing object
        // means 12-hour clocks.
        assertEquals(Timer.DisplayMode.AM_PM, (null as DateFormats?).getTimeDisplayMode())
    }

    @Test
    fun isoTimesShowInTheBuildingsZoneAndMalformedInputIsKept() {
        val sydney = building("""{"date_format_long": {"format": "EEEE, dd MMM yyyy"}, "time_format": {"format": "hh:mm a", "extra": ["lowercaseAMPM"]}}""")
        // 00:30 UTC on 15 June 2030 is 10:30 the same day in Sydney, which is ten hours ahead in
        // June, so the date and the time both follow the building's zone, not the device's UTC.
        assertEquals(Pair("Saturday, 15 Jun 2030", "10:30 am"), "2030-06-15T00:30:00+0000".convertDateAndTimeFromIso(sydney))
        // An unparsable string gives null from the pair form, but convertFromIsoTime returns it
        // unchanged, so its callers always have text to show.
        assertNull("yesterday".convertDateAndTimeFromIso(sydney))
        assertEquals("yesterday", "yesterday".convertFromIsoTime(sydney))
        assertTrue(isBuildingTimeZone("Australia/Sydney", sydney))
        // Zones match by id alone: a different id does not match, and neither does null.
        assertTrue(!isBuildingTimeZone("Europe/London", sydney) && !isBuildingTimeZone(null, sydney))
        // 10:00 on this (UTC) device read as Sydney's 10:00 is ten hours earlier.
        assertEquals(1_781_517_600_000L - 36_000_000L, AppUtil.convertTimeZoneTimeToLocal(1_781_517_600_000L, "Australia/Sydney"))
    }

    @Test
    fun withoutBuildingFormatsTheDefaultPatternsApply() {
        val plain = building("{}")
        // An empty building has no date_formats, so the default pattern applies in the device's
        // UTC zone: 00:30 UTC becomes 12:30 AM on Sat, Jun 15, 2030.
        assertEquals("Sat, Jun 15, 2030 12:30 AM", "2030-06-15T00:30:00+0000".convertFromIsoTime(plain))
        // Date(0) is midnight on 1 January 1970 in UTC, which the default short pattern shows as
        // 12:00 AM.
        assertEquals("1970-01-01 12:00 AM", Date(0).toShortDateAndTimeFormat(plain))
    }

    @Test
    fun datesConvertBetweenPatternsOrStayAsGiven() {
        // The string is parsed with the first pattern and printed with the second, so 2030-06-15
        // becomes 15 Jun 2030.
        assertEquals("15 Jun 2030", "2030-06-15".convertBetweenDateFormats("yyyy-MM-dd", Locale.US, "dd MMM yyyy", Locale.US))
        // Input that does not parse with the source pattern comes back as given, not as null.
        assertEquals("15/06", "15/06".convertBetweenDateFormats("yyyy-MM-dd", Locale.US, "dd MMM yyyy", Locale.US))
        // A null target pattern leaves the string unchanged.
        assertEquals("2030-06-15", "2030-06-15".convertBetweenDateFormats("yyyy-MM-dd", Locale.US, null, Locale.US))
        // The time after the date is dropped; 15 June 2030 is a Saturday, so the result is Sat, 15
        // Jun.
        assertEquals("Sat, 15 Jun", "2030-06-15 07:30".toDateEddMMM())
        // Text that is not a numeric date gives null.
        assertNull("15 June".toDateEddMMM())
    }

    @Test
    fun durationsSpellUnitsShortOrInFull() {
        val resources = ResourceProviderImpl(RuntimeEnvironment.getApplication())
        // 1565 minutes is 1 day (1440 minutes) plus 125 minutes, that is 2 hours and 5 minutes;
        // short unit names are the default.
        assertEquals("1 day 2 hrs 5 min", 1565.toDayHourMin(resources))
        // Passing true spells units in full, in the singular for one: 61 minutes is 1 hour 1
        // minute.
        assertEquals("1 hour 1 minute", 61.toDayHourMin(resources, true))
        // Zero minutes gives an empty string, not "0 min".
        assertEquals("", 0.toDayHourMin(resources))
    }

    @Test
    fun pricesAndServerTextAsTheScreensShowThem() {
        // A negative price puts the minus sign before the currency symbol and keeps two decimals.
        assertEquals("-$3.50", (-3.5f).formatPrice("$"))
        // A zero price is blank unless withZero is set; with it, the price shows as $0.00.
        assertEquals("", 0f.formatPrice("$"))
        assertEquals("$0.00", 0f.formatPrice("$", withZero = true))
        // A price change carries an explicit + or - sign and a space before the symbol.
        assertEquals("+ $2.00", 2f.formatPriceChange("$"))
        assertEquals("- $2.00", (-2f).formatPriceChange("$"))
        // Rounds to two decimals, so 12.3456 becomes 12.35%.
        assertEquals("12.35%", 12.3456.toPercentage())
        // Whitespace after an opening tag is shortened: the run after <p> shrinks to its newline,
        // while the run after <li> shrinks to a single tab.
        assertEquals("<p>\nHi</p><li>\tOne</li>", "<p>\n\t\tHi</p><li>\n\t\tOne</li>".cleanTagWhiteSpacesHtml())
    }
}
