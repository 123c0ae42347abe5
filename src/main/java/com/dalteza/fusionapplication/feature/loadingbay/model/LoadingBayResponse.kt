package com.dalteza.fusionapplication.feature.loadingbay.model

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.data.Timer
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.utility.convertTimeFormat
import com.dalteza.fusionapplication.utility.toDayOfWeek

import java.io.Serializable
import java.util.Calendar

/***********************************************
 * Class: LoadingBayResponse
 * Description: This is the class to encapsulate a loading bay, its buildings and its opening times
 ***********************************************/

class LoadingBayResponse(
    val id: Int,
    val name: String,
    val image: String,
    val address: String,
    val buildingName: String,
    val buildings: List<LoadingBayBuilding>,
    val heightClearance: Double,
    val maxVisits: Int,
    val description: String,
    val bookingInterval: Int,
    val bookingNotice: Int,
    val maxAllocationMinutes: Int,
    val advancedBookingDays: Int,
    val latestRequestMinutes: Int,
    val isAvailable: Boolean,
    val withinOpeningHours: Boolean,
    val openingTimes: List<OpeningTime>) : Serializable {

    /**
     * Multiplies by 60, so a bookingNotice of 2 gives 120.
     */
    fun bookingNoticeInMinutes() = (bookingNotice * 60)

    fun getOpeningTimeForDay(dayOfWeek: Int) : OpeningTime {
        // Throws NoSuchElementException if no entry matches, so openingTimes needs an entry for
        // every Calendar.DAY_OF_WEEK value (1-7).
        return openingTimes.first { it.dayNumber == dayOfWeek }
    }

    //Method to determine the subtitle for displaying opening times label
    //i.e. Open at 8:00am, Open for today 24 hours, Always 24/7 etc
    fun determineOpeningHoursText(resources: ResourceProvider, building: BuildingDataModel): String {
        // This calendar is moved forward by the loops below; code that needs today must read a
        // fresh instance.
        val calendar = Calendar.getInstance()
        var subtitleText = ""

        //If loading bay is available BUT NOT within opening hours, or it is closed today
        if ((isAvailable && !withinOpeningHours) || getOpeningTimeForDay(calendar.get(Calendar.DAY_OF_WEEK)).isClosed) {
            getOpeningTimeForDay(calendar.get(Calendar.DAY_OF_WEEK)).run {

                //Determine the current time
                val currentFormattedHour = String.format("%02d:%02d",
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE))
                // Now is formatted as zero-padded HH:mm, e.g. 07:05, the same form as startHour.
                val currentTimeMinutes = Timer(currentFormattedHour).toMinutes()

                //Closed for today/currently
                if (!this.isClosed && currentTimeMinutes - Timer(this.startHour).toMinutes() < 0) {
                    subtitleText = resources.getString(R.string.loading_bay_closed_with_time, this.startHour.convertTimeFormat(building))
                    return subtitleText
                }
                //Closed for now but re-opening on another day
                for (i in 1 until 7) {
                    // Each pass advances the calendar one more day, so the offset accumulates.
                    calendar.add(Calendar.DATE, 1)
                    val dayAfter = getOpeningTimeForDay(calendar.get(Calendar.DAY_OF_WEEK))
                    if (!dayAfter.isClosed) {
                        subtitleText = resources.getString(R.string.loading_bay_closed_with_day, calendar.time.toDayOfWeek(), dayAfter.startHour.convertTimeFormat(building))
                        return subtitleText
                    }
                }
            }
            // else if the loading bay is good to go
        } else if (isAvailable) {
            // is it saying 24/7 or 24h today?
            // iterate 1-6 days in future to find a day that isn't open 24 hours
            for (i in 1 until 7) {
                calendar.add(Calendar.DATE, 1)
                getOpeningTimeForDay(calendar.get(Calendar.DAY_OF_WEEK)).run {
                    if (!isTwentyFourHours()) {
                        var startHour = ""
                        var endHour = ""
                        // Uses a fresh Calendar, because calendar has already moved ahead to a
                        // future day.
                        val currentOpeningTimes = getOpeningTimeForDay(Calendar.getInstance().get(Calendar.DAY_OF_WEEK))

                        if (currentOpeningTimes.isTwentyFourHours()) {
                            return resources.getString(R.string.open_twenty_four_hours)
                        } else {
                            startHour = currentOpeningTimes.startHour.convertTimeFormat(building)

                            //If last opening times is 23:59, then set end hour to 00:00
                            endHour = if (currentOpeningTimes.endHour == "23:59") {
                                "00:00".convertTimeFormat(building)
                            } else {
                                currentOpeningTimes.endHour.convertTimeFormat(building)
                            }
                        }

                        return ("$startHour - $endHour")
                    }
                }
            }
            // Reached only when no following day breaks the 24-hour pattern.
            return resources.getString(R.string.always_twenty_four_seven)
        }

        // Empty when the bay is unavailable and open today, or when no open day was found.
        return subtitleText

    }
}
