/*
 * Renders the pay-on-arrival option row with an optional custom label, reporting the fixed id
 * ON_ARRIVAL through onClicked when tapped and showing the selection badge only when isSelected is
 * true.
 */
package com.dalteza.fusionapplication.feature.payment.selectpayment.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowPayOnArrivalBinding
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.dalteza.fusionapplication.utility.extensions.viewFadeIn

data class PayOnArrivalAdapterItem(
    private var onArrivalLabel: String? = null,
    private val isSelected: Boolean,
    val onClicked: (id: String) -> Unit
    ) : AdapterItem<RowPayOnArrivalBinding>() {

    override var itemId : String = "ON_ARRIVAL"

    override val layoutRes: Int = R.layout.row_pay_on_arrival

    override fun initializeViewBinding(view: View): RowPayOnArrivalBinding = RowPayOnArrivalBinding.bind(view)

    override fun bind(viewBinding: RowPayOnArrivalBinding, position: Int) {
        // Only a label that passes isValid() is written; otherwise the text view keeps whatever it
        // already shows, so a null label never replaces existing text.
        if(onArrivalLabel.isValid()) {
            viewBinding.label.text = onArrivalLabel
        }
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
