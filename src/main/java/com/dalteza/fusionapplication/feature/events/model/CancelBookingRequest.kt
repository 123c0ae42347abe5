/*
 * Names the event and session to cancel, serialized as eventid and sessionid.
 */
package com.dalteza.fusionapplication.feature.events.model

import com.google.gson.annotations.SerializedName

data class CancelBookingRequest(
    @SerializedName("eventid") val eventId: String,
    @SerializedName("sessionid") val sessionId: String
)
