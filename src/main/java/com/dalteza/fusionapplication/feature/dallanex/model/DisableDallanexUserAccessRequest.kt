/*
 * Gson request body whose defaults send the setting "dallanex" with the string "false", not a
 * Boolean, as its value.
 */
package com.dalteza.fusionapplication.feature.dallanex.model

import com.google.gson.annotations.SerializedName

data class DisableDallanexUserAccessRequest(
    @SerializedName("value") val value: String = "false",
    @SerializedName("setting") val setting: String = "dallanex"
)
