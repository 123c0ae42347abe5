/*
 * Top-level Kotlin extension helpers shared across the app. They cover date parsing and formatting
 * (often driven by a building's configured formats and time zone), price and percentage text,
 * small collection and string checks, a debounce wrapper, a guard-style early exit, soft-update
 * version comparison, API call logging and repair of text decoded with the wrong charset. Most
 * helpers are stateless. The exception is the function returned by debounce, which keeps its
 * pending job inside its own closure. Date helpers build a new SimpleDateFormat on every call, and
 * updateAmPmCasing must be applied to a formatter before it formats.
 */
@file:JvmName("TypeExtensions")

package com.dalteza.fusionapplication.utility.extensions

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.lifecycle.MutableLiveData
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.ExternalLinksFieldsModel
import com.dalteza.fusionapplication.data.model.response.DateFormats
import com.dalteza.fusionapplication.feature.sharedspace.model.GallagherSpaces
import com.dalteza.fusionapplication.feature.sharedspace.model.SpacesIntegration
import com.dalteza.fusionapplication.utility.AppUtil
import com.dalteza.fusionapplication.utility.DatadogTools
import com.dalteza.fusionapplication.utility.Utility
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import java.nio.charset.StandardCharsets
import java.text.DateFormatSymbols
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Replaces the receiver's symbols with default-locale ones whose AM/PM strings are lower-cased
 * when timeFormat.isLowerAmPm is true, and upper-cased otherwise, including when timeFormat is
 * null; any symbols set earlier on the formatter are discarded.
 */
fun SimpleDateFormat.updateAmPmCasing(dateFormats: DateFormats) {
    val lowerCaseAmPm = dateFormats.timeFormat?.isLowerAmPm ?: false
    val dfs = DateFormatSymbols(Locale.getDefault())
    dfs.amPmStrings = dfs.amPmStrings.map { if (lowerCaseAmPm) it.lowercase(Locale.getDefault()) else it.uppercase(Locale.getDefault()) }.toTypedArray()
    this.dateFormatSymbols = dfs
}

/**
 * Null, empty and whitespace-only text is invalid, while collections only need to be non-null and
 * non-empty.
 */
fun CharSequence?.isValid(): Boolean = !(isNullOrBlank())
fun Collection<*>?.isValid(): Boolean = !(isNullOrEmpty())

fun String?.takeIfValid(): String? = this.takeIf { it.isValid() }
fun String?.blankToNull(): String? = this?.takeIf { !it.isBlank() }

/**
 * A null argument yields null rather than the serialised text of null.
 */
fun <T> Gson.toJsonOrNull(data: T): String? = data?.let { toJson(data) }

fun <T> Iterable<T>.sumByFloat(selector: (T) -> Float): Float {
    var sum: Float = 0f
    for (element in this) {
        sum += selector(element)
    }
    return sum
}

/**
 * The minus sign goes before the symbol, so -1.5f with "£" gives "-£1.50", and zero gives an empty
 * string unless withZero is set. String.format without a locale uses the default one, so the
 * decimal separator follows it.
 */
fun Float.formatPrice(currencySymbol: String, withZero: Boolean = false): String {
    return if (this < 0)
        String.format("-%s%.2f", currencySymbol, abs(this))
    else
        if (this == 0f) {
            if (withZero) String.format("%s%.2f", currencySymbol, this)
            else ""
        } else String.format("%s%.2f", currencySymbol, this)
}

/**
 * Non-zero values get an explicit spaced sign: 2f gives "+ £2.00" and -2f gives "- £2.00", while
 * zero with withZero carries no sign.
 */
fun Float.formatPriceChange(currencySymbol: String, withZero: Boolean = false): String {
    return if (this < 0)
        String.format("- %s%.2f", currencySymbol, abs(this))
    else
        if (this == 0f) {
            if (withZero) String.format("%s%.2f", currencySymbol, this)
            else ""
        } else String.format("+ %s%.2f", currencySymbol, this)
}

inline fun <T, R> Collection<T>.mapMutable(transform: (T) -> R): MutableList<R> {
    return mapTo(ArrayList(size), transform)
}

/**
 * Each call of the returned function cancels the job still waiting and starts a new wait, so only
 * the last call within waitMs runs function, on the main dispatcher; debounceJob is private to
 * each returned function.
 */
fun <T> debounce(
    waitMs :Long = 500L,
    coroutineScope: CoroutineScope,
    function: (T) -> Unit
): (T) -> Unit {
    var debounceJob: Job? = null
    return { param: T ->
        debounceJob?.cancel()
        debounceJob = coroutineScope.launch {
            delay(waitMs)
            // This launch is on coroutineScope rather than a child of debounceJob, so once the
            // delay has elapsed, a later cancel no longer stops function.
            coroutineScope.launch(Dispatchers.Main) { function(param) }
        }
    }
}

/**
 * A blank zone returns false; otherwise both IDs are resolved with TimeZone.getTimeZone and
 * compared with equals.
 */
fun isBuildingTimeZone(timeZone: String?, building: BuildingDataModel): Boolean {
    if (timeZone.isNullOrBlank())
        return false

    val bldTimeZone = TimeZone.getTimeZone(building.buildingTimeZone)
    val myTimeZone = TimeZone.getTimeZone(timeZone)
    return myTimeZone == bldTimeZone
}

@ColorInt
fun Int.withAlpha(alpha: Float): Int {
    return Color.argb(
        (Color.alpha(this) * alpha).roundToInt(),
        Color.red(this),
        Color.green(this),
        Color.blue(this)
    )
}

/**
 * Returns null instead of -1 when the item is absent.
 */
fun <T> Collection<T>.indexOfOrNull(item: T): Int? {
    return if (contains(item))
        indexOf(item)
    else
        null
}

/**
 * Calendar numbers Sunday as 1 through Saturday as 7, so this returns 0 for Sunday up to 6 for
 * Saturday.
 */
fun Calendar.getDayOfWeek() = get(Calendar.DAY_OF_WEEK) - 1

/**
 * Mutates and returns the receiver itself, keeping its date and time zone.
 */
fun Calendar.midnight(): Calendar = apply {
    set(Calendar.HOUR_OF_DAY, 0);
    set(Calendar.MINUTE, 0);
    set(Calendar.SECOND, 0);
    set(Calendar.MILLISECOND, 0);
}

/**
 * Treats the receiver as already being a percentage: 12.5 is divided to 0.125, which the default
 * percent format shows as "12.5%" in English locales, with at most two fraction digits.
 */
fun Double.toPercentage(): String {
    val defaultFormat: NumberFormat = NumberFormat.getPercentInstance(Locale.getDefault())
    defaultFormat.maximumFractionDigits = 2
    return defaultFormat.format(this / 100)
}

/** [otherwise] Breaks out of a [guarded] block and runs [function] */
@Throws(GuardedException::class)
fun otherwise(function: () -> Any): Nothing = throw GuardedException(function)

/** [guarded] Check for guard let */
inline fun <T> guarded(guardedBlock: () -> T) {
    // Only GuardedException thrown by otherwise is caught; other exceptions propagate and the
    // block's result is discarded.
    try {
        guardedBlock()
    } catch (e: GuardedException) {
        e.guardBroken()
    }
}

/**
 * Input must start with "yyyy-MM-dd HH:mm" (English parsing), and output is like "Mon, 05 Feb" in
 * the default locale; a parse failure is logged and gives null.
 */
fun String?.toDateEddMMM(): String? {
    this ?: return null

    val parser = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
    val formatter = SimpleDateFormat("E, dd MMM", Locale.getDefault())
    val date = runCatching { parser.parse(this) }.onFailure(Timber::e).getOrNull()

    return date?.let(formatter::format)
}

/**
 * Same as toDateEddMMM but with the full month name.
 */
fun String?.toDateEddMMMM(): String? {
    this ?: return null

    val parser = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
    val formatter = SimpleDateFormat("E, dd MMMM", Locale.getDefault())
    val date = runCatching { parser.parse(this) }.onFailure(Timber::e).getOrNull()

    return date?.let(formatter::format)
}

/**
 * Same parsing, with both the weekday and the month name written in full.
 */
fun String?.toDateEEEEddMMMM(): String? {
    this ?: return null

    val parser = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
    val formatter = SimpleDateFormat("EEEE, dd MMMM", Locale.getDefault())
    val date = runCatching { parser.parse(this) }.onFailure(Timber::e).getOrNull()

    return date?.let(formatter::format)
}

/**
 * Parses with the default locale and time zone, returning null and logging on failure.
 */
fun String.toDate(inputPattern: String = "yyyy-MM-dd HH:mm:ss"): Date? {
    val parser = SimpleDateFormat(inputPattern)
    return runCatching { parser.parse(this) }.onFailure(Timber::e).getOrNull()
}

/**
 * A null or blank input is returned as is, and so is an unparseable one. No time zone is set on
 * the output format, so the result is in the device's default zone.
 */
fun String?.convertFromIsoTime(buildingData: BuildingDataModel): String? {

    if (isNullOrBlank()) {
        return this
    }

    // ZZZ accepts numeric offsets such as +0100.
    val sdfQuery = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZ", Locale.US)

    val date = try {
        sdfQuery.parse(this)
    } catch (e: Exception) {
        null
    }

    val format = buildingData.dateFormats.longDateWithTimeFormat?.format
        ?: "EEE, MMM dd, yyyy hh:mm a"
    val fullTimeFormat = SimpleDateFormat(format, Locale.getDefault())
    fullTimeFormat.updateAmPmCasing(buildingData.dateFormats)
    return date?.let { fullTimeFormat.format(it) } ?: this
}

fun String.convertFromIsoToShortDate(): String {
    if (isBlank()) {
        return this
    }

    val sdfQuery = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZ", Locale.US)

    val date = try {
        sdfQuery.parse(this)
    } catch (e: Exception) {
        null
    }

    // An unparseable input is returned unchanged rather than null.
    val sdfReturned = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
    return date?.let { sdfReturned.format(it) } ?: this
}

// returns true if the first item matching the predicate is not null
inline fun <T> Iterable<T>.contains(predicate: (T) -> Boolean): Boolean {
    for (element in this) if (predicate(element)) return element != null
    return false
}

// returns true if none contain predicate
inline fun <T> Iterable<T>.doesntContain(predicate: (T) -> Boolean): Boolean {
    // True when nothing matches or the first match is null.
    for (element in this) if (predicate(element)) return element == null
    return true
}

/**
 * Returns null when the string cannot be parsed; otherwise both parts use the building's time
 * zone, but only the time gets the AM/PM casing rule.
 */
fun String.convertDateAndTimeFromIso(
    building: BuildingDataModel

): Pair<String, String>? {
    val sdfQuery = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZ", Locale.US)
    val date = try {
        sdfQuery.parse(this)
    } catch (e: Exception) {
        null
    }

    val dateFormat = building.dateFormats.longDateFormat?.format ?: "EEEE, dd MMM yyyy"
    val timeFormat = building.dateFormats.timeFormat?.format ?: "HH:mm"

    if (date != null) {
        val beginDateFormat = SimpleDateFormat(dateFormat, Locale.getDefault())
        beginDateFormat.timeZone = Utility.getBuildingTimeZone(building)
        val beginTimeFormat = SimpleDateFormat(timeFormat, Locale.getDefault())
        beginTimeFormat.timeZone = Utility.getBuildingTimeZone(building)
        beginTimeFormat.updateAmPmCasing(building.dateFormats)

        return Pair(beginDateFormat.format(date), beginTimeFormat.format(date))
    }
    return null
}

fun String.convertFromIsoToDayMonth(): String {
    if (isBlank()) {
        return this
    }

    val sdfQuery = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZ", Locale.US)
    val date = try {
        sdfQuery.parse(this)
    } catch (e: Exception) {
        null
    }

    // The newline in the pattern puts day and month on separate lines, e.g. "05\nFeb".
    val sdfReturned = SimpleDateFormat("dd\nMMM", Locale.getDefault())
    return date?.let { sdfReturned.format(it) } ?: this
}

/**
 * Only the first character changes, and only if it is lower case.
 */
fun String.toCapital() = replaceFirstChar {
    if (it.isLowerCase())
        it.titlecase(
            Locale.getDefault()
        )
    else it.toString()
}

fun MutableLiveData<Unit>.emit() {
    // Setting value directly means this must be called on the main thread, as LiveData requires.
    this.value = Unit
}

fun List<SpacesIntegration>.canOpenGallagherDoor(): Boolean {
    // Only the first Gallagher entry in the list decides; with none, the result is false.
    val item = this.filterIsInstance<GallagherSpaces>().firstOrNull()
    return item?.canOpenDoor ?: false
}

@DrawableRes
fun ExternalLinksFieldsModel.getIcon() = run {
    // "deeplink" and any unknown or null type share the external-link icon.
    when (linkType) {
        "web" -> R.drawable.ic_information
        "email" -> R.drawable.ic_envelope
        "phone" -> R.drawable.ic_phone_landline
        "deeplink" -> R.drawable.ic_link_external
        else -> R.drawable.ic_link_external
    }
}

/**
 * Strips tabs after "<p>" plus newline. For "<li>" the newline itself also becomes a tab, so
 * "<li>\n\t\tItem" becomes "<li>\tItem". Null input gives "".
 */
fun String?.cleanTagWhiteSpacesHtml() : String{
    var formatString = this ?: ""
    formatString = formatString.replace(Regex("<p>\n[\\t]*"), "<p>\n")
    formatString = formatString.replace(Regex("<li>\n[\\t]*"), "<li>\t")
    return formatString
}

/**
 * True only when the server version is newer at the first differing dot-separated number: app
 * 2.3.1 against server 2.4 gives true at 3 < 4. A version equal to the stored one, a blank version
 * or a non-numeric part gives false.
 */
fun BuildingDataModel.checkSoftUpdate(
    sharedPrefWrapper: SharedPrefWrapper
): Boolean {
    val serverVersion = softUpdateVersion
    if (sharedPrefWrapper.softUpdateVersion == serverVersion) {
        return false
    }

    if(serverVersion.isNullOrBlank()) {
        return false
    }

    try {
        val currentVersionList = AppUtil.getApiVersion().split(".").map { it.toInt() }
        val currentVersionIterator = currentVersionList.listIterator()
        val serverVersionList = serverVersion.split(".").map { it.toInt() }
        val serverVersionIterator = serverVersionList.listIterator()

        while (currentVersionIterator.hasNext() && serverVersionIterator.hasNext()) {
            val currentVersion = currentVersionIterator.next()
            val serverVersion = serverVersionIterator.next()
            if (currentVersion > serverVersion)
                return false
            else if (currentVersion < serverVersion)
                return true
        }
        // Reached when all shared parts are equal; extra trailing parts are ignored, so 2.3
        // against 2.3.1 gives false.
        return false
    } catch (e: NumberFormatException) {
        Timber.e(e)
        return false
    }
}

fun logApiCall(apiAction: String?, header: String?) {
    // The raw string is not trimmed, so its line breaks and indentation are logged as written.
    FirebaseCrashlytics.getInstance().log("""
    api call: $apiAction
    x-ref: $header
    """)
    DatadogTools.addAttribute("endpoint",apiAction)
    DatadogTools.addAttribute("x-ref",header)
}

/**
 * If every character fits in ISO-8859-1, the bytes are re-read as UTF-8, turning "Ã©" back into
 * "é". A result containing the replacement character U+FFFD is dropped in favour of the original.
 * ASCII text passes through unchanged.
 */
fun String.handleMalformedString(): String {
    return if (this.isISO8859()) {
        this.convertToUTF8().takeIf { !it.contains('\uFFFD') } ?: this
    } else {
        this
    }
}

fun String.isISO8859() = StandardCharsets.ISO_8859_1.newEncoder().canEncode(this)

fun String.convertToUTF8(): String {
    return try {
        val bytes = toByteArray(charset = StandardCharsets.ISO_8859_1)
        String(bytes, StandardCharsets.UTF_8)
    } catch (e: Exception) {
        this
    }
}

/**
 * Using this on a when expression makes it an expression, so the compiler requires every case to
 * be covered.
 */
val <T> T.exhaustive: T
    get() = this
