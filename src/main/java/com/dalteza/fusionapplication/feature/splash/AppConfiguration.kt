/*
 * Holds one configuration entry decoded from JSON, and is Parcelable so it can travel between
 * Android components.
 */
package com.dalteza.fusionapplication.feature.splash

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The JSON keys "clientids" and "isdefault" map to camel-case fields; endpoint alone is mutable.
 */
@Parcelize
data class AppConfiguration @JvmOverloads constructor(
    @JvmField val countryCode: String? = null,
    @JvmField var endpoint: String? = null,
    @SerializedName("clientids") @JvmField val clientIds: String? = null,
    @JvmField val name: String? = null,
    @SerializedName("isdefault") @JvmField val isDefault: Boolean = false,
) : Parcelable
