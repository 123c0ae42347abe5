/*
 * Forwards a question id and its answer value, in that order, to the presenter's updateResponse.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

private class ResponseUpdateHandler(
    private val presenter: OrderSummaryPresenter
) : (String, String) -> Unit {
    override fun invoke(questionId: String, answerValue: String) = presenter.updateResponse(questionId, answerValue)
}
