/*
 * Models a time of day as an hour and a minute. It can be built from a minute count, a
 * colon-separated string or explicit fields. Minute offsets stop at 23:59 going up and at 00:00
 * going down instead of wrapping, and each shift returns a new Timer. setDisplayMode changes the
 * receiver in place and selects the formatter that toString uses. Equality, hashing and ordering
 * look only at hour and minute.
 */
package com.dalteza.fusionapplication.data

import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.utility.formatTime
import com.dalteza.fusionapplication.utility.formatTimeWithLeadingZero
import com.dalteza.fusionapplication.utility.isValidTime
import com.dalteza.fusionapplication.utility.toDayHourMin
import java.io.Serializable
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Objects
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import timber.log.Timber

/**
 * The primary constructor stores hour and minute as given, with no range check. Only the secondary
 * constructors and the offset methods normalize.
 */
class Timer(
    hour: Int,
    minute: Int
) : Comparable<Timer>, Serializable {

    var hour: Int = hour
        private set

    var minute: Int = minute
        private set

    /**
     * Read only by toString; equals, hashCode and compareTo ignore it.
     */
    private var displayMode: DisplayMode = DisplayMode.STANDARD

    enum class DisplayMode {
        STANDARD,
        HOUR_MINUTE,
        AM_PM,
        AM_PM_LOWER,
        VERBOSE
    }

    companion object {
        private const val MAX_HOUR_OF_DAY = 23
        private const val ONE_HOUR_IN_MINUTES = 60

        // increment time by [add] minutes, hour capped at MAX_HOUR_OF_DAY
        private fun increment(hour: Int, minute: Int, add: Int): IntArray {
            var resultHour = hour
            var resultMinute = minute
            // A negative add returns the input unchanged. A minute above 59 is carried into the
            // hour, so increment(h, m, 0) also normalizes the time.
            if (add >= 0) {
                val newMinute = resultMinute + add
                val hourInc = newMinute / ONE_HOUR_IN_MINUTES
                // add remainder minute
                val mod = if (resultHour + hourInc > MAX_HOUR_OF_DAY) ONE_HOUR_IN_MINUTES - 1 else newMinute % ONE_HOUR_IN_MINUTES
                resultHour = min(resultHour + hourInc, MAX_HOUR_OF_DAY)
                resultMinute = mod
            }

            return intArrayOf(resultHour, resultMinute)
        }

        // decrement time by [sub] minutes, hour floored at 0
        private fun decrement(hour: Int, minute: Int, sub: Int): IntArray {
            var resultHour = hour
            var resultMinute = minute
            if (sub >= 0) {
                val newMinute = resultMinute - sub
                resultMinute = newMinute
                // Example: 1:10 minus 25 gives newMinute -15 and hourDec ceil(0.25) = 1, so the
                // result is 0:45. For 0:10 minus 25 the hour drops to -1, which yields 0:00. A
                // negative sub leaves the time unchanged.
                if (newMinute < 0) {
                    val r : Float = -newMinute / (ONE_HOUR_IN_MINUTES * 1f)
                    val hourDec = ceil(r.toDouble()).toInt()
                    resultHour -= hourDec
                    resultMinute = if (resultHour < 0) 0 else newMinute + (ONE_HOUR_IN_MINUTES * hourDec)
                }
                resultHour = max(resultHour, 0)
            }
            return intArrayOf(resultHour, resultMinute)
        }
    }

    /**
     * Clamps a minute count measured from midnight: 135 gives 2:15, anything above 1439 gives
     * 23:59, and a negative count stays at 00:00.
     */
    constructor(minute: Int) : this(0,0)
    {
      val timer = increment(0, 0, minute)
        hour = timer[0]
        this.minute = timer[1]
    }
    /**
     * A string that fails isValidTime leaves 00:00. Otherwise both colon-separated parts are
     * normalized through increment with zero minutes added.
     */
    constructor(timerStr: String) : this(0,0)
    {
        if(timerStr.isValidTime())
        {
            val splitTime = timerStr.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()
            val timer = increment(splitTime[0].toInt(), splitTime[1].toInt(), 0)
            hour = timer[0]
            minute = timer[1]
        }
    }

    override fun toString(): String {
        return when(displayMode)
        {
            DisplayMode.HOUR_MINUTE->{
                toMinutes().toDayHourMin(ResourceWrapper.getInstance())
            }
            // AM_PM gets upper-case markers, and AM_PM_LOWER gets lower-case markers.
            DisplayMode.AM_PM, DisplayMode.AM_PM_LOWER->{
                formatAmPm(formatTime(hour, minute), DisplayMode.AM_PM == displayMode )
            }
            DisplayMode.VERBOSE->{
                formatTimeWithLeadingZero(hour, minute)
            }
            else ->{
                formatTime(hour, minute)
            }
        }
    }

    private fun formatAmPm(time : String, toUpperCase : Boolean) : String{
        val symbols = DateFormatSymbols(Locale.getDefault())
        val dateFormatSymbols = symbols.amPmStrings.clone()
        val arraySize = symbols.amPmStrings.size

        for (i in 0 until arraySize) {
            if(toUpperCase)
                dateFormatSymbols[i] = symbols.amPmStrings[i].uppercase(Locale.getDefault())
            else
                dateFormatSymbols[i] = symbols.amPmStrings[i].lowercase(Locale.getDefault())
        }
        // Installs the case-converted markers so the formatter built below uses them.
        symbols.amPmStrings = dateFormatSymbols

        val dateFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())

        dateFormat.dateFormatSymbols = symbols

        // Reparses the 24-hour string and reformats it in 12-hour form; for example, 14:05 becomes
        // 02:05 PM under an English default locale. If parsing fails, the input is returned
        // unchanged.
        val normalizedTime = try {
            dateFormat.format(SimpleDateFormat("HH:mm", Locale.ENGLISH).parse(time))
        } catch (e: Exception) {
            Timber.e(e)
            time
        }
        return normalizedTime
    }

    override fun compareTo(other: Timer): Int {
        val hourDiff = hour - other.hour
        // The hour decides first, then the minute: 10:05 compared with 9:50 gives 1.
        return if (hourDiff == 0) minute - other.minute else hourDiff
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Timer) return false
        return other.hour == hour &&
                other.minute == minute
    }

    override fun hashCode(): Int {
        return Objects.hash(hour, minute)
    }

    // increment time by [offsetMinute]
    fun timerPlusOffset(offsetMinute: Int): Timer {
        // The result starts in STANDARD display mode; the receiver's mode is not carried over.
        val dateArray = increment(hour, minute, offsetMinute)
        return Timer(dateArray[0], dateArray[1])
    }

    // decrement time by [offsetMinute]
    fun timerMinusOffset(offsetMinute: Int): Timer {
        val dateArray = decrement(hour, minute, offsetMinute)
        return Timer(dateArray[0], dateArray[1])
    }

    /**
     * Returns the absolute gap in minutes. For 9:50 and 10:05 it computes |60 + (5 - 50)| = 15.
     */
    fun diffInMinute(timer: Timer): Int =
        abs((timer.hour - hour) * 60 + (timer.minute - minute))

    /**
     * Mutates this instance and returns it for chaining, so every holder of the same Timer sees
     * the new format.
     */
    fun setDisplayMode(displayMode : DisplayMode) : Timer{
        this.displayMode = displayMode
        return this
    }

    // total minutes since midnight
    fun toMinutes() = hour * 60 + minute
}
