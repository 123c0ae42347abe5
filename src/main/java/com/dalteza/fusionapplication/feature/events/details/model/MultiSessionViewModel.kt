/*
 * Shows an event's sessions as one list row holding a horizontal RecyclerView, in which exactly
 * the chosen session is marked selected. bind keeps the row's RecyclerView, sets the divider from
 * the chosen session's booking, and hands off to setDataAndScroll. setDataAndScroll can also be
 * called later to move the selection, and it saves the new index for the next bind.
 */
package com.dalteza.fusionapplication.feature.events.details.model

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.databinding.ViewEventMultiSessionBinding
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.dalteza.fusionapplication.utility.extensions.withItems

data class MultiSessionViewModel(
    val sessions: List<EventSessionViewModel>,
    var currentSelectedPosition: Int
) : AdapterItem<ViewEventMultiSessionBinding>() {

    override val layoutRes: Int = R.layout.view_event_multi_session
    override var itemId: String = "event_multi_session"
    /**
     * Holds the RecyclerView from the most recent bind so setDataAndScroll can be called outside
     * bind; it stays null until the first bind.
     */
    private var multiSessionRv: RecyclerView? = null

    override fun initializeViewBinding(view: View): ViewEventMultiSessionBinding =
        ViewEventMultiSessionBinding.bind(view)

    override fun bind(viewBinding: ViewEventMultiSessionBinding, position: Int) {
        multiSessionRv = viewBinding.multiSessionRv
        // Spacing is added only while the view has no adapter, so a view that already has one does
        // not get a second decoration when rebound.
        if (viewBinding.multiSessionRv.adapter == null) {
            viewBinding.multiSessionRv.addItemDecoration(
                SpaceItemDecoration()
            )
        }
        // currentSelectedPosition must be a valid index into sessions, or this lookup throws.
        viewBinding.divider.visibility =
            if (sessions[currentSelectedPosition].eventSession?.bookingId.isValid()) View.GONE else View.VISIBLE
        setDataAndScroll(currentSelectedPosition)
    }

    fun setDataAndScroll(targetPosition: Int) {
        // Each session is copied with only the target marked, so for three sessions and
        // targetPosition 1 the flags are false, true, false.
        val list = (sessions).mapIndexed { i, it -> it.copy(isSelected = i == targetPosition) }
        multiSessionRv.withItems(list)
        multiSessionRv?.smoothScrollToPosition(targetPosition)
        // The new index is saved so a later bind restores the same selection.
        currentSelectedPosition = targetPosition
    }
}
