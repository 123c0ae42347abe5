/*
 * Binds a switch row that shows a label and a checked state, and passes its itemId to a callback
 * whenever the user toggles the switch. The callback receives only the id, not the new checked
 * state.
 */
package com.dalteza.fusionapplication.customview

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.ItemSettingSwitchBinding

/**
 * List item that renders a labelled switch
 */
data class SwitchSettingAdapterItem(
    val label: String,
    val isEnabled: Boolean,

    /**
     * Invoked with [itemId]
     */
    val onSwitchChecked: (String) -> Unit
) : AdapterItem<ItemSettingSwitchBinding>() {

    /**
     * Defaults to [label]
     */
    override var itemId: String = label

    override val layoutRes = R.layout.item_setting_switch

    override fun initializeViewBinding(view: View): ItemSettingSwitchBinding {
        return ItemSettingSwitchBinding.bind(view)
    }

    override fun bind(viewBinding: ItemSettingSwitchBinding, position: Int) {
        // The listener is cleared first, so setting isChecked on a reused view cannot call this
        // item's callback or one left over from an earlier binding.
        viewBinding.customSwitch.setOnCheckedChangeListener(null)
        viewBinding.switchLabel.text = label

        viewBinding.customSwitch.isChecked = isEnabled
        // The listener is attached only after the state is set, so only user toggles reach
        // onSwitchChecked.
        viewBinding.customSwitch.setOnCheckedChangeListener { _, _ ->
            onSwitchChecked.invoke(itemId)
        }
    }
}
