/*
 * Describes one list row showing a single styled button for a section of visitors. The adapter
 * inflates layoutRes, wraps the view via initializeViewBinding, then calls bind to set the text,
 * style and click handling.
 */
package com.dalteza.fusionapplication.feature.sine

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.ButtonStyle
import com.dalteza.fusionapplication.databinding.RowSinePartialSectionButtonBinding

data class SineRequestPartialSectionButtonItem(
    override var itemId: String,
    val sectionVisitorData: List<SineInvitationVisitorData> = emptyList(),
    val buttonStyle: ButtonStyle,
    val buttonText: String,
    val buttonOnClick: (List<SineInvitationVisitorData>) -> Unit
) : AdapterItem<RowSinePartialSectionButtonBinding>() {
    override val layoutRes: Int = R.layout.row_sine_partial_section_button

    override fun initializeViewBinding(view: View): RowSinePartialSectionButtonBinding {
        return RowSinePartialSectionButtonBinding.bind(view)
    }

    override fun bind(viewBinding: RowSinePartialSectionButtonBinding, position: Int) {
        viewBinding.root.text = buttonText
        viewBinding.root.applyStyle(buttonStyle)
        // The listener captures this item's sectionVisitorData, so a click passes the callback the
        // list given at construction, which is empty by default.
        viewBinding.root.setOnClickListener {
            buttonOnClick(sectionVisitorData)
        }
    }
}
