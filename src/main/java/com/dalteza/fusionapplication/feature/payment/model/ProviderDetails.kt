/*
 * Provider credentials nested in a setup response; Gson reads client_secret into secret and
 * api_key into key.
 */
package com.dalteza.fusionapplication.feature.payment.model

import com.google.gson.annotations.SerializedName

data class ProviderDetails(
    @SerializedName("client_secret")
    val secret: String,
    @SerializedName("api_key")
    val key: String,
)
