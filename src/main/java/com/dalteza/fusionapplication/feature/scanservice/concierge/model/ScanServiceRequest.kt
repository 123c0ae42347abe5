/*
 * Holds the service request id, hash and password, which Gson writes and reads under the JSON keys
 * named in each annotation.
 */
package com.dalteza.fusionapplication.feature.scanservice.concierge.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ScanServiceRequest(
    @SerializedName("servicerequestid")
    val serviceRequestId: String,
    @SerializedName("hash")
    val hash: String,
    @SerializedName("password")
    val password: String
) : Serializable
