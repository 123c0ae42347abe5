/*
 * Gson-mapped attributes of a field definition, with optional options and required settings, and
 * Parcelable and Serializable like the CustomField that holds it.
 */
package com.dalteza.fusionapplication.feature.customfields.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CustomFieldAttributes(
    @SerializedName("options")
    val options: List<CustomFieldOption>?,
    @SerializedName("settings")
    val settings: CustomFieldSettings

) : Parcelable, Serializable
