/*
 * Section-heading row for the checkout list that shows its single name string in the heading
 * label.
 */
package com.dalteza.fusionapplication.feature.sharedspace.checkout.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowCheckoutHeaderBinding

data class CheckoutHeaderAdapterItem(val name: String) : AdapterItem<RowCheckoutHeaderBinding>() {

    override var layoutRes = R.layout.row_checkout_header

    /**
     * The heading text doubles as the id, so two headers with equal names get equal itemIds.
     */
    override var itemId = name

    override fun initializeViewBinding(view: View) = RowCheckoutHeaderBinding.bind(view)

    override fun bind(viewBinding: RowCheckoutHeaderBinding, position: Int) {
        viewBinding.apply {
            headingLabel.text = name
        }
    }
}
