/*
 * Holds one bookable event session as Gson decodes it from JSON, with each property bound to its
 * JSON key by @SerializedName rather than by its Kotlin name. Dates, times, durations, time zones
 * and payment status all stay as raw strings in whatever form the server sends, with no parsing
 * here. Only sessionId and soldOut are declared non-nullable.
 */
package com.dalteza.fusionapplication.feature.events.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EventSession(
    @SerializedName("user_booking_id") val bookingId: String?,
    @SerializedName("user_booked_time") val bookedTime: String?,
    @SerializedName("user_booked_date") val bookedDate: String?,
    @SerializedName("user_booked_date_time") val bookedDateTime: String?,
    @SerializedName("user_booked_iso") val bookedIsoDateTime: String?,
    @SerializedName("sessionid") val sessionId: String,
    @SerializedName("duration") val duration: String?,
    @SerializedName("next_session") val nextSession: String?,
    @SerializedName("next_session_date") val nextSessionDate: String?,
    @SerializedName("session_end_time") val endTime: String?,
    @SerializedName("session_time") val sessionTime: String?,
    @SerializedName("registration_opens_iso8601") val registrationOpens: String?,
    @SerializedName("short_timezone") val shortTimeZone: String?,
    @SerializedName("timezone") val timeZone: String?,
    @SerializedName("start_end_time") val startEndTime: String?,
    @SerializedName("user_booked") var userBooked: String?,
    @SerializedName("sold_out") var soldOut: Boolean,
    @SerializedName("user_can_cancel") val allowCancel: Boolean?,
    @SerializedName("user_has_cancelled") val hasCancelled: Boolean?,
    @SerializedName("user_payment_status") val paymentStatus: String?,
    @SerializedName("user_payment_text") val paymentStatusText: String?,
    @SerializedName("user_can_book") val allowBooking: Boolean?,
    @SerializedName("meeting_link") val meetingLink: String?
): Serializable, Parcelable
