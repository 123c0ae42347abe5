/*
 * A heading row for a list adapter that shows one document category title, inflating the
 * item_document_category_heading layout and writing the title into its heading label when the row
 * is bound.
 */
package com.dalteza.fusionapplication.feature.documents.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.ItemDocumentCategoryHeadingBinding

data class DocumentLibraryHeadingItem(val title: String) : AdapterItem<ItemDocumentCategoryHeadingBinding>() {
    /**
     * The id is the title itself, so two headings with the same title share one id.
     */
    override var itemId: String = title
    override val layoutRes: Int
        get() = R.layout.item_document_category_heading

    override fun initializeViewBinding(view: View): ItemDocumentCategoryHeadingBinding {
        return ItemDocumentCategoryHeadingBinding.bind(view)
    }

    override fun bind(viewBinding: ItemDocumentCategoryHeadingBinding, position: Int) {
        viewBinding.headingLabel.text = title
    }

}
