/*
 * A list row item that shows one product's name and count, binding them into a row layout through
 * its view binding.
 */
package com.dalteza.fusionapplication.feature.ordering.orderhistory.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowOrderHistoryProductBinding
import com.dalteza.fusionapplication.utility.extensions.displayValidText
import java.util.UUID

data class OrderHistoryProductAdapterItem(
    val id: String?,
    val name: String?,
    val count: String
) : AdapterItem<RowOrderHistoryProductBinding>() {

    override var layoutRes: Int = R.layout.row_order_history_product

    /**
     * When id is null, a random UUID is used, so each such item gets an id that differs from every
     * other item built the same way.
     */
    override var itemId: String = id ?: UUID.randomUUID().toString()

    override fun initializeViewBinding(view: View): RowOrderHistoryProductBinding {
        return RowOrderHistoryProductBinding.bind(view)
    }

    /**
     * Both fields go through displayValidText, so a null name is handed to that helper rather than
     * written directly.
     */
    override fun bind(viewBinding: RowOrderHistoryProductBinding, position: Int) {
        viewBinding.apply {
            productTitle.displayValidText(name)
            productCount.displayValidText(count)
        }
    }
}
