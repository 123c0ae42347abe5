/*
 * Holds visitor settings that Gson reads from snake_case JSON keys and that is Parcelable so
 * Android components can pass it along, and finds the opening hours for a given calendar day.
 */
package com.dalteza.fusionapplication.feature.vms.model

import android.os.Parcelable
import com.dalteza.fusionapplication.utility.extensions.getDayOfWeek
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.util.Calendar

@Parcelize
data class VisitorSettings(
    @SerializedName("isClosed") val isClosed: Boolean,
    @SerializedName("image") val image: String,
    @SerializedName("visitor_access_information") val visitorAccessInformation: String,
    @SerializedName("tenant_name") val tenantName: String,
    @SerializedName("building_name") val buildingName: String,
    @SerializedName("building_location") val buildingLocation: String,
    @SerializedName("accessible_hours") val accessibleHours: List<AccessibleHour>,
    @SerializedName("floors") val floors: List<FloorInfo>,
    @SerializedName("accept_bookings_in_days") val acceptBookingsInDays: Int,
    @SerializedName("max_visitors") val maxVisitors: Int,
    @SerializedName("visitor_policy") val visitorPolicy: String): Parcelable {

    /**
     * Scans accessibleHours in list order and returns the first entry whose dayNumber equals the
     * calendar's getDayOfWeek value; first throws NoSuchElementException when nothing matches,
     * including when the list is empty.
     */
    fun getAccessibleHourForDay(calendar: Calendar): AccessibleHour {
        return this.accessibleHours.first {
            it.dayNumber == calendar.getDayOfWeek()
        }
    }

}
