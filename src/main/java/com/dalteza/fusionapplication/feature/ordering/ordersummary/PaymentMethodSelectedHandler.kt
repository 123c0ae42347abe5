/*
 * Stores the chosen payment method in the shared Order state, replacing any earlier choice; a null
 * argument leaves selectedPaymentMethod null.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

import com.dalteza.fusionapplication.feature.ordering.utils.Order
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentMethod

internal object PaymentMethodSelectedHandler : (PaymentMethod?) -> Unit {
    override fun invoke(paymentMethod: PaymentMethod?) {
        Order.selectedPaymentMethod = paymentMethod
    }
}
