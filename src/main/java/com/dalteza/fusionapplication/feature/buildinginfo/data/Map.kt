/*
 * Parcelable Gson model of a building's location and postal address.
 */
package com.dalteza.fusionapplication.feature.buildinginfo.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField
import kotlinx.parcelize.Parcelize

/**
 * Coordinates stay as strings, exactly as they appear in the JSON, so callers must convert lat and
 * lng to numbers themselves. In this package an unqualified Map names this class, not Kotlin's
 * Map.
 */
@Parcelize
data class Map(
    @SerializedName("title")
    @JvmField
    val title: String,
    @SerializedName("lat")
    @JvmField
    val lat: String,
    @SerializedName("lng")
    @JvmField
    val lng: String,
    @SerializedName("address")
    @JvmField
    val address: String,
    @SerializedName("city")
    @JvmField
    val city: String,
    @SerializedName("country")
    @JvmField
    val country: String
) : Parcelable
