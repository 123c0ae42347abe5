/*
 * Lists two payment features, each paired with a lowercase string key.
 */
package com.dalteza.fusionapplication.feature.payment.model

enum class PaymentFeature(val key: String) {
    EVENT("event"),
    SPACE("space")
}
