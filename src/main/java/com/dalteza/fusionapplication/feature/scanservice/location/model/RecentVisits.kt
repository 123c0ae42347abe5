/*
 * One recent visit as Gson reads it; the formatted date may be null, while the people count is a
 * plain Int.
 */
package com.dalteza.fusionapplication.feature.scanservice.location.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class RecentVisits(
    @SerializedName("date_time_pretty")
    val dateTimeFormatted: String?,
    @SerializedName("numberPeople")
    val peopleCount: Int,
) : Serializable
