/*
 * Card summary that is both Parcelable and Serializable, with each field mapped by Gson from a
 * snake_case JSON key.
 */
package com.dalteza.fusionapplication.feature.payment.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlin.jvm.JvmField
import kotlinx.parcelize.Parcelize

@Parcelize
data class CardModel(
    @SerializedName("card_id")
    @JvmField
    val cardId: String,
    @SerializedName("brand")
    @JvmField
    val brand: String,
    @SerializedName("last4")
    @JvmField
    val last4: String,
    @SerializedName("exp_month")
    @JvmField
    val expMonth: Long,
    @SerializedName("exp_year")
    @JvmField
    val expYear: Long,
) : Parcelable, Serializable
