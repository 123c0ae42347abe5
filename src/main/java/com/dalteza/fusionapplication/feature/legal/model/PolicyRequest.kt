/*
 * Pairs a policy id with its status string for the request body.
 */
package com.dalteza.fusionapplication.feature.legal.model

import com.google.gson.annotations.SerializedName

data class PolicyRequest(
    @SerializedName("id") val id: String,
    @SerializedName("status") val status: String
)
