/*
 * Forwards the boolean this callback receives to the presenter's onCheckChanged, unchanged.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

private class CheckChangeHandler(
    private val presenter: OrderSummaryPresenter
) : (Boolean) -> Unit {
    override fun invoke(isCheckEnabled: Boolean) = presenter.onCheckChanged(isCheckEnabled)
}
