/*
 * Renders one category string as a row in the filter list and hands that string to the onClicked
 * callback when the row is tapped.
 */
package com.dalteza.fusionapplication.feature.categoryfilter

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowFilterCategoryBinding

data class CategoryAdapterItem(val category: String, val onClicked: (String) -> Unit) :
        AdapterItem<RowFilterCategoryBinding>() {
    override val layoutRes = R.layout.row_filter_category
    /**
     * The category text itself serves as the item id, so duplicate categories get equal ids.
     */
    override var itemId = category

    override fun initializeViewBinding(view: View) = RowFilterCategoryBinding.bind(view)

    override fun bind(viewBinding: RowFilterCategoryBinding, position: Int) {
        viewBinding.txtCategoryName.text = category

        viewBinding.root.setOnClickListener {
            onClicked(category)
        }
    }
}
