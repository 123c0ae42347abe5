/*
 * Draws a horizontal divider under selected rows of a product options list. Whether a row gets one
 * is decided by position from the item list passed in, which must match the adapter's contents.
 * getItemOffsets reserves space below the row equal to the divider's intrinsic height. onDraw
 * fills that space with the padding drawable at both ends and the divider in between.
 */
package com.dalteza.fusionapplication.feature.ordering.productoptions

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.feature.ordering.productoptions.model.AdditiveOptionAdapterItem
import com.dalteza.fusionapplication.feature.ordering.productoptions.model.RemoveOptionAdapterItem
import com.dalteza.fusionapplication.feature.ordering.vendormenu.model.MenuHeaderAdapterItem

class ProductOptionsDividerDecoration(
    val items: List<AdapterItem<*>>,
    val padding: Drawable,
    val divider: Drawable,
    private val startPadding: Int = 0,
    private val endPadding: Int = 0
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Views with no adapter position, such as ones being removed, return early, leaving
        // outRect as it was passed in.
        if (parent.getChildAdapterPosition(view) == RecyclerView.NO_POSITION) {
            return
        }

        if (hasDividerOnBottom(view, state)) {
            outRect.bottom = divider.intrinsicHeight
        } else {
            // Clearing the rect makes rows without a divider take no extra space.
            outRect.setEmpty()
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val dividerLeft = startPadding
        // With width 1000, startPadding 32 and endPadding 16, padding covers 0..32, the divider
        // 32..984, and padding again 984..1000.
        val dividerRight = parent.width - endPadding

        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (hasDividerOnBottom(child, state)) {
                val params = child.layoutParams as RecyclerView.LayoutParams
                // The strip starts below the child's bottom margin and has the same height that
                // getItemOffsets reserved.
                val top = child.bottom + params.bottomMargin
                val bottom = top + divider.intrinsicHeight

                padding.setBounds(0, top, startPadding, bottom)
                padding.draw(canvas)

                divider.setBounds(dividerLeft, top, dividerRight, bottom)
                divider.draw(canvas)

                padding.setBounds(dividerRight, top, parent.width, bottom)
                padding.draw(canvas)
            }
        }
    }

    private fun hasDividerOnBottom(view: View, state: RecyclerView.State): Boolean {
        val params = view.layoutParams as RecyclerView.LayoutParams
        val position = params.viewAdapterPosition
        // The last row never gets a divider, and neither do headers or rows followed by a header,
        // additive or remove item. For example, [Header, Additive, Additive, Plain, Plain] gives
        // dividers only after positions 2 and 3.
        return position < state.itemCount - 1 &&
            items[position] !is MenuHeaderAdapterItem &&
            items[position + 1] !is MenuHeaderAdapterItem &&
            items[position + 1] !is AdditiveOptionAdapterItem &&
            items[position + 1] !is RemoveOptionAdapterItem
    }

}
