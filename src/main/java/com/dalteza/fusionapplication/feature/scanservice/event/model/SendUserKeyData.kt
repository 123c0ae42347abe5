package com.dalteza.fusionapplication.feature.scanservice.event.model

import com.dalteza.fusionapplication.feature.customfields.model.CompletedCustomField
import com.google.gson.annotations.SerializedName

/**
 * The attendee a scanned user key belongs to, with the custom fields they answered when booking.
 */
data class SendUserKeyData(
    @SerializedName("full_name")
    val fullName: String?,
    @SerializedName("company")
    val company: String?,
    @SerializedName("image_url")
    val imageUrl: String?,
    @SerializedName("custom_fields")
    val customFieldList: List<CompletedCustomField>?,
)
