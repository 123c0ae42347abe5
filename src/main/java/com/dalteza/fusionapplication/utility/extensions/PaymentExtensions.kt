/*
 * Turns payment outcomes into simple callback results. The Stripe extension maps a returned
 * payment intent to success, unsuccessful or failure. The PaymentState extension sorts a state
 * into failure, unknown provider, a confirmation challenge or success. process calls its listener
 * exactly once.
 */
package com.dalteza.fusionapplication.utility.extensions

import android.content.Intent
import com.dalteza.fusionapplication.feature.payment.model.PaymentState
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentIntentResult
import com.stripe.android.Stripe
import com.stripe.android.model.StripeIntent
import timber.log.Timber

fun Stripe.handlePaymentResult(requestCode: Int, data: Intent?, listener: PaymentResultListener) {
    this.onPaymentResult(requestCode, data, object : ApiResultCallback<PaymentIntentResult> {
        override fun onSuccess(result: PaymentIntentResult) {
            val status = result.intent.status
            // Only the Succeeded status counts as success; any other status, such as one still
            // needing customer action, is reported as Unsuccessful.
            when (status) {
                StripeIntent.Status.Succeeded -> {
                    listener.onComplete(PaymentResultListener.PaymentResult.Success)
                }
                else -> {
                    listener.onComplete(PaymentResultListener.PaymentResult.Unsuccessful)
                }
            }
        }

        override fun onError(e: Exception) {
            Timber.e(e)
            listener.onComplete(PaymentResultListener.PaymentResult.Failure)
        }
    })
}

/**
 * Branch order matters: a null state fails first, and a missing provider is checked before the
 * pending flag, so a pending state without a provider yields UnknownProvider rather than a
 * challenge.
 */
fun PaymentState?.process(listener: PaymentStateResultListener) {
    when {
        this == null -> {
            listener.onComplete(PaymentStateResultListener.PaymentStateResult.Failure)
        }
        provider == null -> {
            Timber.e("UnknownPaymentProvider")
            listener.onComplete(PaymentStateResultListener.PaymentStateResult.UnknownProvider)
        }
        isPendingConfirmation -> {
            listener.onComplete(
                PaymentStateResultListener.PaymentStateResult.PaymentChallenge(
                    clientSecret = clientSecret,
                    publicKey = publicKey,
                    account = account
                )
            )
        }
        else -> {
            listener.onComplete(PaymentStateResultListener.PaymentStateResult.Success)
        }
    }
}
