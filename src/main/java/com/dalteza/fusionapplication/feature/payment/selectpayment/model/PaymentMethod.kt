/*
 * Models a chosen payment method as a closed set of Parcelable cases: a card carrying its own id,
 * last four digits and brand, and two singletons with fixed ids.
 */
package com.dalteza.fusionapplication.feature.payment.selectpayment.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

sealed class PaymentMethod(open val id: String) : Parcelable {
    @Parcelize
    data class CardMethod(
        override val id: String,
        val last4: String,
        val brand: String
    ) : PaymentMethod(id = id)

    @Parcelize
    data object PayOnArrivalMethod : PaymentMethod(id = "ON_ARRIVAL")

    @Parcelize
    data object PayLaterMethod : PaymentMethod(id = "LATER")
}
