/*
 * Forwards the given input mode string to the presenter's clearPromoStatus, unchanged.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

private class ClearPromoStatusHandler(
    private val presenter: OrderSummaryPresenter
) : (String) -> Unit {
    override fun invoke(inputMode: String) = presenter.clearPromoStatus(inputMode)
}
