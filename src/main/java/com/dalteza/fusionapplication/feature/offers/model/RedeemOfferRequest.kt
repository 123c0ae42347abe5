/*
 * Holds the request body for redeeming one offer: its id, an optional PIN and the values of the
 * captured fields.
 */
package com.dalteza.fusionapplication.feature.offers.model

import com.dalteza.fusionapplication.feature.payment.model.CaptureFieldsModel
import com.google.gson.annotations.SerializedName

data class RedeemOfferRequest(
    @SerializedName("offer_id")
    val offerId: Int,
    @SerializedName("offer_pin")
    val offerPin: String? = null,
    @SerializedName("capture_fields")
    val captureFields: List<CaptureFieldsModel>
)
