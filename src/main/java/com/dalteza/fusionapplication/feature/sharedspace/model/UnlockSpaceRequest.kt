/*
 * Request body naming the booking to unlock, sent under the JSON key bookingId.
 */
package com.dalteza.fusionapplication.feature.sharedspace.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UnlockSpaceRequest(
    @SerializedName("bookingId")
    val bookingId: String
) : Serializable
