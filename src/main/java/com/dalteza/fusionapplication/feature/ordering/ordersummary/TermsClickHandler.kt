/*
 * Calls the presenter's onTermsClicked each time this no-argument callback runs.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

private class TermsClickHandler(
    private val presenter: OrderSummaryPresenter
) : () -> Unit {
    override fun invoke() = presenter.onTermsClicked()
}
