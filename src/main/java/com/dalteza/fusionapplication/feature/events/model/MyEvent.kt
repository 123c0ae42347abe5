/*
 * Holds one booked event session read from JSON, with each property bound to its key through
 * Gson's SerializedName so Kotlin names can differ from the keys. Being Parcelable, an instance
 * can travel in a Bundle or Intent without being fetched again. Most fields are nullable, so
 * readers must handle absent values; only the booking, event and session ids and the image-tag
 * flag are non-null. Times, cost and duration stay raw strings, so any parsing happens where they
 * are used.
 */
package com.dalteza.fusionapplication.feature.events.model

import android.os.Parcelable
import com.dalteza.fusionapplication.data.model.ExternalLinks
import com.dalteza.fusionapplication.feature.payment.model.PaymentState
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes every constructor property to the parcel, so the nested PaymentState and
 * ExternalLinks types must be parcelable too; the key strings are case-sensitive, as "Label" and
 * "EventType" show, so editing one changes which JSON field fills the property.
 */
@Parcelize
data class MyEvent(
    @SerializedName("bookingid") val bookingId: String,
    @SerializedName("Label") val label: String?,
    @SerializedName("EventType") val eventType: String?,
    @SerializedName("eventid") val eventId: String,
    @SerializedName("sessionid") val sessionId: String,
    @SerializedName("title") val title: String?,
    @SerializedName("location") val location: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("description_long") val longDescription: String?,
    @SerializedName("display_image_tag") val displayImageTag: Boolean,
    @SerializedName("display_reserve") val displayReserve: String?,
    @SerializedName("image") val image: String?,
    @SerializedName("images") val images: List<String>?,
    @SerializedName("cost") val cost: String?,
    @SerializedName("short_timezone") val shortTimeZone: String?,
    @SerializedName("timezone") val timeZone: String?,
    @SerializedName("session_time") val sessionStartTime: String?,
    @SerializedName("session_end_time") val sessionEndTime: String?,
    @SerializedName("user_booked_date_time") val userBookedDateTime: String?,
    @SerializedName("cancelled") val isCancelled: Boolean?,
    @SerializedName("booked_iso") val userBookedIsoDateTime: String?,
    @SerializedName("booked_time") val bookedTime: String?,
    @SerializedName("booked_date") val bookedDate: String?,
    @SerializedName("payment_status") val paymentStatus: String?,
    @SerializedName("payment_text") val paymentStatusText: String?,
    @SerializedName("payment_state") val paymentState: PaymentState?,
    @SerializedName("user_can_cancel") val allowCancellation: Boolean?,
    @SerializedName("refund_status") val refundStatus: String?,
    @SerializedName("is_free_event") val isFreeEvent: Boolean?,
    @SerializedName("display_session_time") val displaySessionTime: String?,
    @SerializedName("display_session_end_time") val displaySessionEndTime: String?,
    @SerializedName("start_end_time") val startEndTime: String?,
    @SerializedName("next_session_date") val nextSessionDate: String?,
    @SerializedName("meeting_link") val meetingLink: String?,
    @SerializedName("duration") val duration: String?,
    @SerializedName("external_links") val externalLinks: ExternalLinks?
) : Parcelable
