/*
 * Defines a list row that shows one add-on section title, using the addons header layout and
 * binding the title through view binding.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary.model

import android.view.View

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowAddonsHeaderBinding

data class AddonsHeaderAdapterItem(
    val title: String
) : AdapterItem<RowAddonsHeaderBinding>() {

    override val layoutRes get() = R.layout.row_addons_header

    /**
     * The title also serves as the item id, so two headers with the same title share one id.
     */
    override var itemId = title

    override fun initializeViewBinding(view: View) = RowAddonsHeaderBinding.bind(view)

    override fun bind(viewBinding: RowAddonsHeaderBinding, position: Int) = with(viewBinding) {
        headerTextView.text = title
    }
}
