/*
 * Serializable model of one subscription's details, which Gson fills from JSON through field-level
 * SerializedName keys.
 */
package com.dalteza.fusionapplication.feature.subscription.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SubscriptionDetailsResponse(

    @field:SerializedName("subscription_id")
    val id: Int,

    @field:SerializedName("subscription_name")
    val name: String?,

    @field:SerializedName("cost")
    val cost: String,

    @field:SerializedName("status")
    val status: String?,

    @field:SerializedName("renewal_date")
    val renewalDate: String?,

    @field:SerializedName("card_id")
    val cardId: Int,

    @field:SerializedName("start_date")
    val startDate: String,

    @field:SerializedName("cancelled_date")
    val cancelDate: String?

): Serializable
