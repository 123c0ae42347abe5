/*
 * Forwards a product code passed to this callback to the presenter's onAddonClicked, unchanged.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

private class ClickedAddonHandler(
    private val presenter: OrderSummaryPresenter
) : (String) -> Unit {
    override fun invoke(productCode: String) = presenter.onAddonClicked(productCode)
}
