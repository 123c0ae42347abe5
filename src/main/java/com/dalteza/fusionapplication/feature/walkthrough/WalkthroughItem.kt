/*
 * Represents one walkthrough page as a list item holding an icon URL, a title and a body. bind
 * fills the inflated item_walkthrough views, and the icon's visibility comes from the theme of the
 * view's context.
 */
package com.dalteza.fusionapplication.feature.walkthrough

import android.view.View
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.ItemWalkthroughBinding
import com.dalteza.fusionapplication.utility.extensions.getThemeModel
import com.dalteza.fusionapplication.utility.extensions.load
import java.util.UUID

data class WalkthroughItem(
    val iconUrl: String,
    val title: String,
    val body: String
) : AdapterItem<ItemWalkthroughBinding>() {
    override var layoutRes: Int = R.layout.item_walkthrough
    /**
     * The id is generated per instance and declared outside the constructor, so data-class equals
     * ignores it. Two identical pages compare equal yet have different ids.
     */
    override var itemId: String = UUID.randomUUID().toString()

    override fun bind(viewBinding: ItemWalkthroughBinding, position: Int) {
        with(viewBinding) {
            iconImg.load(iconUrl, 0)
            // The icon is loaded even when the theme flag hides it.
            iconImg.isVisible  = root.context.getThemeModel().stylesheet_walkthrough_icon_display
            titleText.text = title
            bodyText.text = body
        }
    }

    override fun initializeViewBinding(view: View): ItemWalkthroughBinding {
        return ItemWalkthroughBinding.bind(view)
    }
}
