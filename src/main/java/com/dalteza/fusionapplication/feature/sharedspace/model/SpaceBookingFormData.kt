/*
 * Carries the booking form's duration in minutes, attendee count, start time and date, under the
 * JSON names given by the annotations.
 */
package com.dalteza.fusionapplication.feature.sharedspace.model

import com.google.gson.annotations.SerializedName

data class SpaceBookingFormData (
    @SerializedName("duration")
    val durationInMinutes: Int,
    @SerializedName("attendees")
    val numberOfAttendees: Int,
    @SerializedName("time_start")
    val startTime: String,
    @SerializedName("date")
    val selectedDate: String
)
