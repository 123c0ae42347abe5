/*
 * Describes one poll answer row whose enabled flag comes from the caller. It supplies the row
 * layout and view binding. On bind it fills the button through the shared bindData, then attaches
 * a custom checked-change listener that forwards each new checked state to onSelected.
 */
package com.dalteza.fusionapplication.feature.polls.sheet.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.ItemPollMultiChoiceBinding

data class MultiChoiceAdapterItem(
    override val id: Int,
    override val title: String,
    override val isSelected: Boolean,
    override val isEnabled: Boolean,
    override val onSelected: (Boolean) -> Unit,
) : PollAnswerAdapterItem<ItemPollMultiChoiceBinding>(id, title, isSelected, isEnabled, onSelected) {

    override val layoutRes: Int
        get() = R.layout.item_poll_multi_choice

    override fun initializeViewBinding(view: View): ItemPollMultiChoiceBinding {
        return ItemPollMultiChoiceBinding.bind(view)
    }

    override fun bind(viewBinding: ItemPollMultiChoiceBinding, position: Int) {
        bindData(viewBinding.cbPollMultiChoice)
        // This runs after bindData, so this listener is set after the restored checked state.
        viewBinding.cbPollMultiChoice.setCustomOnCheckedChangeListener { _, isChecked ->
            onSelected(isChecked)
        }
    }
}
