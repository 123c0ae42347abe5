/*
 * Describes the checkout list row that offers payment options. Each bind points the view's
 * listener at onPaymentSelected, then initialises the view with the options, label, note and
 * origin. After that it pushes the stored paymentMethod into the view only when the method is
 * non-null and differs from the one the view already holds.
 */
package com.dalteza.fusionapplication.feature.sharedspace.checkout.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.payment.PaymentDetailsView
import com.dalteza.fusionapplication.databinding.RowOrderingPaymentDetailsBinding
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentMethod
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentType

data class PaymentDetailsAdapterItem(
  val paymentOptions: List<PaymentType>,
  val paymentNote: String? = null,
  val paymentLabel: String? = null,
  val paymentMethod: PaymentMethod? = null,
  val paymentOrigin: String,
  val onPaymentSelected: (paymentMethod: PaymentMethod?) -> Unit
) : AdapterItem<RowOrderingPaymentDetailsBinding>() {
  override var layoutRes: Int = R.layout.row_ordering_payment_details
  /**
   * A constant id, identical for every instance whatever its options, label or selected method.
   */
  override var itemId: String = "payment_details"

  override fun initializeViewBinding(view: View): RowOrderingPaymentDetailsBinding {
    return RowOrderingPaymentDetailsBinding.bind(view)
  }

  override fun bind(viewBinding: RowOrderingPaymentDetailsBinding, position: Int) {
    with(viewBinding) {
      // Each bind replaces the listener, so a reused view forwards only to this item's callback.
      paymentDetailsView.listener = PaymentDetailsView.PaymentMethodSelectedListener {
        onPaymentSelected.invoke(it)
      }
      paymentDetailsView.initialise(paymentOptions, paymentLabel, paymentNote, paymentOrigin)
      // For example, a null stored method leaves the view's own selection untouched. A method
      // equal to the view's current one skips the listener swap entirely.
      if (paymentMethod != null && paymentMethod != paymentDetailsView.paymentMethod) {
        // Detach the listener so restoring the selection doesn't report it as a user choice
        paymentDetailsView.listener = null
        paymentDetailsView.paymentMethod = paymentMethod
        // Reattached after the assignment so later selections reach onPaymentSelected again.
        paymentDetailsView.listener = PaymentDetailsView.PaymentMethodSelectedListener {
          onPaymentSelected.invoke(it)
        }
      }
    }
  }
}
