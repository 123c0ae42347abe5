/*
 * Puts list_space above each document library heading except one in the first row; all other rows
 * get no offset.
 */
package com.dalteza.fusionapplication.feature.documents.model

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalteza.fusionapplication.R

/**
 * Spacing of the document library list: each library heading after the first row starts a new
 * section, so it gets a list space above it.
 */
class DocumentLibraryDecoration : RecyclerView.ItemDecoration() {

    /**
     * The adapter's item view types are layout ids, so a heading is found by comparing against the
     * heading layout.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val isHeading = parent.getChildViewHolder(view).itemViewType == R.layout.item_document_category_heading
        // Example: a heading at position 4 gets list_space on top, a heading at 0 gets 0 and a
        // file row gets 0. A detached view reports NO_POSITION (-1), which is not above 0, so it
        // also gets 0.
        outRect.set(0, if (isHeading && position > 0) view.resources.getDimensionPixelSize(R.dimen.list_space) else 0, 0, 0)
    }
}
