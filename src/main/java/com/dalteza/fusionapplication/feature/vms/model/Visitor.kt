/*
 * Describes one visitor of an invite. Gson maps JSON keys such as company_name onto the
 * properties, and Parcelable lets it travel inside a parcelled Invite.
 */
package com.dalteza.fusionapplication.feature.vms.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class Visitor(
    @SerializedName("name") val name: String,
    @SerializedName("email") val email: String,
    @SerializedName("phone") val phone: String,
    @SerializedName("company_name") val companyName: String
) : Parcelable
