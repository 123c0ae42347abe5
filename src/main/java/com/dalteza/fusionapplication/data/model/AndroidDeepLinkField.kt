/*
 * Gson-mapped pair of Android deep-link values, read from the JSON keys android_schema and
 * android_url; either may be null.
 */
package com.dalteza.fusionapplication.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import kotlin.jvm.JvmField

data class AndroidDeepLinkField(@SerializedName("android_schema") @JvmField val androidSchema: String?,
                                @SerializedName("android_url") @JvmField val androidUrl: String?): Serializable
