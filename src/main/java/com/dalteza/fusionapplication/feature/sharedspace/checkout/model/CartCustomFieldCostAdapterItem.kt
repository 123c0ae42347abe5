/*
 * Row model for one custom-field cost line. It keeps the raw cost and currency symbol and formats
 * them only at bind time, with showPriceChange picking which formatter builds the text.
 */
package com.dalteza.fusionapplication.feature.sharedspace.checkout.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowCartCustomFieldCostAdapterItemBinding
import com.dalteza.fusionapplication.utility.extensions.formatPrice
import com.dalteza.fusionapplication.utility.extensions.formatPriceChange

data class CartCustomFieldCostAdapterItem(
        val id: String,
        val name: String,
        val cost: Float,
        val currencySymbol: String,
        val showPriceChange: Boolean = false
) : AdapterItem<RowCartCustomFieldCostAdapterItemBinding>() {

    override var layoutRes = R.layout.row_cart_custom_field_cost_adapter_item

    /**
     * Identity follows id, not name or cost, so a row whose cost changes keeps the same itemId.
     */
    override var itemId = id

    override fun initializeViewBinding(view: View) = RowCartCustomFieldCostAdapterItemBinding.bind(view)

    override fun bind(viewBinding: RowCartCustomFieldCostAdapterItemBinding, position: Int) {
        viewBinding.apply {
            customFieldTitle.text = name
            // Because showPriceChange defaults to false, rows use formatPrice unless the caller
            // asks for the price-change format.
            customFieldCost.text = if (showPriceChange) cost.formatPriceChange(currencySymbol) else cost.formatPrice(currencySymbol)
        }
    }
}
