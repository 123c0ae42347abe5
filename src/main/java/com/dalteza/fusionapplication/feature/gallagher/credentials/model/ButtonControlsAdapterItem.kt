/*
 * A list row with two buttons that pass taps to the callbacks given at construction: the register
 * button calls onRegister and the contact-support button calls onContact.
 */
package com.dalteza.fusionapplication.feature.gallagher.credentials.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.ItemButtonControlsBinding

data class ButtonControlsAdapterItem(
    val onRegister: () -> Unit,
    val onContact: () -> Unit
) : AdapterItem<ItemButtonControlsBinding>() {
    override val layoutRes = R.layout.item_button_controls

    /**
     * Every instance has this same constant id, whatever callbacks it holds.
     */
    override var itemId: String = "ButtonControlsAdapterItem"

    override fun initializeViewBinding(view: View): ItemButtonControlsBinding = ItemButtonControlsBinding.bind(view)

    override fun bind(viewBinding: ItemButtonControlsBinding, position: Int) {
        viewBinding.btnRegisterAccess.setOnClickListener {
            onRegister()
        }

        viewBinding.btnContactSupport.setOnClickListener {
            onContact()
        }
    }
}
