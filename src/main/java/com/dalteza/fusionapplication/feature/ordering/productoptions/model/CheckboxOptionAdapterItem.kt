/*
 * Binds one selectable row for an option in a group, with a label, a checkbox and a price or
 * sold-out text. Either the option (isSoldOut) or the whole product (isProductSoldOut) being sold
 * out greys the row and blocks checking. Taps on the row are forwarded to the checkbox, and the
 * checkbox reports only the option id through onCheckChanged.
 */
package com.dalteza.fusionapplication.feature.ordering.productoptions.model

import android.text.SpannableString
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowMenuOptionCheckboxBinding
import com.dalteza.fusionapplication.utility.extensions.color
import com.dalteza.fusionapplication.utility.extensions.formatPriceChange
import com.dalteza.fusionapplication.utility.extensions.isValid

data class CheckboxOptionAdapterItem(val groupId: String, val groupName: String, val id: String, val name: String, val cost: Float,
                                val isSelected: Boolean, val isSoldOut: Boolean, val soldOutText: String,
                                val currencySymbol: String, val isProductSoldOut: Boolean,
                                val onCheckChanged: (String) -> Unit): AdapterItem<RowMenuOptionCheckboxBinding>() {

    override var layoutRes = R.layout.row_menu_option_checkbox
    /**
     * The row id is the option id.
     */
    override var itemId: String = id

    override fun initializeViewBinding(view: View): RowMenuOptionCheckboxBinding {
        return RowMenuOptionCheckboxBinding.bind(view)
    }

    override fun bind(viewBinding: RowMenuOptionCheckboxBinding, position: Int) {

        val context = viewBinding.root.context

        // Clear listener first
        viewBinding.checkBox.setCustomOnCheckedChangeListener(null)

        viewBinding.checkBoxLabel.text = if (isSoldOut || isProductSoldOut) { name.color(ContextCompat.getColor(context, R.color.disabled_text_color)) } else { name }

        // The checkbox is checked only when the option is selected and nothing is sold out. The
        // change listener is detached while this is set, so bind does not fire onCheckChanged.
        viewBinding.checkBox.isChecked = isSelected && !isSoldOut && !isProductSoldOut

        viewBinding.root.isEnabled = !isProductSoldOut

        viewBinding.checkBox.isEnabled = !isSoldOut && !isProductSoldOut

        // Both sold out gives grey sold-out text, only the product sold out gives a grey price
        // change, only the option sold out gives red sold-out text, and otherwise the price change
        // has no colour.
        val priceText = when {
            isProductSoldOut && isSoldOut -> {
                soldOutText.color(ContextCompat.getColor(context, R.color.disabled_text_color))
            }
            isProductSoldOut -> {
                cost.formatPriceChange(currencySymbol).color(ContextCompat.getColor(context, R.color.disabled_text_color))
            }
            isSoldOut -> {
                soldOutText.color(ContextCompat.getColor(context, R.color.red_warning))
            }
            else -> {
                SpannableString(cost.formatPriceChange(currencySymbol))
            }
        }

        viewBinding.priceView.text = priceText

        // The price view is hidden when the chosen text fails isValid.
        viewBinding.priceView.isVisible = priceText.toString().isValid()

        // A row tap is ignored while either sold-out flag is set, so disabled rows can't be
        // toggled by tapping the row.
        viewBinding.root.setOnClickListener {
            if (!isSoldOut && !isProductSoldOut) {
                viewBinding.checkBox.performClick()
            }
        }

        // The listener is attached last, after the state is set. It ignores the checked value and
        // sends only the id, so the receiver decides the new selection.
        viewBinding.checkBox.setCustomOnCheckedChangeListener { _, _ ->
            onCheckChanged.invoke(id)
        }

    }

}
