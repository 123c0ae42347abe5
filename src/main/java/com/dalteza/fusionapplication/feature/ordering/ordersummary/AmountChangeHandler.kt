/*
 * Forwards a product code and its new amount, unchanged and in that order, to the presenter's
 * onAmountChanged.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

private class AmountChangeHandler(
    private val presenter: OrderSummaryPresenter
) : (String, Int) -> Unit {
    override fun invoke(
        productCode: String,
        amount: Int
    ) = presenter.onAmountChanged(productCode, amount)
}
