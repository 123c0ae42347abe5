package com.dalteza.fusionapplication.feature.scanservice.event.model

import com.google.gson.annotations.SerializedName

/**
 * The event date and code a staff member entered, sent to the attempt endpoint to open the event for
 * scanning.
 */
data class AttemptRequest(
    @SerializedName("date")
    val date: String,
    @SerializedName("code")
    val code: String,
    @SerializedName("buildingid")
    val buildingId: String?,
)
