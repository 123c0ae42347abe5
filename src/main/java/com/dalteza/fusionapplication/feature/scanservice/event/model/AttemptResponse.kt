package com.dalteza.fusionapplication.feature.scanservice.event.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The event session a scanned code opened; its ids are sent back with each user key.
 */
@Parcelize
data class AttemptResponse(
    @SerializedName("eventid")
    val eventid: String?,
    @SerializedName("eventtimeid")
    val eventtimeid: String?,
    @SerializedName("tenantid")
    val tenantid: String?,
    @SerializedName("date")
    val date: String?,
    @SerializedName("eventName")
    val eventName: String?,
) : Parcelable
