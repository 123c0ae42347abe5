/*
 * Forwards an addon's code, name and selection flag to onAddonStatusChanged in the same order;
 * swapping the two string arguments would still compile.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

private class AddonStatusHandler(
    private val presenter: OrderSummaryPresenter
) : (
    String, String, Boolean
) -> Unit {
    override fun invoke(
        addonCode: String,
        addonName: String,
        isSelected: Boolean
    ) = presenter.onAddonStatusChanged(
        addonCode,
        addonName,
        isSelected
    )
}
