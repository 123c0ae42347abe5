/*
 * Gson maps the server's locationId and locationName keys onto Id and Name.
 */
package com.dalteza.fusionapplication.feature.scanservice.location.model

import com.google.gson.annotations.SerializedName

data class GetScanLocationsResponse(
    @SerializedName("locationId")
    val Id: String,
    @SerializedName("locationName")
    val Name: String,
)
