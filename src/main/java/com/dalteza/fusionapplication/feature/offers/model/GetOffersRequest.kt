/*
 * Carries an optional offer id, which Gson serializes under the offer_id key.
 */
package com.dalteza.fusionapplication.feature.offers.model

import com.google.gson.annotations.SerializedName

data class GetOffersRequest(
    @SerializedName("offer_id") val offerId: Int? = null
)
