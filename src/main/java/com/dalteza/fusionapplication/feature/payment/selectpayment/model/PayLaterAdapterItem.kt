/*
 * Renders the pay-later option row, reporting the fixed id LATER through onClicked when tapped and
 * showing the selection badge only when isSelected is true.
 */
package com.dalteza.fusionapplication.feature.payment.selectpayment.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowPayLaterBinding
import com.dalteza.fusionapplication.utility.extensions.viewFadeIn

data class PayLaterAdapterItem(
    private val isSelected: Boolean,
    val onClicked: (id: String) -> Unit
) : AdapterItem<RowPayLaterBinding>() {
    /**
     * Declared in the body, so it is outside data-class equals; two items are equal when
     * isSelected matches and they hold the same onClicked lambda.
     */
    override var itemId: String = "LATER"

    override val layoutRes: Int = R.layout.row_pay_later

    override fun initializeViewBinding(view: View): RowPayLaterBinding = RowPayLaterBinding.bind(view)

    override fun bind(viewBinding: RowPayLaterBinding, position: Int) {
        viewBinding.root.setOnClickListener {
            onClicked(itemId)
        }

        if(isSelected) {
            viewBinding.selectedBadge.viewFadeIn()
        } else {
            viewBinding.selectedBadge.visibility = View.GONE
        }
    }
}
