package com.dalteza.fusionapplication.feature.sharedspace.model

import com.google.gson.annotations.SerializedName

/**
 * Contains filter information for searching spaces.
 * @property[id] - the space id
 * @property[category] - the category of space
 * @property[features] - list of features for a space
 * @property[startDate] - the day on which the booking should start
 * @property[startTime] - desired start time of booking
 * @property[duration] - duration of the booking
 * @property[capacity] - room capacity
 */
data class GetSpacesRequest(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("category")
    val category: String? = null,
    @SerializedName("features")
    val features: List<Int>? = null,
    @SerializedName("startDate")
    val startDate: String? = null,
    @SerializedName("startTime")
    val startTime: String? = null,
    @SerializedName("duration")
    val duration: Int? = null,
    @SerializedName("capacity")
    val capacity: Int? = null
)
