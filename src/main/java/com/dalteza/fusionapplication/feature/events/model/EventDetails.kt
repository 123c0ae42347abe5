/*
 * Holds the details of one event as read from JSON, with each property bound to its JSON key
 * through @SerializedName, so a Kotlin name can differ from its key, as "last_booking_date_time"
 * does for lastTransactionDateTime. Prices come both as display strings and as floats, and the
 * custom fields, sessions, links and policies are nested models.
 */
package com.dalteza.fusionapplication.feature.events.model

import android.os.Parcelable
import com.dalteza.fusionapplication.data.model.ExternalLinks
import com.dalteza.fusionapplication.feature.customfields.model.CustomField
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EventDetails(
    @SerializedName("eventid") val eventID: String,
    @SerializedName("Label") val label: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("description_long") val longDescription: String?,
    @SerializedName("image") val image: String?,
    @SerializedName("cost") val cost: String,
    @SerializedName("cost_float") val costFloat: Float,
    @SerializedName("cost_prediscount") val costPreDiscount: String,
    @SerializedName("cost_prediscount_float") val costPreDiscountFloat: Float,
    @SerializedName("discount_description") val discountDescription: String,
    @SerializedName("location") val location: String?,
    @SerializedName("display_reserve") val displayReserve: String?,
    @SerializedName("display_reserve_button_text") val reserveButtonText: String?,
    @SerializedName("display_image_tag") val displayImageTag: Boolean,
    @SerializedName("currency_symbol") val currencySymbol: String?,
    @SerializedName("capture_fields") val customFields: List<CustomField>,
    @SerializedName("pay_now") val payNow: Boolean,
    @SerializedName("pay_later") val payLater: Boolean,
    @SerializedName("last_booking_date_time") val lastTransactionDateTime: String?,
    @SerializedName("session") val sessionList: List<EventSession>,
    @SerializedName("external_links") val externalLinks: ExternalLinks?,
    @SerializedName("policy") val eventPolicies: EventPolicies?,
) : Serializable, Parcelable
