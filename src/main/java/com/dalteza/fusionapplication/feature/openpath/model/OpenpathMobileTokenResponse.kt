/*
 * Gson-mapped response; token stays null when the JSON has no token.
 */
package com.dalteza.fusionapplication.feature.openpath.model

import com.google.gson.annotations.SerializedName

data class OpenpathMobileTokenResponse(
    @SerializedName("token")
    val token: String?
)
