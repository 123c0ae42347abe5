/*
 * Describes a discount row with a description, an amount and optional expiry text, and takes its
 * identifier from the description's text.
 */
package com.dalteza.fusionapplication.feature.sharedspace.checkout.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowDiscountDetailsBinding
import com.dalteza.fusionapplication.utility.extensions.displayValidText

data class DiscountDetailsAdapterItem(val description: CharSequence,
                                      val amount: String,
                                      val expiryInfo: CharSequence?) : AdapterItem<RowDiscountDetailsBinding>() {

    /**
     * The id is the plain string form of the description, so any styling is dropped and two
     * discounts with equal text share one id.
     */
    override var itemId: String = description.toString()


    override fun initializeViewBinding(view: View) = RowDiscountDetailsBinding.bind(view)

    override val layoutRes: Int = R.layout.row_discount_details

    override fun bind(viewBinding: RowDiscountDetailsBinding, position: Int) {
        viewBinding.descriptionLabel.text = description
        viewBinding.amountLabel.text = amount
        // The expiry text may be null, and displayValidText decides how the label shows it.
        viewBinding.expiryLabel.displayValidText(expiryInfo)
    }

}
