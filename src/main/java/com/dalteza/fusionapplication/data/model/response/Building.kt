/*
 * A building record read from JSON through the Gson SerializedName keys and parcelable for
 * Android, with JvmField letting Java read the fields without getters.
 */
package com.dalteza.fusionapplication.data.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import kotlin.jvm.JvmField

@Parcelize
data class Building(
    @SerializedName("id")
    @JvmField
    val id: String,
    @SerializedName("building_name")
    @JvmField
    val buildingName: String,
    @SerializedName("pin_enabled")
    @JvmField
    val pinEnabled: Boolean
) : Parcelable
