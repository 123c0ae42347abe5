/*
 * Gson-mapped reply after submitting a service request: the new request's id, its current state
 * and a message from the server.
 */
package com.dalteza.fusionapplication.feature.concierge.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PutServiceResponse(
    @SerializedName("servicerequestid") val serviceRequestId: String,
    @SerializedName("current_state") val currentState: String,
    @SerializedName("msg") val message: String
) : Serializable
