/*
 * Parcelable and Serializable pricing tier read from snake_case JSON keys, where costPerBlock
 * stays a String and the minimum and maximum booking lengths are in minutes.
 */
package com.dalteza.fusionapplication.feature.sharedspace.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
class PaymentTier(
    @SerializedName("tier_name")
    val name: String,
    @SerializedName("cost_per_block")
    val costPerBlock: String,
    @SerializedName("minimum_booking_minutes")
    val minimumMinutes: Int,
    @SerializedName("maximum_booking_minutes")
    val maximumMinutes: Int
) : Parcelable, Serializable
