/*
 * Calls the presenter's onRemovePromoClicked each time this no-argument callback runs.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

private class RemovePromoHandler(
    private val presenter: OrderSummaryPresenter
) : () -> Unit {
    override fun invoke() = presenter.onRemovePromoClicked()
}
