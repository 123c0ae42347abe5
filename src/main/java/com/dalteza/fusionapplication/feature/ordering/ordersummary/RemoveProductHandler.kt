/*
 * Forwards a product code passed to this callback to the presenter's onRemoveProductClicked.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

private class RemoveProductHandler(
    private val presenter: OrderSummaryPresenter
) : (String) -> Unit {
    override fun invoke(productCode: String) = presenter.onRemoveProductClicked(productCode)
}
