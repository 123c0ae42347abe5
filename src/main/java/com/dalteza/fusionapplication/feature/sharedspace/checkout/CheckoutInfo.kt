/*
 * Carries the data a checkout screen needs as a Parcelable sealed hierarchy, so it can be passed
 * between Android components; SpacesCheckoutInfo describes a space booking.
 */
package com.dalteza.fusionapplication.feature.sharedspace.checkout

import android.os.Parcelable
import com.dalteza.fusionapplication.feature.payment.model.CaptureFieldsModel
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentType
import kotlinx.parcelize.Parcelize

/**
 * orderTitle is a plain property rather than open, so each subtype must supply it through this
 * constructor.
 */
sealed class CheckoutInfo(
    open val toolbarTitle: String,
    val orderTitle: String,
    open val currencySymbol: String,
    open val paymentOptions: List<PaymentType>
) : Parcelable {

    @Parcelize
    data class SpacesCheckoutInfo(
        override val toolbarTitle: String,
        val spacesTitle: String,
        val selectedDate: String,
        val startTime: String,
        val location: String,
        val requiresApproval: Boolean,
        override val currencySymbol: String,
        override val paymentOptions: List<PaymentType>,
        val spaceId: String,
        val numberOfAttendees: Int,
        val captureFields : List<CaptureFieldsModel>? = null,
        val discountExpiryInfo : CharSequence?
    ) : CheckoutInfo(toolbarTitle, spacesTitle, currencySymbol, paymentOptions)
}
