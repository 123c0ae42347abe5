/*
 * Holds building access settings read from JSON through Gson's serialized names, two nullable
 * booleans and two nullable strings, and can be passed between Android components as a Parcelable.
 */
package com.dalteza.fusionapplication.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code from the primary constructor properties, so any new field
 * must be declared there to be carried.
 */
@Parcelize
data class BuildingAccessInfo(
    @SerializedName("hid")
    @JvmField val isHidEnabled: Boolean?,

    @SerializedName("gallagher")
    @JvmField val isGallagherEnabled: Boolean?,

    @SerializedName("enable_mobile_id")
    @JvmField val enableMobileId: String?,

    @SerializedName("enable_twist_go")
    @JvmField val enableTwistGo: String?
) : Parcelable {

}
