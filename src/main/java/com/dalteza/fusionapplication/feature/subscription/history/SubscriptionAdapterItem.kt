/*
 * Models one row of a subscription history list, holding an id, a date text and a click callback
 * and filling the row's views from them when bound.
 */
package com.dalteza.fusionapplication.feature.subscription.history

import android.view.View

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowSubscriptionHistoryBinding

data class SubscriptionAdapterItem(
    var subscriptionId: Int,
    var subscriptionDate: String?,
    val onClicked: () -> Unit
) : AdapterItem<RowSubscriptionHistoryBinding>() {
    /**
     * Computed once at construction, so reassigning subscriptionId later leaves it unchanged; for
     * example, id 42 gives "42".
     */
    override var itemId: String = subscriptionId.toString()
    override val layoutRes: Int
        get() = R.layout.row_subscription_history

    override fun initializeViewBinding(view: View): RowSubscriptionHistoryBinding {
        return RowSubscriptionHistoryBinding.bind(view)
    }

    override fun bind(viewBinding: RowSubscriptionHistoryBinding, position: Int) {
        viewBinding.txtSubscriptionDate.text = subscriptionDate
        viewBinding.txtSubscriptionId.text = subscriptionId.toString()
        // Each bind replaces the row's click listener, so a reused row view calls the callback of
        // the item bound last.
        viewBinding.root.setOnClickListener { onClicked() }
    }
}
