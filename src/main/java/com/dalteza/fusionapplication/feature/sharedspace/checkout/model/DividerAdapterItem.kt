/*
 * Describes a divider row that separates other list items. Its top and bottom spacing is given in
 * dp and is turned into pixel margins each time the row is bound.
 */
package com.dalteza.fusionapplication.feature.sharedspace.checkout.model

import android.view.View
import android.view.ViewGroup
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.DividerAdapterItemBinding
import com.dalteza.fusionapplication.utility.getPixelFromDp
import java.util.UUID

/** A simple divider which can be used to separate several AdapterItems. */
class DividerAdapterItem(private val topSpacing: Float = 16f,
                         private val bottomSpacing: Float = 16f) : AdapterItem<DividerAdapterItemBinding>() {

    /**
     * Each instance gets a fresh random id, so dividers with equal spacing still have distinct
     * ids, and a recreated divider gets a new id.
     */
    override var itemId: String = UUID.randomUUID().toString()

    override fun initializeViewBinding(view: View) = DividerAdapterItemBinding.bind(view)

    override var layoutRes: Int = R.layout.divider_adapter_item

    override fun bind(viewBinding: DividerAdapterItemBinding, position: Int) {
        // The cast needs the parent to give this row margin layout params, or it throws; the left
        // and right margins are kept as they are.
        val params = viewBinding.root.layoutParams as ViewGroup.MarginLayoutParams
        val topSpacingDpBased = topSpacing.getPixelFromDp(viewBinding.root.context).toInt()
        val bottomSpacingDpBased = bottomSpacing.getPixelFromDp(viewBinding.root.context).toInt()
        params.setMargins(params.leftMargin, topSpacingDpBased, params.rightMargin, bottomSpacingDpBased)
        // Assigning the params back makes the view take up the changed margins.
        viewBinding.root.layoutParams = params
    }

}
