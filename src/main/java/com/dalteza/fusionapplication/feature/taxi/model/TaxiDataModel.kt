/*
 * Describes one taxi stand reading as parsed from JSON by Gson, where each @SerializedName maps a
 * wire key to the Kotlin property name, and implementing Serializable lets the whole record be
 * written with Java serialization.
 */
package com.dalteza.fusionapplication.feature.taxi.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlin.jvm.JvmField

/**
 * Gson builds this class without calling its constructor, so a key missing from the JSON can leave
 * a non-null property null or a number at zero.
 */
data class TaxiDataModel(
        @SerializedName("entity_id")
        @JvmField
        val markerId: String,

        @SerializedName("color")
        @JvmField
        val color: String,

        @SerializedName("latitude")
        @JvmField
        val latitude: Double,

        @SerializedName("longitude")
        @JvmField
        val longitude: Double,

        @SerializedName("status")
        @JvmField
        val status: String,

        @SerializedName("timestamp")
        @JvmField
        val timestamp: Long,

        @SerializedName("type")
        @JvmField
        val vehicleType: String,

        @SerializedName("level")
        @JvmField
        val taxiLevel: Int,

        @SerializedName("count")
        @JvmField
        val taxiCount: Int,

        @SerializedName("count_english")
        @JvmField
        val taxiCountDescription: String,

        @SerializedName("people_level")
        @JvmField
        val peopleLevel: Int,

        @SerializedName("people_count")
        @JvmField
        val peopleCount: Int,

        @SerializedName("people_count_english")
        @JvmField
        val peopleCountDescription: String,

        @SerializedName("name")
        @JvmField
        val name: String,

        @SerializedName("image")
        @JvmField
        val imageUrl: String,

        @SerializedName("address")
        @JvmField
        val address: String
) : Serializable {

    /**
     * Named values for the free-form status and color strings, so comparisons need not repeat the
     * literals.
     */
    companion object {
        const val STATUS_OUT_OF_SERVICE = "out_of_service"
        const val STATUS_ROAD_CLOSED = "road_closure"

        const val COLOR_GREEN = "green"
        const val COLOR_RED = "red"
        const val COLOR_YELLOW = "yellow"
    }
}
