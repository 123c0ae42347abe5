/*
 * Gson model for one floor plan entry; all fields may be null, and mapToFloorPlan converts it to a
 * FloorPlan.
 */
package com.dalteza.fusionapplication.feature.buildinginfo.floorplans.model

import com.google.gson.annotations.SerializedName

data class FloorPlanResponse(
    @SerializedName("name")
    val name: String?,

    @SerializedName("level")
    val level: String?,

    @SerializedName("type")
    val type: FloorPlanType?,

    @SerializedName("imageurl")
    val imageurl: String?
) {
    fun mapToFloorPlan(): FloorPlan? {
        name?.let { value1 ->
            imageurl?.let { value2 ->
                return FloorPlan(
                    name = value1,
                    imageUrl = value2
                )
            }
        }

        // Reached when name or imageurl is null; level and type are not checked here.
        return null
    }
}
