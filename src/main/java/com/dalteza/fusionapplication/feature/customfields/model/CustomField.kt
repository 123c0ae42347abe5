/*
 * Gson-mapped field definition with an id, a nullable type, a label and attributes. It is
 * Parcelable through Parcelize and also Serializable, because CompletedCustomField embeds it.
 */
package com.dalteza.fusionapplication.feature.customfields.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CustomField(
    @SerializedName("id")
    val id: String,
    @SerializedName("type")
    val type: CustomFieldType?,
    @SerializedName("label")
    val label: String,
    @SerializedName("attributes")
    val attributes: CustomFieldAttributes
) : Parcelable, Serializable
