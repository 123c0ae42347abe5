/*
 * Carries the fields of a loading bay booking request, which Gson serializes under the snake_case
 * JSON keys given in each annotation; only comments may be null.
 */
package com.dalteza.fusionapplication.feature.loadingbay.model

import com.google.gson.annotations.SerializedName

/**
 * Property names differ from their JSON keys in places: shop is sent as suite, date as
 * access_date, and time as start_time.
 */
data class BookLoadingBayRequest(
    @SerializedName("loading_bay_id")
    val loadingBayId: Int,
    @SerializedName("building_id")
    val buildingId: Int,
    @SerializedName("floor")
    val floor: String,
    @SerializedName("suite")
    val shop: String,
    @SerializedName("access_date")
    val date: String,
    @SerializedName("delivery_company_name")
    val company: String,
    @SerializedName("vehicle_type")
    val vehicle: String,
    @SerializedName("registration_number")
    val registration: String,
    @SerializedName("start_time")
    val time: String,
    @SerializedName("comments")
    val comments: String?,
)
