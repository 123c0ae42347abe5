package com.dalteza.fusionapplication.utility.extensions

/**
 * Each handlePaymentResult call delivers one of these results to onComplete.
 */
fun interface PaymentResultListener {
    fun onComplete(result: PaymentResult)

    sealed class PaymentResult {
        object Success : PaymentResult()
        object Unsuccessful : PaymentResult() //The payment intent did not reach the succeeded status
        object Failure : PaymentResult() //The payment result request returned an error
    }
}
