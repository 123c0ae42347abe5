/*
 * Gson request body for the getUser handler; only targetid must be given, since integration and
 * handler have defaults.
 */
package com.dalteza.fusionapplication.feature.lendlease.model

import com.google.gson.annotations.SerializedName

data class GetUserRequest(
    @SerializedName("integration") val integration: String = "LendleasePlus",
    @SerializedName("targetid") val targetid: String,
    @SerializedName("handler") val handler: String = "getUser"
)
