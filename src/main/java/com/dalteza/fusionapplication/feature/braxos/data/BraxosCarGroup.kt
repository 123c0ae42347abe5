/*
 * Gson builds one car group from JSON: a name, a lat/lng position, call and kiosk distances,
 * source and destination floor lists and auto-call settings, each read from its annotated key.
 */
package com.dalteza.fusionapplication.feature.braxos.data

import com.google.gson.annotations.SerializedName

data class BraxosCarGroup(
    @SerializedName("name") val name: String,
    @SerializedName("lat") val lat: Float,
    @SerializedName("lng") val lng: Float,
    @SerializedName("callDistance") val callDistance: Int,
    @SerializedName("kioskDistance") val kioskDistance: Int,
    @SerializedName("sourceFloors") val sourceFloors: List<BraxosFloor>,
    @SerializedName("destinationFloors") val destinationFloors: List<BraxosFloor>,
    @SerializedName("autoCall") val autoCall: BraxosAutoCall
)
