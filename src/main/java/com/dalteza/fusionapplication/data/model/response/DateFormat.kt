/*
 * Turns a format string and its option flags into the Timer display mode used to show times.
 */
package com.dalteza.fusionapplication.data.model.response

import android.os.Parcelable
import com.dalteza.fusionapplication.data.Timer
import kotlinx.parcelize.Parcelize
import java.io.Serializable
import java.util.ArrayList

@Parcelize
class DateFormat(val format: String? = null, private val extra: ArrayList<String>? = ArrayList()) :
    Parcelable, Serializable {

    /**
     * A null extra list counts as empty, so lowercase is off.
     */
    val isLowerAmPm: Boolean
        get() = (extra ?: listOf()).contains("lowercaseAMPM")

    val displayMode: Timer.DisplayMode
        get() = format?.let {
            // Only "hh:mm" in any case gives STANDARD, so "HH:MM" matches as well, while "h:mm a"
            // falls to an AM/PM mode and a null format gives AM_PM.
            return if (format.equals("hh:mm", ignoreCase = true)) {
                Timer.DisplayMode.STANDARD
            } else {
                if (isLowerAmPm) Timer.DisplayMode.AM_PM_LOWER else Timer.DisplayMode.AM_PM
            }
        } ?: Timer.DisplayMode.AM_PM
}
