/*
 * Forwards a time slot's id and its text, in that order, to the presenter's onTimeClick.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

private class TimeClickHandler(
    private val presenter: OrderSummaryPresenter
) : (String, String) -> Unit {
    override fun invoke(
        timeSlotId: String,
        timeSlot: String
    ) = presenter.onTimeClick(timeSlotId, timeSlot)
}
