/*
 * An immutable id and hash pair, which Gson maps from the JSON keys "id" and "hash" and which is
 * also Serializable.
 */
package com.dalteza.fusionapplication.feature.scanservice.concierge

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ConciergeQRModel(

    @SerializedName("id")
    val id: String,

    @SerializedName("hash")
    val hash: String

) : Serializable
