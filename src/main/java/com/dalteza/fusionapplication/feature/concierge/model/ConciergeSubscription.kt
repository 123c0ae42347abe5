/*
 * One subscription plan of a concierge service, parsed from JSON keys and passable as a Parcelable
 * or Serializable.
 */
package com.dalteza.fusionapplication.feature.concierge.model

import com.dalteza.fusionapplication.feature.payment.model.TaxRate
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import android.os.Parcelable
import java.io.Serializable
import kotlin.jvm.JvmField

@Parcelize
data class ConciergeSubscription(
    @SerializedName("plan_id") @JvmField val planId: Int,
    @SerializedName("plan_description") @JvmField val planDescription: String,
    @SerializedName("frequency") @JvmField val frequency: String,
    @SerializedName("cost") @JvmField val cost: String?,
    @SerializedName("is_available") @JvmField val isAvailable: Boolean,
    @SerializedName("tax") @JvmField val tax: TaxRate?
) : Parcelable, Serializable
