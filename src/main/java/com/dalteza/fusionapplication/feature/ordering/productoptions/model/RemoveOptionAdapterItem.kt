/*
 * Shows a single remove row whose only state is the onRemoveClicked callback. Every instance has
 * the same fixed itemId, so the list sees them all as one identity.
 */
package com.dalteza.fusionapplication.feature.ordering.productoptions.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowRemoveOptionBinding

data class RemoveOptionAdapterItem(
    val onRemoveClicked: () -> Unit,
) : AdapterItem<RowRemoveOptionBinding>() {

    override var layoutRes: Int = R.layout.row_remove_option
    override var itemId: String = "RemoveOptionViewModel"

    override fun initializeViewBinding(view: View): RowRemoveOptionBinding {
        return RowRemoveOptionBinding.bind(view)
    }

    override fun bind(viewBinding: RowRemoveOptionBinding, position: Int) = with(viewBinding) {
        // The click listener is set on countLabel only, so taps elsewhere in the row do nothing.
        countLabel.setOnClickListener {
            onRemoveClicked.invoke()
        }
    }
}
