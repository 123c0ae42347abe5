/*
 * Screens hand whole lists to updateData, and DiffUtil sends only the inserts, removals, moves and
 * changes between the two lists. Binding is delegated to each AdapterItem through bindView, so the
 * adapter holds no per-type logic.
 */
package com.dalteza.fusionapplication.common.base.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView adapter over AdapterItems: each item's layoutRes is its view type, and updateData
 * diffs the new list against the shown one by itemId, then by equals.
 */
class ItemAdapter : RecyclerView.Adapter<ItemAdapter.ViewHolder>() {

    var items: List<AdapterItem<*>> = emptyList()
        private set

    fun updateData(newItems: List<AdapterItem<*>>) {
        val old = items
        // A copy is stored, so later changes to the caller's list cannot change what the adapter
        // shows.
        items = newItems.toList()
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = items.size
            override fun areItemsTheSame(o: Int, n: Int) =
                old[o].javaClass == items[n].javaClass && old[o].itemId == items[n].itemId
            override fun areContentsTheSame(o: Int, n: Int) = old[o] == items[n]
        }).dispatchUpdatesTo(this)
    }

    override fun getItemCount() = items.size

    /**
     * Returning the layout id as the view type lets onCreateViewHolder inflate it directly.
     */
    override fun getItemViewType(position: Int) = items[position].layoutRes

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        items[position].bindView(holder.itemView, position)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
