/*
 * Request body that names the booking to cancel under the JSON key booking_id.
 */
package com.dalteza.fusionapplication.feature.sharedspace.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CancelSpaceRequest(
    @SerializedName("booking_id")
    val bookingId: String
) : Serializable
