/*
 * Parcelable result of an authentication or email-validation response, where status and message
 * are required and every other flag or address is kept as a String.
 */
package com.dalteza.fusionapplication.data.model

import kotlin.jvm.JvmField

import kotlinx.parcelize.Parcelize

import android.os.Parcelable

/**
 * The empty-string defaults let a failed response be built from status and message alone.
 */
@Parcelize
data class AuthModel(@JvmField val status: String, @JvmField val message: String,@JvmField val isBlocked:String = "",
                     @JvmField val isTenantReprasentative:String = "",@JvmField val isConcierge:String = "",@JvmField val membershipId:String = ""
,@JvmField val isDeliveryOfficer:String = "",@JvmField val isTestUser:String = "",@JvmField val isEmailValidated:String = ""
,@JvmField val receptionEmail:String = "",@JvmField val userEmail:String = "",@JvmField val acxBuildingAccess:String = "", @JvmField val role:String = "") : Parcelable
