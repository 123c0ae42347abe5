package com.dalteza.fusionapplication.customview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalteza.fusionapplication.R

/**
 * Specify how much space items
 * should have between each other.
 *
 * [applyToAllSides]: apply padding
 * to all item sides
 *
 * [applyForNoPosition]: also apply spacing
 * to items without an adapter position
 */
class SpaceItemDecoration @JvmOverloads constructor(
    private val space: Int = 0,
    private val applyToAllSides: Boolean = false,
    private val applyForNoPosition: Boolean = false
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {

        // A space of 0 falls back to R.dimen.list_space, truncated to whole pixels. Zero spacing
        // therefore can't be requested through this parameter.
        val spaceValue = space.let {
            it.takeIf { gotSpace -> gotSpace != 0 }
                ?: view.resources?.getDimension(R.dimen.list_space)?.toInt() ?: 0
        }
        val wasItemPositionErrored =
            parent.getChildAdapterPosition(view) == RecyclerView.NO_POSITION

        //If there was an error getting children position, then quit
        if (wasItemPositionErrored && !applyForNoPosition) return

        // The layout manager must be a LinearLayoutManager or subclass, otherwise this cast
        // throws.
        val layoutManager = parent.layoutManager as LinearLayoutManager
        when (layoutManager.orientation) {
            LinearLayoutManager.HORIZONTAL -> {
                // Every item gets the leading gap and only the last item gets the trailing one, so
                // gaps never double. Example: 3 items with space 8 give 8 before each item and 8
                // after the last.
                outRect.left = spaceValue
                if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
                    outRect.right = outRect.left
                }
                if (applyToAllSides) {
                    outRect.top = spaceValue
                    outRect.bottom = spaceValue
                }
            }

            LinearLayoutManager.VERTICAL -> {
                outRect.top = spaceValue
                if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
                    outRect.bottom = outRect.top
                }
                if (applyToAllSides) {
                    outRect.left = spaceValue
                    outRect.right = spaceValue
                }
            }

            else -> Unit //Orientation not supported
        }
    }

    //Secondary Constructors Below

    /**
     * Specify how much space items
     * should have between each other.
     *
     * [applyToAllSides]: apply padding
     * to all item sides
     */
    constructor(applyToAllSides: Boolean) : this(0, applyToAllSides, false)

    /**
     * Specify how much space items
     * should have between each other.
     *
     * [applyToAllSides]: apply padding
     * to all item sides
     *
     * [applyForNoPosition]: also apply spacing
     * to items without an adapter position
     */
    constructor(
        applyToAllSides: Boolean,
        applyForNoPosition: Boolean
    ) : this(0, applyToAllSides, applyForNoPosition)
}
