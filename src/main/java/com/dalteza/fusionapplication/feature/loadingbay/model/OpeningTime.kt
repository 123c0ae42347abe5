/*
 * Describes one weekday's opening window as start and end time strings, with a closed flag.
 */
package com.dalteza.fusionapplication.feature.loadingbay.model

import java.io.Serializable

data class OpeningTime(
    val dayNumber: Int,
    val dayOfWeek: String,
    val startHour: String,
    val endHour: String,
    val isClosed: Boolean) : Serializable {
    /**
     * A day counts as open 24 hours only when both times are "00:00" and it is not marked closed.
     */
    fun isTwentyFourHours() = (startHour == "00:00" && endHour == "00:00") && !isClosed
}
