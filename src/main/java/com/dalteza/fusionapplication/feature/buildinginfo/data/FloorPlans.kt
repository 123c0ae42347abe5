/*
 * Gson model holding only a title; unlike the sibling models it is not Parcelable.
 */
package com.dalteza.fusionapplication.feature.buildinginfo.data

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

data class FloorPlans(
    @SerializedName("title")
    @JvmField
    val title: String
)
