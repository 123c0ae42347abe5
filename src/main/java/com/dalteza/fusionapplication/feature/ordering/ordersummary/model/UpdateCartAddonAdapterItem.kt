/*
 * Describes one add-on row in the order update list and binds it to a RowUpdateAddonBinding. bind
 * reads the add-on's stock, removal and parent-product flags to style the title, the action label
 * and the cost. It also wires the action tap to one of two callbacks. The item never changes its
 * own flags. A tap only reports the requested change through onAddonClicked or
 * onAddonStatusChanged.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary.model

import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.RowUpdateAddonBinding
import com.dalteza.fusionapplication.feature.ordering.model.SelectType
import com.dalteza.fusionapplication.utility.extensions.color
import com.dalteza.fusionapplication.utility.extensions.formatPriceChange
import com.dalteza.fusionapplication.utility.extensions.strike

data class UpdateCartAddonAdapterItem(
    override val id: String,
    override val uniqueProductId: String,
    override val categoryId: String,
    override val categoryName: String?,
    override val name: String?,
    override val productCount: Int,
    override val cost: Float,
    val isRemoved: Boolean,
    override val currencySymbol: String,
    override val type: SelectType,
    override val isOutOfStock: Boolean = false,
    override val isParentProductOutOfStock: Boolean = false,
    override val isParentProductRemoved: Boolean = false,
    override val priceChange: Float = 0F,
    override val isRequired: Boolean,
    val onAddonStatusChanged: (String, String, Boolean) -> Unit,
    override val onAddonClicked: (String) -> Unit
) : AddonModel<RowUpdateAddonBinding>(
    id = id,
    uniqueProductId = uniqueProductId,
    categoryId = categoryId,
    categoryName = categoryName,
    name = name,
    productCount = productCount,
    cost = cost,
    currencySymbol = currencySymbol,
    type = type,
    isOutOfStock = isOutOfStock,
    isParentProductOutOfStock = isParentProductOutOfStock,
    isParentProductRemoved = isParentProductRemoved,
    priceChange = priceChange,
    isRequired = isRequired,
    onAddonClicked = onAddonClicked
) {
    override var layoutRes: Int = R.layout.row_update_addon
    /**
     * The row's list identity is the add-on id, so two rows with the same id count as the same
     * item.
     */
    override var itemId: String = id

    override fun initializeViewBinding(view: View): RowUpdateAddonBinding =
        RowUpdateAddonBinding.bind(view)

    override fun bind(viewBinding: RowUpdateAddonBinding, position: Int) {
        with(viewBinding) {
            val context = root.context
            val resources = root.resources

            val addonDisplayText = "$name ($categoryName)"
            val addonNameText = when {
                productCount == 0 || isRemoved -> strike(addonDisplayText)
                isParentProductOutOfStock -> strike(addonDisplayText)
                else -> addonDisplayText
            }
            addonTitle.text = addonNameText

            // Unavailable addons are greyed out; removed or empty ones are struck through.
            addonTitle.text = when {
                isParentProductRemoved && isParentProductOutOfStock ->
                    color(ContextCompat.getColor(context, R.color.button_disabled), strike(addonDisplayText))
                isParentProductOutOfStock || (isOutOfStock && !isRemoved) ->
                    color(ContextCompat.getColor(context, R.color.button_disabled), addonDisplayText)
                isOutOfStock && isRemoved ->
                    color(ContextCompat.getColor(context, R.color.button_disabled), strike(addonDisplayText))
                productCount == 0 || isRemoved -> strike(addonDisplayText)
                else -> addonDisplayText
            }

            val addonOptionText = when {
                // A required add-on that is out of stock cannot simply be removed, so it offers a
                // change instead. Its tap goes to onAddonClicked.
                isOutOfStock && isRequired -> resources.getString(R.string.common_change)
                isRemoved && !isOutOfStock -> resources.getString(R.string.ordering_keep_item)
                else -> resources.getString(R.string.ordering_remove)
            }
            // Grey marks the same cases in which the tap listener below does nothing: zero count,
            // or removed while out of stock.
            val addonOptionTextColor = when {
                productCount == 0 || (isOutOfStock && isRemoved) ->
                    ContextCompat.getColor(context, R.color.disabled_grey)
                else -> ContextCompat.getColor(context, R.color.red_warning)
            }

            addonOption.text = color(addonOptionTextColor, addonOptionText)
            // The action is hidden while the parent product is out of stock. The title and cost
            // still show greyed.
            addonOption.isVisible = !isParentProductOutOfStock
            addonOption.setOnClickListener {
                when {
                    isOutOfStock && isRequired -> {
                        onAddonClicked(uniqueProductId)
                    }
                    // The third argument is the requested new state: tapping a kept add-on sends
                    // true (remove), and tapping a removed one sends false (keep). A zero count
                    // matches no branch, so the tap is ignored.
                    productCount > 0 && (!isRemoved || (isRemoved && !isOutOfStock)) -> {
                        // Toggle the removed state unless the addon is a removed, out of stock item.
                        onAddonStatusChanged(uniqueProductId, id, !isRemoved)
                    }
                }
            }

            val addonCostText = when {
                // With a zero count the unit cost is still shown, struck through below. Otherwise
                // the line total is shown, so cost 1.5 with count 3 shows 4.5 formatted with
                // currencySymbol.
                productCount == 0 -> cost.formatPriceChange(currencySymbol)
                else -> (cost * productCount).formatPriceChange(currencySymbol)
            }

            addonCost.text = when {
                // Any out-of-stock state, for the add-on or its parent, both greys and strikes the
                // price. This differs from the title, which is only greyed for an in-stock
                // removal.
                isParentProductOutOfStock || isOutOfStock ->
                    color(ContextCompat.getColor(context, R.color.button_disabled), strike(addonCostText))
                productCount == 0 || isRemoved -> strike(addonCostText)
                else -> addonCostText
            }
        }
    }
}
