/*
 * Gson model of one invitation. It holds shared timing, message and visitor type plus a list of
 * invitees. The JSON key "created" maps to createDateTime. status may be absent and is then null.
 */
package com.dalteza.fusionapplication.feature.sine

import com.google.gson.annotations.SerializedName

data class SineInvite(
    @SerializedName("siteId") val siteId: String,
    @SerializedName("visitorType") val visitorType: String,
    @SerializedName("created") val createDateTime: String?,
    @SerializedName("startTime") val startTime: String,
    @SerializedName("endTime") val endTime: String,
    @SerializedName("subject") val subject: String,
    @SerializedName("message") val message: String,
    @SerializedName("notes") val notes: String,
    @SerializedName("status") val status: SineInvitationVisitorStatus?,
    @SerializedName("invitees") val invitees: List<SineInvitationVisitorData>
)
