/*
 * Holds one building user's profile, with each property read by Gson from the server key named in
 * its SerializedName. It can be handed between Android components as a Parcelable.
 */
package com.dalteza.fusionapplication.data.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel read and write code. The three nullable String properties are
 * flags kept as text, so callers compare strings rather than read booleans.
 */
@Parcelize
data class BuildingUserInfo(

    @SerializedName("company")
    @JvmField
    val tenant: String,
    @SerializedName("tenantid")
    @JvmField
    val tenantID: String,
    @SerializedName("dallanex_building_access")
    @JvmField
    val isDallanexRegisteredUser: String?,
    @SerializedName("gallagher_access")
    @JvmField
    val isGallagherUser: String?,
    @SerializedName("name")
    @JvmField
    val userName: String,
    @SerializedName("first_name")
    @JvmField
    val userFirstName: String,
    @SerializedName("last_name")
    @JvmField
    val userLastName: String,
    @SerializedName("email")
    @JvmField
    val userEmail: String,
    @SerializedName("mobile_number")
    @JvmField
    val userMobileNumber: String,
    @SerializedName("can_building_toggle")
    @JvmField
    val userCanToggleBuilding: String?
): Parcelable
