/*
 * A tappable list row for one document that shows its title and invokes onClick on tap, built like
 * DocumentCategoryItem but on the ItemDocumentBinding layout.
 */
package com.dalteza.fusionapplication.feature.documents.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.ItemDocumentBinding

data class DocumentItem(
    val title: String,
    val onClick: () -> Unit
) : AdapterItem<ItemDocumentBinding>() {

    /**
     * The id is the title, so documents with identical names get identical ids.
     */
    override var itemId: String = title
    override val layoutRes = R.layout.item_document

    override fun initializeViewBinding(view: View) = ItemDocumentBinding.bind(view)

    override fun bind(viewBinding: ItemDocumentBinding, position: Int) {
        viewBinding.titleLabel.text = title
        // Replacing the listener on each bind keeps a reused view from firing an earlier item's
        // callback.
        viewBinding.root.setOnClickListener { onClick() }
    }
}
