/*
 * Renders an order cost breakdown with subtotal, tax, promotion, delivery, tip and total rows,
 * plus a status message. setCostSummary fills each amount and colours it. It shows or hides each
 * row's group depending on whether isValid accepts that row's value. While isLoading, every
 * amount, including the promotion, is drawn in disabled grey instead of its normal colour.
 */
package com.dalteza.fusionapplication.customview.payment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.ViewCostSummaryBinding
import com.dalteza.fusionapplication.utility.extensions.color
import com.dalteza.fusionapplication.utility.extensions.displayValidText
import com.dalteza.fusionapplication.utility.extensions.isValid

class CostSummaryView : ConstraintLayout {

    private val binding: ViewCostSummaryBinding

    constructor(context: Context) : super(context) {
        binding = ViewCostSummaryBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ViewCostSummaryBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = ViewCostSummaryBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setCostSummary(
        subTotal: String?,
        tax: String?,
        taxName: String?,
        taxInclusive: Boolean,
        promotion: String?,
        delivery: String?,
        totalCost: String?,
        promoCode: String?,
        message: String?,
        tip: String?,
        isLoading: Boolean = false
    ) {
        // Outside loading, normal amounts use text_color and the promotion uses success_green;
        // during loading both become disabled_grey.
        val textColor = if (isLoading)
            ContextCompat.getColor(context, R.color.disabled_grey)
        else
            ContextCompat.getColor(context, R.color.text_color)
        val promotionColor = if (isLoading)
            ContextCompat.getColor(context, R.color.disabled_grey)
        else
            ContextCompat.getColor(context, R.color.success_green)

        // Only the label wording depends on taxInclusive; the subtotal amount is shown exactly as
        // passed.
        binding.subTotalLabel.text = if (taxInclusive)
            resources.getString(R.string.ordering_sub_total_inc_tax)
        else
            resources.getString(R.string.ordering_sub_total)
        binding.subTotalAmount.text = subTotal?.color(textColor)
        // Subtotal is only shown when something is added to it and it has a value
        binding.subTotalGroup.isVisible = (tax.isValid() || promotion.isValid() || delivery.isValid()) && subTotal?.isBlank() == false
        binding.taxAmount.text = tax?.color(textColor)
        // The tax name goes into the label only when isValid accepts it; otherwise the generic tax
        // label is used.
        binding.taxLabel.text = if (taxName.isValid())
            resources.getString(R.string.ordering_tax_with_name, taxName)
        else
            resources.getString(R.string.ordering_tax)
        binding.taxGroup.isVisible = tax.isValid()
        // This text is built from promoCode and promotion even when promotion is invalid, but in
        // that case the next line hides the group.
        binding.promotionAmount.text = resources.getString(R.string.ordering_promo_amount, promoCode, promotion).color(promotionColor)
        binding.promotionGroup.isVisible = promotion.isValid()
        binding.deliveryAmount.text = delivery?.color(textColor)
        binding.deliveryGroup.isVisible = delivery.isValid()
        binding.totalAmount.text = totalCost?.color(textColor)
        binding.totalGroup.isVisible = totalCost.isValid()
        binding.statusLabel.displayValidText(message)
        binding.tipAmount.text = tip?.color(textColor)
        binding.tipGroup.isVisible = tip.isValid()
        postInvalidate()
    }
}
