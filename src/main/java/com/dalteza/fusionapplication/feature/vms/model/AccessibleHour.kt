/*
 * One day's opening hours as a parcelable value, with a closed flag.
 */
package com.dalteza.fusionapplication.feature.vms.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AccessibleHour (
    val dayNumber: Int,
    val startHour: String,
    val endHour: String,
    val isClosed: Boolean,
    val dayOfWeek: String
): Parcelable {
    /**
     * An open day whose hours both read "00:00" counts as all day.
     */
    fun isTwentyFourHours() = startHour == "00:00" && endHour == "00:00" && !isClosed
}
