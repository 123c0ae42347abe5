/*
 * Request body for acting on one subscription by its id.
 */
package com.dalteza.fusionapplication.feature.subscription.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SubscriptionRequest(

    @field:SerializedName("subscription_id")
    val subscriptionId: Int,

    @field:SerializedName("status")
    val status: String? = null,

    @field:SerializedName("card_id")
    val cardId: String? = null

): Serializable
