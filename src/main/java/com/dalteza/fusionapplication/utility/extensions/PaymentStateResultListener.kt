/*
 * Single-method callback for PaymentState.process results; only PaymentChallenge carries data, the
 * three values a confirmation step needs.
 */
package com.dalteza.fusionapplication.utility.extensions

fun interface PaymentStateResultListener {
    fun onComplete(result: PaymentStateResult)

    sealed class PaymentStateResult {
        class PaymentChallenge(
            val clientSecret: String,
            val publicKey: String,
            val account: String
        ) : PaymentStateResult()

        object Success : PaymentStateResult()
        object UnknownProvider : PaymentStateResult()
        object Failure : PaymentStateResult()
    }
}
