/*
 * Gson request body that sends one vendor's id under the JSON key vendorid.
 */
package com.dalteza.fusionapplication.feature.ordering.model

import com.google.gson.annotations.SerializedName

data class GetDeliveryLocationsRequest(
    @SerializedName("vendorid")
    val vendorId: String
)
