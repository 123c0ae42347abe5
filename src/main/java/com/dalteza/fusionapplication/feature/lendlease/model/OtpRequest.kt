/*
 * Request body for the requestOtp handler with a target id and mobile number; integration and
 * handler keep their defaults.
 */
package com.dalteza.fusionapplication.feature.lendlease.model

import com.google.gson.annotations.SerializedName

data class OtpRequest(
    @SerializedName("integration") val integration: String = "LendleasePlus",
    @SerializedName("targetid") val targetid: String,
    @SerializedName("handler") val handler: String = "requestOtp",
    @SerializedName("mobile") val mobile: String
)
