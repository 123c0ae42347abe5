/*
 * Payment status read by Gson from snake_case JSON keys and made Parcelable so it can travel in an
 * Intent or a Bundle.
 */
package com.dalteza.fusionapplication.feature.payment.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentState(
    @SerializedName("provider")
    val provider: PaymentProvider?,
    @SerializedName("state")
    val state: String,
    @SerializedName("pending_payment_confirmation")
    val isPendingConfirmation: Boolean,
    @SerializedName("client_secret")
    val clientSecret: String,
    @SerializedName("public_key")
    val publicKey: String,
    @SerializedName("connected_account")
    val account: String,
    @SerializedName("fallback_url")
    val fallbackUrl: String,
) : Parcelable
