/*
 * Pairs a country's ISO code with its dialing code as a Parcelable value.
 */
package com.dalteza.fusionapplication.data.model

import android.os.Parcelable
import kotlin.jvm.JvmField
import kotlinx.parcelize.Parcelize

@Parcelize
data class ModelCountryCode(
    @JvmField
    val countryISO: String,
    @JvmField
    val countryCode: String
) : Parcelable
