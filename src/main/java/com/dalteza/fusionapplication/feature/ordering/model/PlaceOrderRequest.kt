/*
 * Wraps the order details under a top-level order JSON key.
 */
package com.dalteza.fusionapplication.feature.ordering.model

import com.google.gson.annotations.SerializedName

data class PlaceOrderRequest(
    @SerializedName("order") val order: PlaceOrderDetails,
)
