/*
 * Serializable payload naming a space by id plus a month and a year, written under the space_id,
 * month and year keys.
 */
package com.dalteza.fusionapplication.feature.sharedspace.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SpaceAvailabilityRequest(
    @SerializedName("space_id")
    val spaceId: String,
    @SerializedName("month")
    val month: Int,
    @SerializedName("year")
    val year: Int
) : Serializable
