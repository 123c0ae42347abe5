/*
 * Shows one product line of the checkout cart. `bind` writes the name, a count that is hidden when
 * not positive, and the price formatted with the currency symbol. When a valid frequency is
 * present, the frequency is added after the price.
 */
package com.dalteza.fusionapplication.feature.events.checkout.model

import android.view.View
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowCartProductBinding
import com.dalteza.fusionapplication.utility.extensions.formatPrice
import com.dalteza.fusionapplication.utility.extensions.isValid

/**
 * Being a data class, equality and `hashCode` cover every constructor field, including the mutable
 * `itemId`.
 */
data class CartProductAdapterItem(
    override var itemId: String,
    val name: String,
    val count: Int,
    val cost: Float,
    val currencySymbol: String,
    val frequency: String? = null
) : AdapterItem<RowCartProductBinding>()  {
    override var layoutRes: Int = R.layout.row_cart_product

    override fun initializeViewBinding(view: View): RowCartProductBinding {
        return RowCartProductBinding.bind(view)
    }

    override fun bind(viewBinding: RowCartProductBinding, position: Int) {
        viewBinding.apply {
            productTitle.text = name

            // The count string is always formatted, but the view shows only for counts above zero,
            // so 0 or a negative count hides it.
            productCount.text = root.resources.getString(R.string.common_count, count)
            productCount.isVisible = count > 0

            // With a valid `frequency`, the formatted cost and the frequency are combined through
            // `common_text_with_slash`; otherwise only the formatted cost is shown.
            productCostLabel.text =
                if (frequency.isValid()) root.context.getString(
                    R.string.common_text_with_slash,
                    cost.formatPrice(currencySymbol, true),
                    frequency
                )
                else
                    cost.formatPrice(currencySymbol, true)

        }
    }
}
