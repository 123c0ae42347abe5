/*
 * Holds the server's reply to a booking: its id and status strings, plus a payment state that may
 * be null, read by Gson from snake_case keys.
 */
package com.dalteza.fusionapplication.feature.sharedspace.model

import com.dalteza.fusionapplication.feature.payment.model.PaymentState
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BookSpaceResponse(
    @SerializedName("booking_id")
    val bookingId: String,
    @SerializedName("booking_status")
    val status: String,
    @SerializedName("payment_state")
    val paymentState: PaymentState?,
) : Serializable
