/*
 * A screen sets the digits, then either installs a change handler or calls
 * disableChangeCreditCard. That call hides the action and drops its handler.
 */
package com.dalteza.fusionapplication.customview.payment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.CreditCardSelectorBinding

/** Shows the card on file by its last four digits, with a "change" action. */
class CreditCardSelector @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * With attachToParent true, the inflated layout is added to this FrameLayout.
     */
    private val binding = CreditCardSelectorBinding.inflate(LayoutInflater.from(context), this, true)

    fun setCardLast4Digits(last4: String?) {
        // A null value is formatted as an empty string, so the card_numbers text still shows,
        // without digits.
        binding.tvSummaryCardNumberFb.text = context.getString(R.string.card_numbers, last4.orEmpty())
    }

    fun setCreditCardSelectorListener(onChange: () -> Unit) {
        binding.tvSummaryChangeCardFb.setOnClickListener { onChange() }
    }

    fun disableChangeCreditCard() {
        binding.tvSummaryChangeCardFb.isVisible = false
        binding.tvSummaryChangeCardFb.setOnClickListener(null)
    }
}
