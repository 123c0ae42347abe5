/*
 * Draws a horizontal divider under qualifying rows of a RecyclerView whose contents are mirrored
 * by the items list. getItemOffsets reserves space under a row and onDraw paints the drawable into
 * that space. Both ask hasDividerOnBottom, so a row gets space exactly when it gets a line. The
 * items list must stay index-aligned with the adapter, since adapter positions index it directly.
 */
package com.dalteza.fusionapplication.feature.ordering.utils

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.feature.ordering.productoptions.model.AdditiveOptionAdapterItem
import com.dalteza.fusionapplication.feature.ordering.productoptions.model.RemoveOptionAdapterItem
import com.dalteza.fusionapplication.feature.ordering.vendormenu.model.MenuHeaderAdapterItem
import com.dalteza.fusionapplication.feature.ordering.vendormenu.model.VendorMenuDetailsAdapterItem

/**
 * A custom ItemDecoration to handle menu/modifier-specific dividers that takes into account two different
 * margin paddings.
 */
class DividerItemDecoration(
    val items: List<AdapterItem<*>>,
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
        // A view that is being removed or is not yet bound has no adapter position, and outRect is
        // then returned as it was passed in.
        if (parent.getChildAdapterPosition(view) == RecyclerView.NO_POSITION) {
            return
        }
        if (hasDividerOnBottom(view, state)) {
            outRect.bottom = divider.intrinsicHeight
        } else {
            outRect.setEmpty()
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val dividerStartXMargin = startPadding
        val dividerStartX = dividerStartXMargin
        // The line runs from startPadding to endPadding short of the parent's right edge.
        val dividerEndX = parent.width - endPadding
        for (i in 0 until parent.childCount) {
            val view = parent.getChildAt(i)
            if (hasDividerOnBottom(view, state)) {
                val params = view.layoutParams as RecyclerView.LayoutParams

                // The divider starts below the row's bottom margin and fills the gap reserved by
                // getItemOffsets.
                val dividerTopY = view.bottom + params.bottomMargin
                val dividerBottomY = dividerTopY + divider.intrinsicHeight

                divider.setBounds(dividerStartX, dividerTopY, dividerEndX, dividerBottomY)
                divider.draw(canvas)
            }
        }
    }

    private fun hasDividerOnBottom(view: View, state: RecyclerView.State): Boolean {
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        val adapterPosition = layoutParams.bindingAdapterPosition

        // There is no divider after the last row or after a details or header row, and none above
        // a header, additive option or remove option row. Example: items [header, A, B, header, C]
        // give a divider only under A, at position 1.
        return !(adapterPosition == RecyclerView.NO_POSITION ||
                adapterPosition >= (state.itemCount - 1) ||
                items[adapterPosition] is VendorMenuDetailsAdapterItem ||
                items[adapterPosition] is MenuHeaderAdapterItem ||
                items[adapterPosition + 1] is MenuHeaderAdapterItem ||
                items[adapterPosition + 1] is AdditiveOptionAdapterItem ||
                items[adapterPosition + 1] is RemoveOptionAdapterItem)
    }
}
