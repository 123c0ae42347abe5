/*
 * Renders one saved card as a selectable row showing the brand icon, expiry, last four digits with
 * an optional Default tag, and a selection badge. Tapping anywhere on the row reports the card's
 * itemId through onCardClicked. The row never changes its own selection; isSelected is fixed when
 * the item is constructed.
 */
package com.dalteza.fusionapplication.feature.payment.selectpayment.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowSelectCreditCardBinding
import com.dalteza.fusionapplication.utility.AppUtil
import com.dalteza.fusionapplication.utility.extensions.color
import com.dalteza.fusionapplication.utility.extensions.normal
import com.dalteza.fusionapplication.utility.extensions.plus
import com.dalteza.fusionapplication.utility.extensions.viewFadeIn

data class CardAdapterItem(
    override var itemId : String,
    val brand: String,
    val last4: String,
    val expDate: String,
    val isDefault: Boolean,
    private val isSelected: Boolean,
    val onCardClicked: (id: String) -> Unit
) : AdapterItem<RowSelectCreditCardBinding>() {

    override val layoutRes: Int = R.layout.row_select_credit_card

    override fun initializeViewBinding(view: View): RowSelectCreditCardBinding = RowSelectCreditCardBinding.bind(view)

    override fun bind(viewBinding: RowSelectCreditCardBinding, position: Int) {
        val ctx = viewBinding.root.context

        // Icon + expiry
        viewBinding.creditCardIcon.setImageDrawable(AppUtil.getCardIcon(brand, ctx))
        viewBinding.cardExpiryLabel.text = expDate

        // Make whole card clickable
        viewBinding.root.setOnClickListener {
            // Passes itemId rather than last4, so callers identify the card by its id.
            onCardClicked(itemId)
        }

        // Last4 + optional "Default" label
        val last4Text = last4.normal()
        // With isDefault true and last4 "4242", the label reads 4242 followed by the card_default
        // string in the status_complete color; otherwise it shows only the styled digits.
        val text = if (isDefault) {
            last4Text + ctx.resources.getString(R.string.card_default)
                .color(ctx.getColor(R.color.status_complete))
        } else {
            last4Text
        }
        viewBinding.cardDigitsLabel.text = text

        // Selection badge
        if (isSelected) {
            viewBinding.selectedBadge.viewFadeIn()
        } else {
            // The badge is hidden explicitly, so every bind leaves it matching isSelected.
            viewBinding.selectedBadge.visibility = View.GONE
        }
    }
}
