/*
 * Maps order status strings to constants, and Gson matches the exact annotation text.
 */
package com.dalteza.fusionapplication.feature.ordering.model

import com.google.gson.annotations.SerializedName

/**
 * A JSON value that matches no annotation text deserializes to null.
 */
enum class OrderStatus {
    @SerializedName("received")
    RECEIVED,
    @SerializedName("cancelled")
    CANCELLED,
    /**
     * Matches only "pending acceptance", space included.
     */
    @SerializedName("pending acceptance")
    PENDING,
    @SerializedName("rejected")
    REJECTED,
    @SerializedName("refunded")
    REFUNDED,
    @SerializedName("complete")
    COMPLETE,
    @SerializedName("preparing")
    PREPARING,
    @SerializedName("paid")
    PAID
}
