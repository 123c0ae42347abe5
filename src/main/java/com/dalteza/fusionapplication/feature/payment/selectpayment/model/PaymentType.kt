/*
 * Names the three payment kinds; ON_ARRIVAL and LATER match the singleton method ids.
 */
package com.dalteza.fusionapplication.feature.payment.selectpayment.model

enum class PaymentType {
    CARD,
    ON_ARRIVAL,
    LATER
}
