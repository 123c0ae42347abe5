/*
 * Holds Gson-mapped subscription details, with date, interval and cost kept as raw strings.
 */
package com.dalteza.fusionapplication.feature.concierge.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A plain class, so equals compares references and no copy or toString is generated.
 */
class SubscriptionDetails(
    @SerializedName("id")
    val id: String,
    @SerializedName("subscription_start_date")
    val startDate: String,
    @SerializedName("subscription_interval")
    val interval: String,
    @SerializedName("subscription_cost")
    val cost: String,

    @SerializedName("product_name")
    val name: String
) : Serializable
