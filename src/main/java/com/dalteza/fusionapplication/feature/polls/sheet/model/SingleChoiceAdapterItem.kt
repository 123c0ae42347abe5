/*
 * Describes one answer row for a single-choice poll. It always passes true as the enabled flag, so
 * these rows cannot be disabled through the item.
 */
package com.dalteza.fusionapplication.feature.polls.sheet.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.ItemPollSingleChoiceBinding

data class SingleChoiceAdapterItem(
    override val id: Int,
    override val title: String,
    override val isSelected: Boolean,
    override val onSelected: (Boolean) -> Unit,
) : PollAnswerAdapterItem<ItemPollSingleChoiceBinding>(id, title, isSelected, true, onSelected) {

    override val layoutRes: Int
        get() = R.layout.item_poll_single_choice

    override fun initializeViewBinding(view: View): ItemPollSingleChoiceBinding {
        return ItemPollSingleChoiceBinding.bind(view)
    }

    override fun bind(viewBinding: ItemPollSingleChoiceBinding, position: Int) {
        // Only bindData's listener is attached here, so each checked change goes straight to
        // onSelected with the new state.
        bindData(viewBinding.rbPollSingleChoice)
    }
}
