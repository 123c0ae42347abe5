/*
 * Describes a list row that is only a section header, with no data beyond its itemId.
 */
package com.dalteza.fusionapplication.feature.sine

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowSinePartialSectionHeaderBinding

data class SineRequestPartialSectionHeaderItem(override var itemId: String) :
    AdapterItem<RowSinePartialSectionHeaderBinding>() {
    override val layoutRes: Int = R.layout.row_sine_partial_section_header

    override fun initializeViewBinding(view: View): RowSinePartialSectionHeaderBinding {
        return RowSinePartialSectionHeaderBinding.bind(view)
    }

    override fun bind(viewBinding: RowSinePartialSectionHeaderBinding, position: Int) {
        // The itemId is shown as the title, so two headers with the same text also share the same
        // id.
        viewBinding.root.text = itemId
    }
}
