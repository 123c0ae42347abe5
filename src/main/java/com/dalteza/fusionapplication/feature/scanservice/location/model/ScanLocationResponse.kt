/*
 * Server's answer to a location scan, as Gson reads it: the access decision, the place name, the
 * scanned person's name, company and building, an avatar string and a list of RecentVisits. Each
 * text field is nullable.
 */
package com.dalteza.fusionapplication.feature.scanservice.location.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

data class ScanLocationResponse(
    @SerializedName("locationName")
    val locationName: String?,
    @SerializedName("allowAccess")
    val allowAccess: Boolean,
    @SerializedName("personName")
    val personName: String?,
    @SerializedName("personCompany")
    val personCompany: String?,
    @SerializedName("personBuilding")
    val personBuilding: String?,
    @SerializedName("avatar")
    val avatar: String?,
    @SerializedName("recentVisits")
    val recentVisits: ArrayList<RecentVisits>
) : Serializable
