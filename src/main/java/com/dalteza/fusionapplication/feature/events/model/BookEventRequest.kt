/*
 * Request body for booking an event session; Gson writes each property under its SerializedName
 * key, such as eventid and sessionid, with cost as a number and capture fields as a list.
 */
package com.dalteza.fusionapplication.feature.events.model

import com.dalteza.fusionapplication.feature.payment.model.CaptureFieldsModel
import com.google.gson.annotations.SerializedName

data class BookEventRequest(
    @SerializedName("payment_timing") val paymentTiming: String?,
    @SerializedName("card_id") val cardId: String?,
    @SerializedName("cost") val cost: Double,
    @SerializedName("capture_fields") val captureFields: MutableList<CaptureFieldsModel>,
    @SerializedName("eventid") val eventId: String?,
    @SerializedName("sessionid") val sessionId: String?,
    @SerializedName("session_time") val sessionTime: String
)
