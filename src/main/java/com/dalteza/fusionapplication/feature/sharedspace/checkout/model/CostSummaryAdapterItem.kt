/*
 * Single cost-summary row that hands its fields, already formatted as strings by the caller, to
 * setCostSummary on the bound view, then may zero the view's top padding.
 */
package com.dalteza.fusionapplication.feature.sharedspace.checkout.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowOrderingCostSummaryBinding

data class CostSummaryAdapterItem(
    val subTotal: String?,
    val tax: String?,
    val taxName: String?,
    val taxInclusive: Boolean,
    val promotion: String? = null,
    val delivery: String? = null,
    val totalCost: String?,
    val promoCode: String? = null,
    val message: String? = null,
    val tip: String? = null,
    val isLoading: Boolean = false,
    val removeTopPadding: Boolean = false
) : AdapterItem<RowOrderingCostSummaryBinding>() {

    override val layoutRes: Int = R.layout.row_ordering_cost_summary

    /**
     * This id is a fixed constant, so every instance has the same itemId whatever its amounts.
     */
    override var itemId = "CostSummaryViewModel"

    override fun initializeViewBinding(view: View) = RowOrderingCostSummaryBinding.bind(view)

    override fun bind(viewBinding: RowOrderingCostSummaryBinding, position: Int) {
        viewBinding.apply {
            // The arguments are positional, so their order must match setCostSummary's parameters;
            // removeTopPadding is the only field not passed.
            costSummaryView.setCostSummary(
                subTotal,
                tax,
                taxName,
                taxInclusive,
                promotion,
                delivery,
                totalCost,
                promoCode,
                message,
                tip,
                isLoading
            )
            // Only the top edge changes, since left, right and bottom are read back from the view;
            // nothing is written when the flag is false.
            if (removeTopPadding) {
                costSummaryView.setPadding(
                    costSummaryView.paddingLeft,
                    0,
                    costSummaryView.paddingRight,
                    costSummaryView.paddingBottom
                )
            }
        }
    }
}
