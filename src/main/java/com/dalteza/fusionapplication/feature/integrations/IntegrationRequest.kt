package com.dalteza.fusionapplication.feature.integrations

import com.google.gson.annotations.SerializedName

/**
 * The Integration request object
 */
data class IntegrationRequest(
    @SerializedName(value = "integration") val integration: String,
    @SerializedName(value = "handler") val handler: String,
    @SerializedName(value = "targetid") val targetId: String
)
