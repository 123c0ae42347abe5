/*
 * Shows one payment tier as a list row. The item supplies the item_payment_tier layout,
 * initializeViewBinding binds the inflated view, and bind copies the four strings into their text
 * views.
 */
package com.dalteza.fusionapplication.feature.sharedspace.paymenttiers

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.ItemPaymentTierBinding

data class PaymentTierAdapterItem(
    val name: String,
    val rate: String,
    val range: String,
    val block: String
) : AdapterItem<ItemPaymentTierBinding>() {

    override val layoutRes: Int = R.layout.item_payment_tier

    /**
     * The tier name doubles as the item id, so two tiers with the same name share an id.
     */
    override var itemId: String = name

    override fun initializeViewBinding(view: View): ItemPaymentTierBinding {
        return ItemPaymentTierBinding.bind(view)
    }

    override fun bind(viewBinding: ItemPaymentTierBinding, position: Int) {
        viewBinding.apply {
            paymentTierNameText.text = name
            paymentTierRangeText.text = range
            // The rate string goes into the cost text view.
            paymentTierCostText.text = rate
            paymentTierBlockText.text = block
        }
    }

}
