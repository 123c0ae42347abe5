/*
 * Fills the payment summary row of a receipt, choosing its label, icon and payment text by client
 * and payment type. For the THE_CAMELLIAS client it shows the total excluding tax, hides the icon
 * and payment text, and lines the amount up with the label's baseline. For other clients, PAY_NOW
 * shows the card icon and card digits. PAY_ON_ARRIVAL shows its own icon and picks the paid or due
 * wording from paymentStatus. A null or other payment type leaves those views untouched. The
 * amount text is set last, on every path.
 */
package com.dalteza.fusionapplication.feature.ordering.receipt.model

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.common.consts.Client
import com.dalteza.fusionapplication.common.consts.Config
import com.dalteza.fusionapplication.data.PaymentType
import com.dalteza.fusionapplication.databinding.RowOrderingReceiptPaymentDetailsBinding
import com.dalteza.fusionapplication.feature.ordering.model.PaymentStatus
import com.dalteza.fusionapplication.utility.AppUtil

data class ReceiptPaymentDetailsAdapterItem(
    val cardType: String?,
    val cardDigits: String,
    val amountPaid: String?,
    val paymentStatus: PaymentStatus?,
    val paymentType: PaymentType?
) : AdapterItem<RowOrderingReceiptPaymentDetailsBinding>() {
    override var layoutRes: Int = R.layout.row_ordering_receipt_payment_details
    /**
     * Built by a string template, so a null card type gives an id such as "null 1234".
     */
    override var itemId: String = "$cardType $cardDigits"

    override fun bind(viewBinding: RowOrderingReceiptPaymentDetailsBinding, position: Int) {
        viewBinding.apply {

            val context = root.context
            val resources = root.resources

            if (Config.client == Client.THE_CAMELLIAS) {
                tvLabel.text = resources.getString(R.string.ordering_total_excl_tax)

                paymentTypeIcon.isGone = true
                paymentInfo.isGone = true

                (amountPaidField.layoutParams as ConstraintLayout.LayoutParams).apply {
                    baselineToBaseline = R.id.tvLabel
                    // The changed params are assigned back to the view so that the new constraint
                    // is applied on the next layout pass.
                    amountPaidField.layoutParams = this
                }
            } else {
                // Only PAY_NOW and PAY_ON_ARRIVAL change the views; a null or any other type keeps
                // whatever icon, label and info the row already holds.
                when (paymentType) {
                    PaymentType.PAY_NOW -> {
                        //Show the card being used
                        paymentTypeIcon.setImageDrawable(AppUtil.getCardIcon(cardType, context))
                        paymentInfo.text = cardDigits
                    }
                    PaymentType.PAY_ON_ARRIVAL -> {
                        paymentTypeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pay_on_arrival))
                        // Only PAYMENT_PAID gives the paid wording; any other status, null
                        // included, shows the amount as due.
                        when (paymentStatus) {
                            PaymentStatus.PAYMENT_PAID -> {
                                tvLabel.text = resources.getString(R.string.ordering_total_amount_paid)
                                paymentInfo.text = resources.getString(R.string.paid_on_arrival)
                            }
                            else -> {
                                tvLabel.text = resources.getString(R.string.ordering_total_amount_due)
                                paymentInfo.text = resources.getString(R.string.pay_on_arrival)
                            }
                        }
                    }
                    else -> {}
                }
            }

            // Runs after every branch, so the amount is filled for every client and payment type.
            amountPaidField.text = amountPaid
        }
    }

    override fun initializeViewBinding(view: View): RowOrderingReceiptPaymentDetailsBinding {
        return RowOrderingReceiptPaymentDetailsBinding.bind(view)
    }
}
