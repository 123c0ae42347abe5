/*
 * Gson-mapped floor with a numeric id and its floor_name label.
 */
package com.dalteza.fusionapplication.feature.myprofile.model

import com.google.gson.annotations.SerializedName

data class Floor(
    @SerializedName("id") val id: Int,
    @SerializedName("floor_name") val name: String,
)
