/*
 * Forwards an addon's code, name and selection flag to the presenter's onAddonStatusChanged,
 * keeping the argument order.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

private class MenuAddonStatusHandler(
    private val presenter: OrderSummaryPresenter
) : (String, String, Boolean) -> Unit {
    override fun invoke(
        addonCode: String,
        addonName: String,
        isSelected: Boolean
    ) = presenter.onAddonStatusChanged(addonCode, addonName, isSelected)
}
