/*
 * Carries the id of an order after it has been placed.
 */
package com.dalteza.fusionapplication.feature.ordering.model

data class OrderPlaced(
    val orderId: String
)
