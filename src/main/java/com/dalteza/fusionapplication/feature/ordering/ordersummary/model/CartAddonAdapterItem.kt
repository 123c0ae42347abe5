/*
 * Describes one add-on row in the cart summary and draws it into a RowCartAddonBinding. layoutRes
 * names the row layout, initializeViewBinding wraps an inflated view, and bind fills that binding
 * only from the constructor values. Title and cost styling follow a fixed priority: stock flags
 * first, then a zero count, then a price change. A title click passes uniqueProductId to the
 * onAddonClicked lambda that the wrapping adapter supplies.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary.model

import android.view.View

import androidx.core.content.ContextCompat

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.RowCartAddonBinding
import com.dalteza.fusionapplication.feature.ordering.model.SelectType
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.bold
import com.dalteza.fusionapplication.utility.extensions.color
import com.dalteza.fusionapplication.utility.extensions.formatPriceChange
import com.dalteza.fusionapplication.utility.extensions.setDrawable
import com.dalteza.fusionapplication.utility.extensions.strike

/**
 * Data class for CartAddonAdapter items - has an onAddonClicked Lambda function which can
 * be assigned from the wrapping Adapter.
 */
data class CartAddonAdapterItem(
    override val id: String,
    override val uniqueProductId: String,
    override val categoryId: String,
    override val categoryName: String?,
    override val name: String?,
    override val productCount: Int,
    override val cost: Float,
    override val currencySymbol: String,
    override val type: SelectType,
    override val isOutOfStock: Boolean = false,
    override val isParentProductOutOfStock: Boolean = false,
    override val isParentProductRemoved: Boolean = false,
    override val priceChange: Float = 0f,
    override val isRequired: Boolean,
    override val onAddonClicked: (productId: String) -> Unit
) : AddonModel<RowCartAddonBinding>(
    id,
    uniqueProductId,
    categoryId,
    categoryName,
    name,
    productCount,
    cost,
    currencySymbol,
    type,
    isOutOfStock,
    isParentProductOutOfStock,
    isParentProductRemoved,
    priceChange,
    isRequired,
    onAddonClicked) {
    
    override var layoutRes: Int = R.layout.row_cart_addon
    /**
     * itemId copies id, so row identity follows the add-on id rather than uniqueProductId.
     */
    override var itemId: String = id
    
    override fun initializeViewBinding(view: View): RowCartAddonBinding {
        return RowCartAddonBinding.bind(view)
    }
    
    override fun bind(viewBinding: RowCartAddonBinding, position: Int) {
        val context = viewBinding.root.context
        //Set Addon Title
        var title = "$name ($categoryName)"
        // The first matching branch wins. A parent that is both removed and out of stock gets
        // strike plus the disabled colour. An out-of-stock parent or add-on gets only the colour.
        // A zero count strikes without greying. A removed parent that is still in stock falls
        // through to the count check.
        viewBinding.addonTitle.text = when {
            isParentProductRemoved && isParentProductOutOfStock -> {
                title.strike().color(ContextCompat.getColor(context, R.color.button_disabled))
            }
            isParentProductOutOfStock || isOutOfStock -> {
                title.color(ContextCompat.getColor(context, R.color.button_disabled))
            }
            productCount == 0 -> {
                title.strike()
            }
            else -> title
        }
        
        //Set open product detail click listener - Calls the onAddonClicked lambda function
        with(viewBinding) {
            // The listener sends uniqueProductId, not id, so the callback receives the product
            // identifier.
            addonTitle.setOnClickListener {
                onAddonClicked.invoke(uniqueProductId)
            }
            
            // The status shows only for the add-on's own stock flag. An out-of-stock parent greys
            // the text but leaves the status hidden.
            addonStatus.visibility = if (isOutOfStock) View.VISIBLE else View.GONE
            
            // The amount is cost times productCount. For example, a cost of 1.5 and a count of 2
            // gives 3.0 before formatting. A count of 0 shows 0, struck through.
            addonCost.text = when {
               
                isParentProductOutOfStock || isOutOfStock -> {
                    "${(cost * productCount).formatPriceChange(currencySymbol = currencySymbol)}".strike().color(ContextCompat.getColor(context, R.color.button_disabled))
                }
                
                productCount == 0 -> {
                    "${(cost * productCount).formatPriceChange(currencySymbol = currencySymbol)}".strike()
                }
                
                // Bold marks any nonzero price change, but only when no stock or zero-count branch
                // matched first.
                priceChange != 0f -> {
                    "${(cost * productCount).formatPriceChange(currencySymbol = currencySymbol)}".bold()
                }
                
                else -> "${(cost * productCount).formatPriceChange(currencySymbol = currencySymbol)}"
            }
            
            //Set drawable according to priceChange value
            addonCost.compoundDrawablePadding = Utility.getPixelFromDp(6f, context).toInt()
            // When priceChange is exactly 0, neither branch runs and setDrawable is not called.
            // Nothing here clears a drawable the view already had.
            when {
                priceChange < 0f -> {
                    //Arrow down
                    addonCost.setDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_down))
                }
                
                priceChange > 0f -> {
                    //Arrow up
                    addonCost.setDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_up))
                }
            }
        }
    }
}
