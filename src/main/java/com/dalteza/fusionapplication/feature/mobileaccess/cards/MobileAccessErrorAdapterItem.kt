/*
 * Renders a mobile access error row from an optional image, title and caption given to the
 * constructor. Because it is a data class, equality uses only image, title and text. The
 * body-declared itemId is not part of equality.
 */
package com.dalteza.fusionapplication.feature.mobileaccess.cards

import android.graphics.drawable.Drawable
import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowMobileAccessErrorBinding
import com.dalteza.fusionapplication.utility.extensions.displayValidText
import com.dalteza.fusionapplication.utility.extensions.wordCase

data class MobileAccessErrorAdapterItem(
    private val image: Drawable?,
    private val title: String?,
    private val text: String?
) : AdapterItem<RowMobileAccessErrorBinding>() {

    override val layoutRes: Int
        get() = R.layout.row_mobile_access_error

    override var itemId: String = "MobileAccessError"

    override fun initializeViewBinding(view: View): RowMobileAccessErrorBinding {
        return RowMobileAccessErrorBinding.bind(view)
    }

    override fun bind(viewBinding: RowMobileAccessErrorBinding, position: Int) {

        // A null image sets the view to GONE, so it takes no space in the row.
        if (image != null) {
            viewBinding.mobileAccessErrorImage.setImageDrawable(image)
            viewBinding.mobileAccessErrorImage.visibility = View.VISIBLE
        } else {
            viewBinding.mobileAccessErrorImage.visibility = View.GONE
        }

        // The title passes through wordCase before display; a null title stays null through the
        // safe call, just as a null text does.
        viewBinding.mobileAccessErrorTitle.displayValidText(title?.wordCase())
        viewBinding.mobileAccessErrorCaption.displayValidText(text)

    }
}
