/*
 * Gson request body with one purpose field that defaults to "dallanex".
 */
package com.dalteza.fusionapplication.feature.dallanex.model

import com.google.gson.annotations.SerializedName

data class GetPinRequest(
    @SerializedName("purpose") val purpose: String = "dallanex"
)
