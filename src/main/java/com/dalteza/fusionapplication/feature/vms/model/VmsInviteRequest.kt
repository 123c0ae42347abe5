/*
 * Gson request body for creating visitor invites: arrival and entry-expiry dates and times go as
 * separate strings, alongside a list of visitor details and floor numbers as integers.
 */
package com.dalteza.fusionapplication.feature.vms.model

import com.google.gson.annotations.SerializedName

data class VmsInviteRequest(
    @SerializedName("visit_type") val visitType: String,
    @SerializedName("arrival_date") val arrivalDate: String,
    @SerializedName("arrival_time") val arrivalTime: String,
    @SerializedName("entry_valid_until_date") val validUntilDate : String,
    @SerializedName("entry_valid_until_time") val validUntilTime : String,
    @SerializedName("visitors") val visitors: List<VmsInviteVisitorDetails>,
    @SerializedName("floors") val floors: List<Int>
)
