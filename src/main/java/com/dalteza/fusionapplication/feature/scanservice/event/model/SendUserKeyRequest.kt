/*
 * Gson request body for submitting a user key, where each property is written under the JSON key
 * in its @SerializedName rather than its Kotlin name.
 */
package com.dalteza.fusionapplication.feature.scanservice.event.model

import com.google.gson.annotations.SerializedName

/**
 * Only the user key and scanner id are required; the event, time, tenant and date fields may be
 * null.
 */
data class SendUserKeyRequest (
    @SerializedName("userkey")
    val enteredUserKey: String,
    @SerializedName("eventtimeid")
    val eventTimeId: String?,
    @SerializedName("buildingid")
    val scannerDeviceId: String,
    @SerializedName("eventid")
    val eventId: String?,
    @SerializedName("tenantid")
    val tenantId: String?,
    @SerializedName("event_date")
    val date: String?
)
