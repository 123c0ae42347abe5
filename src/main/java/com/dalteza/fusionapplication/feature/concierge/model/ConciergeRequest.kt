/*
 * Holds one concierge request that Gson maps from the annotated JSON keys, and is Serializable so
 * it can be passed whole. Its helpers use a ResourceProvider to turn raw fields into display
 * values: a requested-on text, a reference number, a status colour and whether to show the QR
 * code.
 */
package com.dalteza.fusionapplication.feature.concierge.model

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.data.model.response.DateFormats
import com.dalteza.fusionapplication.feature.customfields.model.CompletedCustomField
import com.dalteza.fusionapplication.utility.convertBetweenDateFormats
import com.dalteza.fusionapplication.utility.getLongDateAndTimeFormat
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Locale

class ConciergeRequest(
    @SerializedName("id")
    val id: Int,
    @SerializedName("requestedon")
    val requestedOn: String,
    @SerializedName("current_state")
    val currentState: RequestState?,
    @SerializedName("current_state_label")
    val currentStateLabel: String,
    @SerializedName("qrcode")
    val qrcode: String,
    @SerializedName("service")
    val service: Service,
    @SerializedName("capture_fields")
    val captureFields: List<CompletedCustomField>,
    @SerializedName("subscription")
    val subscription: SubscriptionDetails?
) : Serializable {

    /**
     * Parses requestedOn with the fixed "yyyy-MM-dd HH:mm:ss" pattern in US locale, reformats it
     * to the long date-and-time format from dateFormats in the device locale, and puts the result
     * into the requested_on string.
     */
    fun getFormattedDate(resources: ResourceProvider, dateFormats: DateFormats): String =
        resources.getString(
            R.string.requested_on,
            requestedOn.convertBetweenDateFormats(
                "yyyy-MM-dd HH:mm:ss",
                Locale.US,
                dateFormats.getLongDateAndTimeFormat(),
                Locale.getDefault()
            )
        )

    fun getFormattedId(resources: ResourceProvider): String =
        resources.getString(R.string.reference_num, id)

    /**
     * A null state falls back to text_color, and colour is passed on as a colour resource id.
     */
    fun getStatusColour(resources: ResourceProvider): Int =
        resources.getColor(currentState?.colour ?: R.color.text_color)

    /**
     * True only for the exact mode "loan" with a QR code that is not blank; a null state counts as
     * not COMPLETE.
     */
    fun shouldShowQR(): Boolean =
        service.mode == "loan" && currentState != RequestState.COMPLETE && qrcode.isNotBlank()

}
