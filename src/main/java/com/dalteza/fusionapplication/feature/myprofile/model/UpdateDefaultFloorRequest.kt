/*
 * Gson request body for the default_floor setting, sending floorId under the value key.
 */
package com.dalteza.fusionapplication.feature.myprofile.model

import com.google.gson.annotations.SerializedName

data class UpdateDefaultFloorRequest(
    @SerializedName("setting")
    val setting: String = "default_floor",
    @SerializedName("value")
    val floorId: Int
)
