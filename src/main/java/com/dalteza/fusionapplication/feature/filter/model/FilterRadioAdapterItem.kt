/*
 * Binds a sort or single-select option to a radio row and reports a check change by passing the
 * option to the callback it was given.
 */
package com.dalteza.fusionapplication.feature.filter.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowFilterRadioBinding

class FilterRadioAdapterItem<T>(
    private val filterOption: FilterOption<T>,
    val onRadioItemSelect: (FilterOption<T>) -> Unit
) : AdapterItem<RowFilterRadioBinding>() {

    override val layoutRes: Int = R.layout.row_filter_radio

    override var itemId: String = filterOption.title

    override fun initializeViewBinding(view: View) = RowFilterRadioBinding.bind(view)

    override fun bind(viewBinding: RowFilterRadioBinding, position: Int) {
        viewBinding.radioButton.setOnCheckedChangeListener(null)
        viewBinding.labelView.text = filterOption.title
        // The listener is cleared before isChecked is set, so restoring the stored state does not
        // call onRadioItemSelect.
        viewBinding.radioButton.isChecked = filterOption.isSelected

        // performClick leaves an already checked RadioButton checked, so tapping the selected row
        // fires no callback.
        viewBinding.root.setOnClickListener {
            viewBinding.radioButton.performClick()
        }

        // The checked value is ignored; any change reports this option as the one to select.
        viewBinding.radioButton.setOnCheckedChangeListener { _, _ ->
            onRadioItemSelect(filterOption)
        }
    }
}
