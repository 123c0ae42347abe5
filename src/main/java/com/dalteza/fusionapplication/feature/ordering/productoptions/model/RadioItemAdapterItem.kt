/*
 * Binds one option row in a radio group: the label, radio button and price are shown normally,
 * greyed out or replaced, depending on whether this option (isSoldOut) or the whole product
 * (isProductSoldOut) is sold out. Tapping the row forwards to the radio button when the option is
 * available. A checked change reports groupId and id through onRadioItemSelect.
 */
package com.dalteza.fusionapplication.feature.ordering.productoptions.model

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowMenuOptionRadioBinding
import com.dalteza.fusionapplication.utility.extensions.color

data class RadioItemAdapterItem(
    val id: String,
    val groupId: String,
    val name: String,
    val groupName: String,
    val price: String?,
    val cost: Float,
    val isSelected: Boolean,
    val isSoldOut: Boolean,
    val soldOutText: String,
    val isProductSoldOut: Boolean,
    val onRadioItemSelect: (groupId: String, itemId: String) -> Unit
) : AdapterItem<RowMenuOptionRadioBinding>() {

    override var layoutRes: Int = R.layout.row_menu_option_radio
    override var itemId: String = id

    override fun initializeViewBinding(view: View): RowMenuOptionRadioBinding {
        return RowMenuOptionRadioBinding.bind(view)
    }

    override fun bind(viewBinding: RowMenuOptionRadioBinding, position: Int) = with(viewBinding) {
        val context = root.context
        // The listener is removed before isChecked is set below, so restoring the checked state on
        // a reused view cannot call onRadioItemSelect.
        viewBinding.radioButton.setOnCheckedChangeListener(null)
        radioButtonLabel.text =
            if (!isSoldOut && !isProductSoldOut) {
                name
            } else {
                name.color(ContextCompat.getColor(context, R.color.disabled_text_color))
            }
        radioButton.isEnabled = !isSoldOut && !isProductSoldOut
        // Four cases: both sold out gives grey soldOutText; only the product gives grey price;
        // only the option gives red soldOutText; neither gives the plain price.
        priceView.text =
            if (isProductSoldOut && isSoldOut) {
                soldOutText.color(ContextCompat.getColor(context, R.color.disabled_text_color))
            } else if (isProductSoldOut) {
                price?.color(ContextCompat.getColor(context, R.color.disabled_text_color))
            } else if (isSoldOut) {
                soldOutText.color(ContextCompat.getColor(context, R.color.red_warning))
            } else {
                price
            }
        // A null price with neither sold-out flag set leaves empty text, which hides the view.
        priceView.isVisible = priceView.text.isNotEmpty()

        // A selected option still shows unchecked once either sold-out flag is set.
        radioButton.isChecked =
            isSelected && !isSoldOut && !isProductSoldOut
        root.isEnabled = !isProductSoldOut
        root.setOnClickListener {
            if (!isSoldOut && !isProductSoldOut) {
                radioButton.performClick()
            }
        }
        // The new checked state is ignored; the callback gets only the group and option ids.
        radioButton.setOnCheckedChangeListener { _, _ ->
            onRadioItemSelect.invoke(groupId, id)
        }
    }
}
