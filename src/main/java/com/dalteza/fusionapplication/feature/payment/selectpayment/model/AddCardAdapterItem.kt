/*
 * Builds the list row that invites adding a new credit card; its only behavior is forwarding a tap
 * anywhere on the row to onClicked.
 */
package com.dalteza.fusionapplication.feature.payment.selectpayment.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowAddCreditCardBinding

data class AddCardAdapterItem(val onClicked: () -> Unit) : AdapterItem<RowAddCreditCardBinding>() {
    /**
     * The id is fixed and declared in the body, so data-class equality compares only the onClicked
     * lambda.
     */
    override var itemId : String = "AddCard"

    override val layoutRes: Int = R.layout.row_add_credit_card

    override fun initializeViewBinding(view: View): RowAddCreditCardBinding = RowAddCreditCardBinding.bind(view)

    override fun bind(viewBinding: RowAddCreditCardBinding, position: Int) {
        viewBinding.root.setOnClickListener {
            onClicked()
        }
    }
}
