/*
 * Serializable record of one past service request, built by Gson from JSON whose keys differ from
 * the property names.
 */
package com.dalteza.fusionapplication.feature.concierge.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class History(
    @SerializedName("id") val id: Int,
    @SerializedName("created") val startTime: String,
    @SerializedName("picked_at") val pickedAt: String,
    @SerializedName("service_name") val serviceName: String,
    @SerializedName("processed_by") val processerName: String,
    @SerializedName("mode") val mode: String,
    @SerializedName("current_state") val currentState: String
):Serializable
