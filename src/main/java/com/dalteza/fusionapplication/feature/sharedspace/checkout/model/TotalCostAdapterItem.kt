/*
 * Describes the row that shows an already formatted total cost string in its amount label.
 */
package com.dalteza.fusionapplication.feature.sharedspace.checkout.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowTotalCostBinding

data class TotalCostAdapterItem(val amount: String) : AdapterItem<RowTotalCostBinding>() {

  override var layoutRes: Int = R.layout.row_total_cost
  /**
   * The id is the amount itself, so "10.00" and "12.50" rows get different ids.
   */
  override var itemId: String = amount

  override fun initializeViewBinding(view: View) = RowTotalCostBinding.bind(view)

  override fun bind(viewBinding: RowTotalCostBinding, position: Int) = with(viewBinding) {
    amountLabel.setText(amount)
  }

}
