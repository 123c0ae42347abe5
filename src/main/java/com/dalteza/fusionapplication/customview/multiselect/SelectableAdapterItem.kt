/*
 * Binds one checkbox row of a multi-select list. It shows the title and the given selection, lets
 * a tap anywhere on the row toggle the checkbox, and reports each later change to onSelect with
 * this item's id.
 */
package com.dalteza.fusionapplication.customview.multiselect

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowFilterCheckboxBinding

class SelectableAdapterItem(itemId: String, val title: String, val isSelected: Boolean, val onSelect: (String, Boolean) -> Unit) :
    AdapterItem<RowFilterCheckboxBinding>() {

    override var itemId: String = itemId
    override var layoutRes: Int = R.layout.row_filter_checkbox

    override fun initializeViewBinding(view: View): RowFilterCheckboxBinding = RowFilterCheckboxBinding.bind(view)

    override fun bind(viewBinding: RowFilterCheckboxBinding, position: Int) {
        // The old listener is removed before setChecked, so restoring the reused row's state runs
        // with no callback attached; a new one is attached last.
        viewBinding.checkBox.setCustomOnCheckedChangeListener(null)
        viewBinding.labelView.text = title
        viewBinding.checkBox.setChecked(isSelected)
        viewBinding.root.setOnClickListener {
            viewBinding.checkBox.performClick()
        }
        viewBinding.checkBox.setCustomOnCheckedChangeListener { _, isChecked ->
            onSelect(itemId, isChecked)
        }
    }
}
