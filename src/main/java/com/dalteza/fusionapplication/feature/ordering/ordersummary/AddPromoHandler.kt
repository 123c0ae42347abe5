/*
 * Forwards each promo code passed to this callback to the presenter's onAddPromoClicked.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

private class AddPromoHandler(
    private val presenter: OrderSummaryPresenter
) : (String) -> Unit {
    override fun invoke(promoCode: String) = presenter.onAddPromoClicked(promoCode)
}
