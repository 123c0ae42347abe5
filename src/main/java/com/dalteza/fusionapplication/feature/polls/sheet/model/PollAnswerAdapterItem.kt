/*
 * Shared base for poll answer rows. It holds the id, title, selection, enabled flag and callback,
 * and derives the list item id from the id. Subclasses call bindData to push that state into any
 * CompoundButton.
 */
package com.dalteza.fusionapplication.feature.polls.sheet.model

import android.widget.CompoundButton
import androidx.viewbinding.ViewBinding
import com.dalteza.fusionapplication.common.base.list.AdapterItem

sealed class PollAnswerAdapterItem<T: ViewBinding>(
    open val id: Int,
    open val title: String,
    open val isSelected: Boolean,
    open val isEnabled: Boolean,
    open val onSelected: (Boolean) -> Unit
): AdapterItem<T>() {
    // Built from the constructor argument; the overridden property is not yet set while this runs
    override var itemId: String = id.toString()

    protected fun bindData(option: CompoundButton) {
        // Cleared first because setting isChecked on a reused view would otherwise fire the
        // previous row's listener with a change the user never made.
        option.setOnCheckedChangeListener(null)
        option.text = title
        option.isChecked = isSelected
        option.isEnabled = isEnabled

        option.setOnCheckedChangeListener { _, isChecked ->
            onSelected(isChecked)
        }
    }

}
