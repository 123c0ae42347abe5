/*
 * Gson-parsed response holding an optional provider, a numeric id and a nested ProviderDetails
 * object that carries the secret and the key.
 */
package com.dalteza.fusionapplication.feature.payment.model

import com.google.gson.annotations.SerializedName

data class SetupPaymentResponse(
    @SerializedName("provider")
    val provider: PaymentProvider?,
    @SerializedName("id")
    val id: Int,
    @SerializedName("provider_details")
    val providerDetails: ProviderDetails,
)
