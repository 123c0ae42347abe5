/*
 * Describes the place-order button row: bind wires the click callback, sets the button text and
 * passes the inverted enabled flag to setFakeDisabled.
 */
package com.dalteza.fusionapplication.feature.sharedspace.checkout.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowOrderingPlaceOrderBinding

data class PlaceOrderAdapterItem(
  val text: String,
  val isEnabled: Boolean,
  val onClick: () -> Unit,
) : AdapterItem<RowOrderingPlaceOrderBinding>() {
  override var layoutRes: Int = R.layout.row_ordering_place_order
  /**
   * A constant id shared by every instance, independent of the text or enabled state.
   */
  override var itemId: String = "PlaceOrderViewModel"

  override fun initializeViewBinding(view: View): RowOrderingPlaceOrderBinding {
    return RowOrderingPlaceOrderBinding.bind(view)
  }

  override fun bind(viewBinding: RowOrderingPlaceOrderBinding, position: Int) {
    with(viewBinding) {
      // The click listener is attached whatever isEnabled is.
      btnPlaceOrder.setOnClickListener { onClick() }
      btnPlaceOrder.text = text
      // For example, isEnabled false passes true here.
      btnPlaceOrder.setFakeDisabled(
        !isEnabled
      )
    }
  }
}
