/*
 * Describes a single vendor-info row whose only behaviour is to call onClick when its root view is
 * tapped.
 */
package com.dalteza.fusionapplication.feature.ordering.vendormenu.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.ItemVendorInfoBinding

data class VendorInfoItem(
    val onClick: () -> Unit,
) : AdapterItem<ItemVendorInfoBinding>() {

    override var layoutRes: Int = R.layout.item_vendor_info

    /**
     * The id is a fixed constant, so every instance reports the same itemId whatever its callback.
     */
    override var itemId: String = "vendor_info"

    override fun initializeViewBinding(view: View): ItemVendorInfoBinding {
        return ItemVendorInfoBinding.bind(view)
    }

    override fun bind(viewBinding: ItemVendorInfoBinding, position: Int) {
        with(viewBinding) {
            root.setOnClickListener {
                onClick()
            }
        }
    }
}
