/*
 * Holds one day's availability for a space: a capacity for the day and a list of free time blocks,
 * which are turned into calendar items.
 */
package com.dalteza.fusionapplication.feature.sharedspace.model

import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.feature.sharedspace.calendar.SpaceAvailabilityItem
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DailyAvailabilityModel(
    @SerializedName("capacity_day")
    val dayCapacity: Int,
    @SerializedName("available_blocks")
    val availableBlocks: List<AvailableBlock>
) : Serializable {
    /**
     * Maps each block in order and passes the same building to every block. An empty list gives an
     * empty result, and dayCapacity is not used here.
     */
    fun mapToSpaceAvailabilityItemList(
        building: BuildingDataModel
    ): List<SpaceAvailabilityItem> =
        availableBlocks.map {
            it.mapToSpaceAvailabilityItem(building)
        }
}
