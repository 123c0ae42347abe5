/*
 * Request body for the validateOtp handler, carrying target id, mobile and otp; only integration
 * and handler have defaults and may be omitted.
 */
package com.dalteza.fusionapplication.feature.lendlease.model

import com.google.gson.annotations.SerializedName

data class ValidateOtpRequest(
    @SerializedName("integration") val integration: String = "LendleasePlus",
    @SerializedName("targetid") val targetid: String,
    @SerializedName("handler") val handler: String = "validateOtp",
    @SerializedName("mobile") val mobile: String,
    @SerializedName("otp") val otp: String
)
