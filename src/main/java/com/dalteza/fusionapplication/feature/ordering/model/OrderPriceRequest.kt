/*
 * Wraps an OrderDetails under the JSON key "order" for a price request.
 */
package com.dalteza.fusionapplication.feature.ordering.model

import com.google.gson.annotations.SerializedName

data class OrderPriceRequest(
    @SerializedName("order")
    val order: OrderDetails
)
