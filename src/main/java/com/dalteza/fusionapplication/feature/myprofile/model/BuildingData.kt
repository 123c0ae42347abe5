/*
 * Parcelable building entry read by Gson, whose building_name also serves as the SpinnerModel
 * itemTitle so buildings can fill a spinner.
 */
package com.dalteza.fusionapplication.feature.myprofile.model

import android.os.Parcelable

import com.dalteza.fusionapplication.customview.spinner.SpinnerModel
import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class BuildingData(
    @SerializedName("id") val id: String,
    @SerializedName("building_name") override val itemTitle: String,
    @SerializedName("tenants") val tenants: ArrayList<TenantData>,
) : Parcelable, SpinnerModel
