/*
 * Holds connection settings for an outside integration as Gson reads them; @JvmField exposes each
 * one as a plain field to Java callers.
 */
package com.dalteza.fusionapplication.feature.ordering.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlin.jvm.JvmField

data class RitualIntegration(
    @SerializedName("client_id") @JvmField val clientId: String,
    @SerializedName("client_secret") @JvmField val clientSecret: String,
    @SerializedName("authentication_server") @JvmField val authenticationServer: String,
    @SerializedName("api_endpoint") @JvmField val apiEndpoint: String,
    @SerializedName("stripe_key") @JvmField val stripeKey: String,
) : Serializable {

    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy ignore it; it
     * starts null.
     */
    var webviewUrl: String? = null

}
