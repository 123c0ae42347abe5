/*
 * Shows the saved payment card as a brand icon and digits, or a generic icon with a no-card
 * message, plus an action button labelled either change or add card. setCardDetails fills the view
 * and records whether a card exists. Tapping the button passes that flag to the caller's callback,
 * which can then choose between editing and adding a card.
 */
package com.dalteza.fusionapplication.customview.payment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.ViewCardDetailsBinding
import com.dalteza.fusionapplication.utility.AppUtil
import com.dalteza.fusionapplication.utility.extensions.color
import com.dalteza.fusionapplication.utility.extensions.underline

class CardDetailsView : ConstraintLayout {

    private val binding: ViewCardDetailsBinding
    /**
     * True only when both cardType and cardDigits are non-null; setCardDetails sets it and the
     * button's click handler reads it.
     */
    private var hasCard = false

    constructor(context: Context) : super(context) {
        binding = ViewCardDetailsBinding.inflate(LayoutInflater.from(context), this)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        binding = ViewCardDetailsBinding.inflate(LayoutInflater.from(context), this)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(context, attributeSet, defStyle) {
        binding = ViewCardDetailsBinding.inflate(LayoutInflater.from(context), this)
    }

    fun setCardDetails(cardType: String?, cardDigits: String?, onActionClicked: (Boolean) -> Unit) {
        hasCard = cardType != null && cardDigits != null
        if (hasCard) {
            binding.creditCardIcon.setImageDrawable(AppUtil.getCardIcon(cardType, context))
            binding.creditCardNumber.text = resources.getString(R.string.card_numbers, cardDigits)
        } else {
            binding.creditCardIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_card_generic))
            binding.creditCardNumber.text = resources.getString(R.string.payment_no_card_on_file)
        }

        // This uses the same condition as hasCard. The add-card label also takes text_color on top
        // of the underline.
        val actionLabel = if (cardType != null && cardDigits != null)
            resources.getString(R.string.common_change).underline()
        else
            resources.getString(R.string.payment_add_card).underline().color(ContextCompat.getColor(context, R.color.text_color))
        binding.actionBtn.text = actionLabel
        binding.actionBtn.isVisible = actionLabel.isNotBlank()

        // The listener is replaced on each call and reads hasCard when tapped, so it reports the
        // latest setCardDetails state.
        binding.actionBtn.setOnClickListener {
            onActionClicked(hasCard)
        }
    }
}
