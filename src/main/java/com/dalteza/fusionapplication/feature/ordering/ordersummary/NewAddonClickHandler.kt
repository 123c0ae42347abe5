/*
 * Forwards an addon code passed to this callback to the presenter's onAddonClicked, unchanged.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

private class NewAddonClickHandler(
    private val presenter: OrderSummaryPresenter
) : (String) -> Unit {
    override fun invoke(addonCode: String) = presenter.onAddonClicked(addonCode)
}
