/*
 * A list row that only displays a description text, with no click handling.
 */
package com.dalteza.fusionapplication.feature.documents.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.ItemDocumentInfoBinding

data class DocumentInfoItem(
    val description: String
) : AdapterItem<ItemDocumentInfoBinding>() {


    override val layoutRes = R.layout.item_document_info
    /**
     * The id is a fixed constant, so every DocumentInfoItem has the same id whatever its
     * description.
     */
    override var itemId: String = "DescriptionInfo"

    override fun initializeViewBinding(view: View) = ItemDocumentInfoBinding.bind(view)

    override fun bind(viewBinding: ItemDocumentInfoBinding, position: Int) {
        viewBinding.descriptionLabel.text = description
    }
}
