/*
 * Holds per-option settings parsed by Gson; cost and maxQuantity go through string-parsing
 * adapters, so unparsable values become null.
 */
package com.dalteza.fusionapplication.feature.customfields.model

import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * optionId and isDefault have no annotation, so Gson matches them by field name; isDefault is
 * mutable and counts in equals and hashCode.
 */
@Parcelize
data class CustomFieldOptionSetting(
    @field:SerializedName("cost") @field:JsonAdapter(StringFloatDeserializer::class) val cost: Float?,
    @field:SerializedName("maxQuantity") @field:JsonAdapter(StringIntDeserializer::class) val maxQuantity: Int?,
    val optionId: String?,
    var isDefault: Boolean = false
) : Parcelable, Serializable
