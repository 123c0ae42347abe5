/*
 * Request body for the unlinkUser handler; it has the same fields as GetUserRequest, but a
 * different default handler.
 */
package com.dalteza.fusionapplication.feature.lendlease.model

import com.google.gson.annotations.SerializedName

data class UnlinkUserRequest(
    @SerializedName("integration") val integration: String = "LendleasePlus",
    @SerializedName("targetid") val targetid: String,
    @SerializedName("handler") val handler: String = "unlinkUser"
)
