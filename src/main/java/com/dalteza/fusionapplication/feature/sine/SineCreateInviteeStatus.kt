/*
 * Invitee outcomes that Gson reads from the JSON strings "invited" and "failed".
 */
package com.dalteza.fusionapplication.feature.sine

import com.google.gson.annotations.SerializedName

enum class SineCreateInviteeStatus {
    @SerializedName("invited")
    invited,

    @SerializedName("failed")
    failed
}
