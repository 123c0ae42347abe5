/*
 * Tax entry read by Gson from camelCase JSON keys that match the property names exactly.
 */
package com.dalteza.fusionapplication.feature.payment.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Implements java.io.Serializable, so it can be stored in a Bundle or Intent without Parcelable
 * code.
 */
data class TaxRate(
    @SerializedName("taxName")
    val taxName: String,
    @SerializedName("taxComponent")
    val taxComponent: Double,
    @SerializedName("taxInclusive")
    val taxInclusive: Boolean
) : Serializable
