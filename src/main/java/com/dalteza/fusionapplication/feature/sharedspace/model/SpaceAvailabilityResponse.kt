/*
 * Holds one space's availability for a single month, read from JSON, and turns it into calendar
 * day decorators keyed by each day's string form. Days before today are skipped, and so are days
 * whose decorator will not display.
 */
package com.dalteza.fusionapplication.feature.sharedspace.model

import com.dalteza.fusionapplication.customview.calendar.DayDecorator
import com.google.gson.annotations.SerializedName
import com.prolificinteractive.materialcalendarview.CalendarDay
import java.io.Serializable

data class SpaceAvailabilityResponse(
    @SerializedName("space_id")
    val spaceId: String,
    @SerializedName("month")
    val month: Int,
    @SerializedName("year")
    val year: Int,
    @SerializedName("days")
    val days: Map<Int, DailyAvailabilityModel>
) : Serializable {

    /**
     * Builds a new map on each call. A day gets no entry if it is past, if its model is null, or
     * if its decorator will not display.
     */
    fun mapToDailyEventViewModels(): HashMap<String, DayDecorator> {
        val activeDays = hashMapOf<String, DayDecorator>()
        days.forEach { (dayOfMonth, dailyAvailabilityModel) ->
            if(isValidDay(dayOfMonth) && dailyAvailabilityModel != null) {
                val calendarDay = CalendarDay.from(year, month, dayOfMonth)
                val keyDate = calendarDay.toString()
                // A day with no available blocks gets 0; any other day passes on its full
                // dayCapacity.
                val usedCapacity = if(dailyAvailabilityModel.availableBlocks.isEmpty()) {
                    0
                } else {
                    dailyAvailabilityModel.dayCapacity
                }
                val dayDecorator = DayDecorator(usedCapacity, calendarDay)
                if(dayDecorator.willDisplay()) {
                    activeDays[keyDate] = dayDecorator
                }
            }
        }

        return activeDays
    }

    /**
     * Compares the year, then the month, then the day with today. In the current month, earlier
     * days fail and today passes; every day of a later month passes.
     */
    private fun isValidDay(dayToCheck: Int): Boolean {
        val todayDate = CalendarDay.today()

        return year > todayDate.year
                || (year == todayDate.year && month > todayDate.month)
                || (year == todayDate.year && month == todayDate.month && dayToCheck >= todayDate.day)
    }
}
