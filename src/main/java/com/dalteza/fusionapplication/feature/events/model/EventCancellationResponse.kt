/*
 * Holds the JSON reply to an event cancellation, which Gson fills through the keys named in each
 * SerializedName annotation.
 */
package com.dalteza.fusionapplication.feature.events.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Every field is nullable, and bookingIds starts as an empty list rather than null.
 */
data class EventCancellationResponse(
    @field:SerializedName("session_time")
    val sessionTime: String? = null,

    @field:SerializedName("sessionid")
    val sessionId: String? = null,

    @field:SerializedName("eventid")
    val eventID: String? = null,

    @field:SerializedName("event_title")
    val eventTitle: String? = null,

    @field:SerializedName("bookingids")
    val bookingIds: ArrayList<String>? = arrayListOf()
)
