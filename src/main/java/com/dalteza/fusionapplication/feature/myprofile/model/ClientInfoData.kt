/*
 * Parcelable client record read from JSON that pairs the client name with its BuildingData list.
 */
package com.dalteza.fusionapplication.feature.myprofile.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class ClientInfoData(
    @SerializedName("name") val clientName: String,
    @SerializedName("buildings") val buildings: ArrayList<BuildingData>
) : Parcelable
