package com.dalteza.fusionapplication.feature.scanservice.event.model

import com.google.gson.annotations.SerializedName

data class SendUserKeyRequest (
    @SerializedName("userkey")
    val userKey: String,
    @SerializedName("eventtimeid")
    val eventTimeId: String?,
    @SerializedName("buildingid")
    val buildingId: String,
    @SerializedName("eventid")
    val eventId: String?,
    @SerializedName("tenantid")
    val tenantId: String?,
    @SerializedName("event_date")
    val date: String?
)
