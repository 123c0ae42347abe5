/*
 * Serializable data class for one history entry. The view model uses its id and date for list
 * items and passes the whole object to navigate.
 */
package com.dalteza.fusionapplication.feature.subscription.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SubscriptionHistoryResponse(

    @field:SerializedName("subscription_id")
    val id: Int,

    @field:SerializedName("subscription_name")
    val name: String?,

    @field:SerializedName("cost")
    val cost: String?,

    @field:SerializedName("date")
    val date: String?,

    @field:SerializedName("card_id")
    val cardId: String?,

    @field:SerializedName("card_type")
    val cardType: String?,

    @field:SerializedName("last4")
    val lastFourDigits: String?

): Serializable
