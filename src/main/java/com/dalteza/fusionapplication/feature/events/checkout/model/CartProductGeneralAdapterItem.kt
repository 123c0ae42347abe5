/*
 * Renders one cart line as a list row, with the name in the title view and the cost in the cost
 * view, each shown plain or styled according to the item's flags. bind picks one of four cost
 * renderings from the bold flag and the optional color resource.
 */
package com.dalteza.fusionapplication.feature.events.checkout.model

import android.content.Context
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowCartGeneralAdapterItemBinding
import com.dalteza.fusionapplication.utility.extensions.bold
import com.dalteza.fusionapplication.utility.extensions.color
import com.dalteza.fusionapplication.utility.extensions.spannable

data class CartProductGeneralAdapterItem(
    val id: String,
    val name: String,
    val cost: String,
    val isTitleBold: Boolean = false,
    val isCostBold: Boolean = false,
    @ColorRes val costColor: Int? = null,
) : AdapterItem<RowCartGeneralAdapterItemBinding>() {

    override var layoutRes: Int = R.layout.row_cart_general_adapter_item

    override var itemId: String = id

    override fun initializeViewBinding(view: View): RowCartGeneralAdapterItemBinding {
        return RowCartGeneralAdapterItemBinding.bind(view)
    }

    override fun bind(viewBinding: RowCartGeneralAdapterItemBinding, position: Int) {
        val context: Context = viewBinding.root.context
        viewBinding.addonTitle.text = if (isTitleBold) bold(name) else name
        // The combined case is tested first. Otherwise, with isCostBold=true and a color set, the
        // bold-only branch would match and the color would be dropped.
        viewBinding.addonCost.text = when {
            isCostBold && costColor != null -> spannable {
                // The color resource id is resolved to a color int through the row's context, then
                // applied to the bolded cost.
                color(ContextCompat.getColor(context, costColor), bold(cost))
            }

            isCostBold -> bold(cost)
            costColor != null -> spannable {
                color(ContextCompat.getColor(context, costColor), cost)
            }

            else -> cost
        }
    }
}
