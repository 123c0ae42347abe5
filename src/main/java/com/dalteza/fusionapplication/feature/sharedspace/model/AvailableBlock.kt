/*
 * Holds one open time range for a space, read by Gson from time_start and time_end, and turns it
 * into a calendar list item.
 */
package com.dalteza.fusionapplication.feature.sharedspace.model

import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.feature.sharedspace.calendar.SpaceAvailabilityItem
import com.dalteza.fusionapplication.utility.convertTimeFormat
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AvailableBlock(
    @SerializedName("time_start")
    val startTime: String,
    @SerializedName("time_end")
    val endTime: String,
) : Serializable {
    /**
     * The label joins both times by a hyphen, each formatted with the building, while the raw
     * start and end strings pass on unchanged.
     */
    fun mapToSpaceAvailabilityItem(building: BuildingDataModel): SpaceAvailabilityItem =
        SpaceAvailabilityItem(
            "${startTime.convertTimeFormat(building)} - ${endTime.convertTimeFormat(building)}",
            startTime,
            endTime
        )
}
