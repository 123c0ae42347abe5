/*
 * Calls the presenter's makeGetOrderPriceCall, passing the forceStop flag through unchanged.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

private class GetOrderPriceCallHandler(
    private val presenter: OrderSummaryPresenter
) : (Boolean) -> Unit {
    override fun invoke(forceStop: Boolean) = presenter.makeGetOrderPriceCall(forceStop)
}
