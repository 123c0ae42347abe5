/*
 * A parcelable floor record read by Gson, which maps the JSON keys id and floor_name onto its
 * properties.
 */
package com.dalteza.fusionapplication.feature.vms.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class FloorInfo(
    @SerializedName("id") val id: String,
    @SerializedName("floor_name") val floorName: String
) : Parcelable
