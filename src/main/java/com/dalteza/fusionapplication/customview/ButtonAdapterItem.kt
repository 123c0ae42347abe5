/*
 * List row that shows one button with the given label, style and click action. Its item id is the
 * label, so two items with the same label get the same id.
 */
package com.dalteza.fusionapplication.customview

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowButtonBinding

/**
 * List item that shows a single styled button
 */
class ButtonAdapterItem(
    val label: String,
    val style: ButtonStyle,
    val onClick: () -> Unit
) : AdapterItem<RowButtonBinding>() {

    override var itemId = label
    override val layoutRes = R.layout.row_button

    override fun initializeViewBinding(view: View) = RowButtonBinding.bind(view)

    override fun bind(viewBinding: RowButtonBinding, position: Int) {
        viewBinding.apply {
            button.applyStyle(style)
            button.setText(label)
            // The listener is set again on every bind, so a reused row calls this item's onClick.
            button.setOnClickListener { onClick.invoke() }
        }
    }
}
