/*
 * Describes a list row showing one visitor's image, name and e-mail. initializeViewBinding adjusts
 * spacing on the freshly bound view, and bind then fills the image and the label/value pair.
 */
package com.dalteza.fusionapplication.feature.sine

import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowSinePartialVisitorBinding

data class SineRequestPartialVisitorItem(
    override var itemId: String,
    val name: String,
    val email: String,
    @DrawableRes val drawable: Int
) : AdapterItem<RowSinePartialVisitorBinding>() {
    override val layoutRes: Int = R.layout.row_sine_partial_visitor

    override fun initializeViewBinding(view: View): RowSinePartialVisitorBinding {
        return RowSinePartialVisitorBinding.bind(view).also {
            // set proper top margin
            val valueViewLayoutParams =
                it.labelValueView.valueView.layoutParams as? ViewGroup.MarginLayoutParams ?: ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            // If the value view has no margin-aware params, new MATCH_PARENT/WRAP_CONTENT ones are
            // created so the margin can still be set.
            valueViewLayoutParams.topMargin = it.root.resources.getDimensionPixelOffset(R.dimen.spacing_1)
            // Assigning the params back lets the view pick up the changed margin.
            it.labelValueView.valueView.layoutParams = valueViewLayoutParams
        }
    }

    override fun bind(viewBinding: RowSinePartialVisitorBinding, position: Int) {
        viewBinding.image.setImageResource(drawable)
        // The name fills the label slot, and the e-mail fills the value slot that carries the
        // extra top margin.
        viewBinding.labelValueView.setLabel(name)
        viewBinding.labelValueView.setValue(email)
    }
}
