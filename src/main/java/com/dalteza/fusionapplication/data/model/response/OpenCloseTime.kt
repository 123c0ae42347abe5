/*
 * Holds open and close time strings read from JSON and formats them as a range in the building's
 * time format.
 */
package com.dalteza.fusionapplication.data.model.response

import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.utility.convertTimeFormat
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OpenCloseTime(
    @SerializedName("open")
    val openTime: String,
    @SerializedName("close")
    val closeTime: String
) : Serializable {
    /**
     * True only for the exact strings "0:00" and "24:00".
     */
    val isTwentyFourHours get() = openTime == "0:00" && closeTime == "24:00"

    fun getAvailabilityTime(building: BuildingDataModel): String {
        // "24:00" is shown as "23:59" before formatting, so 0:00–24:00 reads 0:00 - 23:59.
        return "${openTime.convertTimeFormat(building)} - ${
            (if (closeTime == "24:00") "23:59" else closeTime).convertTimeFormat(building)
        }"

    }
}
