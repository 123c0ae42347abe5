/*
 * Holds one concierge service as read from JSON; @SerializedName binds each property to its
 * snake_case key, so property names can change but key strings cannot. Images, capture fields and
 * subscription plans arrive as lists, and the record can pass between Android components as a
 * Parcelable or through Java serialization.
 */
package com.dalteza.fusionapplication.feature.concierge.model

import com.dalteza.fusionapplication.data.model.ExternalLinks
import com.dalteza.fusionapplication.feature.customfields.model.CustomField
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import android.os.Parcelable
import java.io.Serializable

/**
 * Parcelize writes the constructor properties in order, so each added type must be parcelable;
 * Serializable also needs every nested object serializable at runtime.
 */
@Parcelize
data class ConciergeService(
    @SerializedName("serviceid") val id: String,
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String?,
    @SerializedName("start_time") val startTime: String,
    @SerializedName("category") val category: String,
    @SerializedName("mode") val mode: String,
    @SerializedName("order") val order: Int,
    @SerializedName("require_approval") val requireApproval: Boolean,
    @SerializedName("button_text") val buttonText: String?,
    @SerializedName("external_links") val externalLinks: ExternalLinks?,
    @SerializedName("is_readonly") val isReadOnly: Int,
    @SerializedName("image") val image: String?,
    @SerializedName("images") val images: ArrayList<String>,
    @SerializedName("capture_fields") val customFields: ArrayList<CustomField>,
    @SerializedName("subscriptions") val subscriptions: ArrayList<ConciergeSubscription>,
    @SerializedName("pay_now") val payNow: Boolean,
    @SerializedName("pay_later") val payLater: Boolean,
    @SerializedName("summary") val summary: String?,
    @SerializedName("currency_symbol") val currencySymbol: String
) : Serializable, Parcelable
