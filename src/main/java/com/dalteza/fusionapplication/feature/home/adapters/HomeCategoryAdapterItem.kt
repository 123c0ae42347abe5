/*
 * Base for home sections that show their items in a horizontal list; subclasses supply layout and
 * binding and call bindData from bind. The section's linkTo doubles as its list item id.
 */
package com.dalteza.fusionapplication.feature.home.adapters

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.viewbinding.ViewBinding
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.utility.extensions.withItems

/**
 * Section displayed as a horizontal carousel
 */
abstract class HomeCategoryAdapterItem<T : ViewBinding>(
    linkTo: String,
    @JvmField val categoryTitle: String,
    @JvmField val items: List<HomeFeaturedAdapterItem<*>>,
    @JvmField val viewAllOnClick: (() -> Unit)?
) : AdapterItem<T>() {
    override var itemId: String = linkTo

    /**
     * Each instance gets its own PagerSnapHelper unless a subclass overrides it.
     */
    protected open val snapHelper: SnapHelper? = PagerSnapHelper()

    protected fun bindData(recyclerView: RecyclerView, titleView: TextView, viewAllView: TextView) {
        recyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // SnapHelper.attachToRecyclerView throws if another fling listener is already set, so
            // clearing it lets a recycled view take this section's helper.
            onFlingListener = null
            snapHelper?.attachToRecyclerView(this)
            withItems(items)
        }
        titleView.text = categoryTitle
        viewAllView.setOnClickListener { viewAllOnClick?.invoke() }
    }
}
