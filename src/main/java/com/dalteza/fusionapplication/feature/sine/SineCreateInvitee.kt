/*
 * Gson-mapped record of one invitee in a create-invitation reply, with name, invited-or-failed
 * status and optional reason.
 */
package com.dalteza.fusionapplication.feature.sine

import com.google.gson.annotations.SerializedName

data class SineCreateInvitee(
    @SerializedName("id") val id: String,
    @SerializedName("firstName") val firstName: String,
    @SerializedName("lastName") val lastName: String,
    @SerializedName("status") val status: SineCreateInviteeStatus,
    @SerializedName("reason") val reason: String?
)
