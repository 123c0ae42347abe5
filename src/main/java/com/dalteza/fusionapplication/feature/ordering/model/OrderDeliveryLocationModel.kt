/*
 * Describes one delivery location read by Gson, nesting its time slots and custom fields as lists;
 * Parcelize can write those lists because both element types are Parcelable.
 */
package com.dalteza.fusionapplication.feature.ordering.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * Gson sets fields without Kotlin's null checks, so a missing or null key can leave these non-null
 * properties null at runtime.
 */
@Parcelize
data class OrderDeliveryLocationModel (
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("delivery_times")
    val deliveryTimes: List<OrderDeliveryTimesModel>,
    @SerializedName("to_tenants_office")
    val tenantOffice: String,
    @SerializedName("additional_cost")
    val additionalCost: String,
    @SerializedName("custom_fields")
    val additionalFields: List<OrderAdditionalFieldsModel>,
    @SerializedName("is_default")
    val isDefaultLocation: String
) :Serializable, Parcelable
