/*
 * Holds the promo part of a pricing response: its name, its value as a string, whether it is
 * valid, and a message.
 */
package com.dalteza.fusionapplication.feature.ordering.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class OrderPromoDetails(
    @SerializedName("name")
    val name: String,
    @SerializedName("value")
    val value: String,
    @SerializedName("valid")
    val valid: Boolean,
    @SerializedName("message")
    val message: String
) : Serializable
