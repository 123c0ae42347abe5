/*
 * Maps a Gson-parsed reply giving a service's id, current state, hash, QR code and nested Service.
 */
package com.dalteza.fusionapplication.feature.concierge.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Although every field is non-null in Kotlin, Gson can still leave one null when its key is
 * absent.
 */
data class SetServiceResponse(

    @SerializedName("id")
    val serviceId: String,

    @SerializedName("current_state")
    val currentState: String,

    @SerializedName("hash")
    val hash: String,

    @SerializedName("qrcode")
    val qrCode: String,

    @SerializedName("service")
    val service: Service

) : Serializable
