/*
 * Binds one counter row for an additive option, where the minus and plus buttons step a count and
 * report each new value through onAmountChanged with the option id. bind copies count into a local
 * counter that both click listeners capture and change, so clicks keep counting from the last
 * value shown. The item's own count stays the same. When the product is sold out, the row shows 0
 * in the disabled colour and the plus button is disabled.
 */
package com.dalteza.fusionapplication.feature.ordering.productoptions.model

import android.view.View
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowAdditiveOptionBinding
import com.dalteza.fusionapplication.utility.extensions.color
import kotlin.math.max

data class AdditiveOptionAdapterItem(val id: String, val count: Int, val isProductSoldOut: Boolean, val onAmountChanged: (String, Int) -> Unit):
    AdapterItem<RowAdditiveOptionBinding>() {

    override var layoutRes: Int = R.layout.row_additive_option
    override var itemId = id

    override fun initializeViewBinding(view: View): RowAdditiveOptionBinding {
        return RowAdditiveOptionBinding.bind(view)
    }

    override fun bind(viewBinding: RowAdditiveOptionBinding, position: Int) {

        // The counter starts at 0 when the product is sold out and at count otherwise, and it
        // lasts only until the next bind.
        var counter = if (isProductSoldOut) { 0 } else { count }

        viewBinding.countLabel.text =  if (isProductSoldOut) { counter.toString().color(ContextCompat.getColor(viewBinding.root.context, R.color.disabled_text_color)) } else { counter.toString() }

        // The enabled state is set here at bind time only, and the click handlers don't change it.
        viewBinding.removeBtn.isEnabled = counter > 1
        viewBinding.removeBtn.setOnClickListener {
            // The counter never drops below 1. For example, at 2 a click gives 1, and at 1 it
            // stays 1 but is still reported.
            counter = max(counter - 1, 1)
            viewBinding.countLabel.text = counter.toString()
            onAmountChanged.invoke(id, counter)
        }

        viewBinding.addBtn.isEnabled = !isProductSoldOut
        viewBinding.addBtn.setOnClickListener {
            // There is no upper bound on the counter.
            counter += 1
            viewBinding.countLabel.text = counter.toString()
            onAmountChanged.invoke(id, counter)
        }
    }

}
