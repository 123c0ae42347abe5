/*
 * Forwards a location name passed to this callback to the presenter's onLocationClick.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

private class LocationClickHandler(
    private val presenter: OrderSummaryPresenter
) : (String) -> Unit {
    override fun invoke(locationName: String) = presenter.onLocationClick(locationName)
}
