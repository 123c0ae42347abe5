/*
 * Renders one cart product row in the ordering summary list. The row has a read-only mode and an
 * editing mode with add and remove count controls. The state flags choose how the title and price
 * look: out-of-stock, removed and zero-count rows are struck through or greyed. User actions are
 * only reported through the three callbacks and never change this item's fields, so the list owner
 * has to supply a new item for a change to last. Addons are shown in a nested adapter, and a
 * warning appears when a required addon is sold out.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary.model

import android.view.View
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.common.base.list.ItemAdapter
import com.dalteza.fusionapplication.customview.InfoLabelView
import com.dalteza.fusionapplication.databinding.RowOrderingCartProductBinding
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.bold
import com.dalteza.fusionapplication.utility.extensions.color
import com.dalteza.fusionapplication.utility.extensions.expandTouchArea
import com.dalteza.fusionapplication.utility.extensions.formatPrice
import com.dalteza.fusionapplication.utility.extensions.setDrawable
import com.dalteza.fusionapplication.utility.extensions.strike
import kotlin.math.max

data class CartProductAdapterItem(
        val uniqueId: String,
        val id: String,
        val name: String,
        val count: Int,
        val productBaseCost: Float,
        val productCost: Float,
        val currencySymbol: String,
        val addons: List<AdapterItem<*>>,
        val priceChange: Float = 0f,
        val isRemoved: Boolean = false,
        val isOutOfStock: Boolean = false,
        val isEditing: Boolean = false,
        val onProductClicked: (CartProductAdapterItem) -> Unit,
        val onAmountChanged: (String, Int) -> Unit,
        val onRemoveProductClicked: (String) -> Unit
) : AdapterItem<RowOrderingCartProductBinding>() {

    override var layoutRes: Int = R.layout.row_ordering_cart_product
    /**
     * Row identity comes from uniqueId, which is also the key passed to onAmountChanged and
     * onRemoveProductClicked, so the owner can find the row from either callback.
     */
    override var itemId: String = uniqueId

    override fun initializeViewBinding(view: View): RowOrderingCartProductBinding =
            RowOrderingCartProductBinding.bind(view)

    override fun bind(viewBinding: RowOrderingCartProductBinding, position: Int) {
        val context = viewBinding.root.context
        val resources = viewBinding.root.resources

        // Out-of-stock is checked before count, so a sold-out item with count 0 is greyed rather
        // than struck, and it is struck only if it was also removed.
        viewBinding.productTitle.text = when {
            isOutOfStock && isRemoved -> name.strike().color(ContextCompat.getColor(context, R.color.button_disabled))
            isOutOfStock -> name.color(ContextCompat.getColor(context, R.color.button_disabled))
            count == 0 -> name.strike()
            else -> name
        }

        viewBinding.productTitle.setOnClickListener {
            // Title taps are ignored while editing, so the row does not open while counts are
            // being changed.
            if (!isEditing) {
                onProductClicked(this)
            }
        }

        if (!isEditing) {
            viewBinding.productCount.text = if (isOutOfStock) {
                // The typeface is set in both branches because a recycled view may still carry the
                // previous row's style.
                viewBinding.productCount.setCustomTypeFace(resources.getString(R.string.semi_bold))
                resources.getString(R.string.sold_out).color(ContextCompat.getColor(context, R.color.red_warning))
            } else {
                viewBinding.productCount.setCustomTypeFace(resources.getString(R.string.regular))
                resources.getString(R.string.common_count, count)
            }
        } else {
            viewBinding.countLabel.text = "$count"

            // Both small buttons get 16dp of extra touch area on each side, measured inside the
            // row root.
            viewBinding.removeBtn.expandTouchArea(viewBinding.root, Utility.getPixelFromDp(16f, context))
            viewBinding.addBtn.expandTouchArea(viewBinding.root, Utility.getPixelFromDp(16f, context))

            // A sold-out item hides its quantity controls. The remove label below is shown only in
            // that case, so the item can then only be removed.
            viewBinding.removeBtn.visibility = if (isOutOfStock) View.GONE else View.VISIBLE
            viewBinding.addBtn.visibility = if (isOutOfStock) View.GONE else View.VISIBLE
            viewBinding.countLabel.visibility = if (isOutOfStock) View.GONE else View.VISIBLE

            viewBinding.removeBtn.setOnClickListener {
                // Both buttons count from the bound count, not from the label text. With count 2,
                // remove reports 1 and add reports 3. At count 0, remove is clamped and reports 0
                // again.
                val updatedCount = max(count - 1, 0)
                viewBinding.countLabel.text = "$updatedCount"
                onAmountChanged(uniqueId, updatedCount)
            }

            viewBinding.addBtn.setOnClickListener {
                val updatedCount = count + 1
                viewBinding.countLabel.text = "$updatedCount"
                onAmountChanged(uniqueId, updatedCount)
            }

            viewBinding.removeProductLabel.text = if (isRemoved) {
                resources.getString(R.string.ordering_remove).color(ContextCompat.getColor(context, R.color.button_disabled))
            } else {
                resources.getString(R.string.ordering_remove).color(ContextCompat.getColor(context, R.color.red_warning))
            }
            viewBinding.removeProductLabel.visibility = if (isOutOfStock) View.VISIBLE else View.GONE
            viewBinding.removeProductLabel.setOnClickListener {
                // An item that is already removed shows a greyed label, and taps on it are
                // ignored.
                if (!isRemoved) {
                    onRemoveProductClicked(uniqueId)
                }
            }
        }

        // Both containers get their visibility on every bind, whatever the mode, because recycled
        // views keep old state.
        viewBinding.productCount.visibility = if (isEditing) View.GONE else View.VISIBLE
        viewBinding.updateCountContainer.visibility = if (isEditing) View.VISIBLE else View.GONE

        // The price shows at least one unit. For example, base 4.5 with count 3 gives 13.5, and
        // count 0 shows the price of one unit struck through.
        val costText = productBaseCost
                .times(max(1, count))
                .formatPrice(currencySymbol)

        viewBinding.productCostLabel.text = when {
            isOutOfStock -> costText.strike().color(ContextCompat.getColor(context, R.color.button_disabled))
            count == 0 -> costText.strike()
            // A price change is emphasised only in read-only mode, where the arrow drawable also
            // appears.
            priceChange != 0f && !isEditing -> costText.bold()
            else -> costText
        }

        viewBinding.productCostLabel.compoundDrawablePadding = Utility.getPixelFromDp(6f, context).toInt()
        if (isEditing) {
            viewBinding.productCostLabel.setDrawable(null, null, null, null)
        } else {
            when {
                // A negative priceChange gets a down arrow and a positive one gets an up arrow.
                // Zero sets no drawable in this branch.
                priceChange < 0f -> viewBinding.productCostLabel
                        .setDrawable(ContextCompat
                                .getDrawable(context, R.drawable.ic_arrow_down))
                priceChange > 0f -> viewBinding.productCostLabel
                        .setDrawable(ContextCompat
                                .getDrawable(context, R.drawable.ic_arrow_up))
            }
        }

        // A new nested adapter is created on every bind, and the addons list is then hidden when
        // it is empty.
        viewBinding.productAddonsList.adapter = ItemAdapter()
                .apply {
                    updateData(addons)
                }

        viewBinding.productAddonsList.visibility = if (addons.isEmpty()) View.GONE else View.VISIBLE

        viewBinding.incompleteWarning.state = InfoLabelView.State.ERROR
        viewBinding.incompleteWarning.label = resources.getText(R.string.ordering_unavailable_addon_warning)

        // The warning is shown when any required addon is sold out
        var isAddonIncomplete = false
        // Both addon item types are checked. The loop stops at the first required addon that is
        // sold out, and empty addons leave the warning hidden.
        for (item in addons) {
            if (item is CartAddonAdapterItem) {
                if (item.isOutOfStock && item.isRequired) {
                    isAddonIncomplete = true
                    break
                }
            }

            if (item is UpdateCartAddonAdapterItem) {
                if (item.isOutOfStock && item.isRequired) {
                    isAddonIncomplete = true
                    break
                }
            }
        }

        viewBinding.incompleteWarning.visibility = if (isAddonIncomplete) View.VISIBLE else View.GONE

        // Unlike the title, the warning opens the product even in editing mode.
        viewBinding.incompleteWarning.setOnClickListener {
            onProductClicked(this)
        }
    }
}
