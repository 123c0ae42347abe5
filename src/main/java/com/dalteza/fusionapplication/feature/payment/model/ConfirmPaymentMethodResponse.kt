/*
 * Holds one card payment method, which Gson reads from the JSON key card.
 */
package com.dalteza.fusionapplication.feature.payment.model

data class ConfirmPaymentMethodResponse(
    val card: CardPaymentMethod
)
