/*
 * Stops a LinearSnapHelper from snapping while a LinearLayoutManager list shows its first or last
 * item in full, so the list can rest at either end; other layout managers snap as usual.
 */
package com.dalteza.fusionapplication.customview

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

class CustomSnapHelper : LinearSnapHelper() {
    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? =
        when (layoutManager is LinearLayoutManager && !needToSnap(layoutManager)) {
            // A null snap view gives no snap target, so no settle scroll runs.
            true -> null
            else -> super.findSnapView(layoutManager)
        }

    private fun needToSnap(layoutManager: LinearLayoutManager) =
        layoutManager.findFirstCompletelyVisibleItemPosition() != 0 &&
                layoutManager.findLastCompletelyVisibleItemPosition() != layoutManager.itemCount - 1
}
