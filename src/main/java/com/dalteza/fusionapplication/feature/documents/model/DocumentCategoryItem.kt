/*
 * A list row that shows a document category title and runs the supplied callback when tapped.
 * Because this is a data class, equality also compares the onClick lambda instance.
 */
package com.dalteza.fusionapplication.feature.documents.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.ItemDocumentCategoryBinding

data class DocumentCategoryItem(
    val title: String,
    val onClick: () -> Unit
) : AdapterItem<ItemDocumentCategoryBinding>() {

    /**
     * The title doubles as the item id, so two categories with the same title share one id.
     */
    override var itemId: String = title
    override val layoutRes = R.layout.item_document_category

    override fun initializeViewBinding(view: View) = ItemDocumentCategoryBinding.bind(view)

    override fun bind(viewBinding: ItemDocumentCategoryBinding, position: Int) {
        viewBinding.titleLabel.text = title
        // Setting the listener replaces any earlier one on this view, so rebinding the row never
        // keeps a previous item's callback.
        viewBinding.root.setOnClickListener { onClick() }

    }
}
