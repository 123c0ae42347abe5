package com.dalteza.fusionapplication.customview.imageslider

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A [LinearLayoutManager] that lays out extra space of [count] widths on both sides of the visible area, so
 * neighbouring views are preloaded. It defaults to 1 view but this can be changed to an arbitrary value.
 */
class PreloadLayoutManager(
        context: Context,
        orientation: Int,
        val count: Int = 1
) : LinearLayoutManager(context, orientation, false) {

    /**
     * Index 0 is start-side space and index 1 is end-side space. A width of 1080 px with count 1
     * adds 1080 px to each side.
     */
    override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
        extraLayoutSpace[0] = this.width * count
        extraLayoutSpace[1] = this.width * count
    }
}
