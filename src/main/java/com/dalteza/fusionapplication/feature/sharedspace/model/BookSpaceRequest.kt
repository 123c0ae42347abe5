/*
 * Carries the details of a space booking that Gson writes as JSON under snake_case keys: space,
 * duration, attendee count, start time, date and cost are required, while capture fields, card id
 * and pay method default to null.
 */
package com.dalteza.fusionapplication.feature.sharedspace.model

import com.dalteza.fusionapplication.feature.payment.model.CaptureFieldsModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BookSpaceRequest(
    @SerializedName("space_id")
    val spaceId: String,
    @SerializedName("duration")
    val durationInMinutes: Int,
    @SerializedName("attendees")
    val numberOfAttendees: Int,
    @SerializedName("time_start")
    val startTime: String,
    @SerializedName("date")
    val selectedDate: String,
    @SerializedName("cost")
    val totalCost: Double,
    @SerializedName("capture_fields")
    val captureFields: List<CaptureFieldsModel>? = null,
    @SerializedName("card_id")
    val cardId: String? = null,
    @SerializedName("pay_method")
    val payMethod: String? = null,
) : Serializable
