/*
 * Forwards a cart product's whole adapter item, not just a code, to the presenter's
 * onProductClicked.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

import com.dalteza.fusionapplication.feature.ordering.ordersummary.model.CartProductAdapterItem

private class ProductClickHandler(
    private val presenter: OrderSummaryPresenter
) : (CartProductAdapterItem) -> Unit {
    override fun invoke(productAdapterItem: CartProductAdapterItem) = presenter.onProductClicked(productAdapterItem)
}
