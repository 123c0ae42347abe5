/*
 * Request body naming which subscription status to list, sent under the JSON key
 * subscription_status.
 */
package com.dalteza.fusionapplication.feature.subscription.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SubscriptionListRequest(

    @field:SerializedName("subscription_status")
    val status: String

): Serializable
