/*
 * Gson model of the create-invite reply; every field is nullable, and the JSON "invites" array is
 * read into invitees.
 */
package com.dalteza.fusionapplication.feature.sine

import com.google.gson.annotations.SerializedName

data class SineCreateInviteResponse(
    @SerializedName("title") val title: String?,
    @SerializedName("detail") val detail: String?,
    @SerializedName("status") val status: Int?,
    @SerializedName("successfulInvites") val successfulInvites: Int?,
    @SerializedName("invites") val invitees: List<SineCreateInvitee>?,
)
