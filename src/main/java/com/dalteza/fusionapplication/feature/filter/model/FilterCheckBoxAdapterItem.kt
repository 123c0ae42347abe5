/*
 * Binds one multi-select option to a checkbox row and passes each check change, with its new
 * state, to the callback it was given.
 */
package com.dalteza.fusionapplication.feature.filter.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowFilterCheckboxBinding

class FilterCheckBoxAdapterItem<T>(
    private val filterOption: FilterOption<T>,
    val onCheckChanged: (FilterOption<T>, Boolean) -> Unit
) : AdapterItem<RowFilterCheckboxBinding>() {

    override val layoutRes: Int = R.layout.row_filter_checkbox

    /**
     * The option's title doubles as the row's id.
     */
    override var itemId: String = filterOption.title

    override fun initializeViewBinding(view: View) = RowFilterCheckboxBinding.bind(view)

    override fun bind(viewBinding: RowFilterCheckboxBinding, position: Int) {
        // The listener is detached first and attached last, so the one in place while isChecked is
        // assigned is null rather than one left by a previous binding.
        viewBinding.checkBox.setCustomOnCheckedChangeListener(null)
        viewBinding.labelView.text = filterOption.title
        viewBinding.checkBox.isChecked = filterOption.isSelected

        // A tap anywhere on the row goes through the checkbox's own click, so it toggles and
        // reports just like a direct tap.
        viewBinding.root.setOnClickListener {
            viewBinding.checkBox.performClick()
        }

        viewBinding.checkBox.setCustomOnCheckedChangeListener { _, isChecked ->
            onCheckChanged(filterOption, isChecked)
        }
    }
}
