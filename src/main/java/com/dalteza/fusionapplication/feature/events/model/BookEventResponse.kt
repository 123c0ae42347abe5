/*
 * Response to a booking: Gson fills bookingId from the booking key, and paymentState may be null.
 */
package com.dalteza.fusionapplication.feature.events.model

import com.dalteza.fusionapplication.feature.payment.model.PaymentState
import com.google.gson.annotations.SerializedName

data class BookEventResponse(
    @SerializedName("booking") val bookingId: String,
    @SerializedName("payment_state") val paymentState: PaymentState?
)
