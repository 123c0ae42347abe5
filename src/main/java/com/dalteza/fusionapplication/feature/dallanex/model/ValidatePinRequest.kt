/*
 * Gson request body that needs a PIN and sends a purpose defaulting to "dallanex" under fixed JSON
 * keys.
 */
package com.dalteza.fusionapplication.feature.dallanex.model

import com.google.gson.annotations.SerializedName

data class ValidatePinRequest(
    @SerializedName("pin") val pin: String,
    @SerializedName("purpose") val purpose: String = "dallanex"
)
