/*
 * Shows an event's image and title through AdjustableImageHeaderView, then switches that header to
 * its large text style on every bind.
 */
package com.dalteza.fusionapplication.feature.events.details.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.AdjustableImageHeaderView
import com.dalteza.fusionapplication.databinding.ItemImageHeaderBinding

data class ImageHeaderViewModel(
    val title: String?,
    val imageUrl: String?
) : AdapterItem<ItemImageHeaderBinding>() {

    override val layoutRes: Int = R.layout.item_image_header
    /**
     * A null title gives the same itemId as an empty one.
     */
    override var itemId: String = title.orEmpty()

    override fun initializeViewBinding(view: View) = ItemImageHeaderBinding.bind(view)

    override fun bind(viewBinding: ItemImageHeaderBinding, position: Int) = with(viewBinding) {
        val header: AdjustableImageHeaderView = eventDetailsHeader
        header.setHeaderContent(
            heading = title, imageUrl = imageUrl
        )
        // This runs after setHeaderContent on each bind, so a reused header always ends in the
        // large text style.
        eventDetailsHeader.setTextLarge()
    }
}
