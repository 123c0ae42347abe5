/*
 * Floor plan kinds; Gson maps the JSON strings to constants by SerializedName.
 */
package com.dalteza.fusionapplication.feature.buildinginfo.floorplans.model

import com.google.gson.annotations.SerializedName

enum class FloorPlanType {
    @SerializedName("COMFY")
    COMFY,
    @SerializedName("DEFAULT")
    DEFAULT
}
