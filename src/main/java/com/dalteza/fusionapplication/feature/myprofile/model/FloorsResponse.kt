/*
 * Floor list with an optional default floor id, held as a string unlike Floor's Int id.
 */
package com.dalteza.fusionapplication.feature.myprofile.model

import com.google.gson.annotations.SerializedName

data class FloorsResponse(
    @SerializedName("floors") val floors: List<Floor>,
    @SerializedName("default_floor") val defaultFloorId: String?,
)
