/*
 * Parcelable holder for one softUpdateVersion string that Gson reads from JSON; the value may be
 * null.
 */
package com.dalteza.fusionapplication.data.model

import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmField

import kotlinx.parcelize.Parcelize

import android.os.Parcelable

@Parcelize
data class AppStoreUrls( @SerializedName("softUpdateVersion") @JvmField val softUpdateVersion: String?):Parcelable
