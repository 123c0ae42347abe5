/*
 * Gson-mapped body of the invites request: nullable title, detail and status fields plus the
 * optional invite list.
 */
package com.dalteza.fusionapplication.feature.sine

import com.google.gson.annotations.SerializedName

data class SineInvitesResponse(
    @SerializedName("title")
    val title: String?,
    @SerializedName("detail")
    val detail: String?,
    @SerializedName("status")
    val status: Int?,
    @SerializedName("invites")
    val invites: MutableList<SineInvite>?
)
