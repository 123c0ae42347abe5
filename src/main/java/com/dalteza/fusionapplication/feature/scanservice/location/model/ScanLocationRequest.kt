/*
 * Request body for saving a location scan, with Gson writing the keys locationid and pincode. The
 * QR code and people count default to null, and Gson leaves null fields out unless it is set to
 * serialize nulls.
 */
package com.dalteza.fusionapplication.feature.scanservice.location.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ScanLocationRequest(
    @SerializedName("locationid")
    val locationId: String,
    @SerializedName("pincode")
    val pinCode: String,
    @SerializedName("appUserQR")
    val appUserQrCode: String? = null,
    @SerializedName("numPeople")
    val numPeople: Int? = null,
) : Serializable
