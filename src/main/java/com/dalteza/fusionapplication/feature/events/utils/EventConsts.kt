/*
 * Holds the payment-status strings that EventViewHelper.setStatusColor matches, ignoring case, to
 * choose a status tag's colours.
 */
package com.dalteza.fusionapplication.feature.events.utils

object EventConsts {
    const val REFUNDED = "refunded"
    const val PENDING_REFUND = "pending_refund"
    const val PAYMENT_FAILED = "payment failed"
    const val FAILED = "failed"
    const val REJECTED = "rejected"
    const val PENDING_APPROVAL = "pending_approval"
    const val PENDING = "pending"
    const val PAID = "paid"

}
