/*
 * Hosts a list screen that switches between three mutually exclusive displays: the RecyclerView,
 * an empty-state view and a Lottie loading panel. Each public state method sets the visibility of
 * the list and the empty view itself, and most also stop the pull-to-refresh spinner, so callers
 * can move between states in any order. Pull-to-refresh stays disabled until onRefresh registers a
 * listener. Loading calls are skipped while a refresh is running.
 */
package com.dalteza.fusionapplication.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.ViewContentBinding
import com.dalteza.fusionapplication.utility.extensions.setItemDecorator
import com.dalteza.fusionapplication.utility.extensions.withItems

/**
 * Display state of this view:
 *
 * - Show progress
 * - Show 0 to many items data
 * - Show empty state
 * - Set skeleton state
 */
class ContentView : FrameLayout {

    private val binding = ViewContentBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context) {
        // Every constructor disables pull-to-refresh; only onRefresh turns it on.
        binding.swipeRefresh.isEnabled = false
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding.swipeRefresh.isEnabled = false
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding.swipeRefresh.isEnabled = false
    }

    val recyclerView: RecyclerView get() = binding.recyclerview
    /**
     * Null until an adapter has been set on the list.
     */
    val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>? get() = recyclerView.adapter

    fun setItemDecorator(decorator: RecyclerView.ItemDecoration) = binding.recyclerview.setItemDecorator(decorator)

    /**
     * Replaces the list contents through the withItems extension, then switches to the list
     * display.
     */
    fun withItems(items: List<AdapterItem<*>>) {
        binding.recyclerview.withItems(items)
        binding.recyclerview.visibility = View.VISIBLE
        binding.empty.visibility = View.GONE
        binding.swipeRefresh.isRefreshing = false
        binding.lottieAnimation.root.visibility = View.GONE
    }

    fun withAdapter(adapter: RecyclerView.Adapter<*>?) {
        binding.recyclerview.setAdapter(adapter)
        binding.recyclerview.visibility = View.VISIBLE
        binding.empty.visibility = View.GONE
        binding.swipeRefresh.isRefreshing = false
        binding.lottieAnimation.root.visibility = View.GONE
    }

    /**
     * Shows placeholder rows inflated from sourceLayout through a LoaderAdapter in the list
     * display, until real items or another adapter replace it.
     */
    fun withSkeletonLoader(@LayoutRes sourceLayout: Int) = withAdapter(LoaderAdapter(sourceLayout, resources))

    fun onRefresh(listener: SwipeRefreshLayout.OnRefreshListener) {
        binding.swipeRefresh.isEnabled = true
        binding.swipeRefresh.setOnRefreshListener(listener)
    }

    /**
     * Java callers also get an overload without the listener. A null listener keeps whatever
     * listener the empty view already had.
     */
    @JvmOverloads
    fun setEmptyState(emptyState: EmptyStateView.EmptyState, listener: EmptyStateView.EmptyStateListener? = null) {
        binding.swipeRefresh.isRefreshing = false
        binding.empty.setEmptyState(emptyState)
        listener?.run { emptyStateListener(listener) }
        binding.recyclerview.visibility = View.GONE
        binding.empty.visibility = View.VISIBLE
        binding.lottieAnimation.root.visibility = View.GONE
    }

    fun updateEmptyStateDimensions(dimensions: EmptyStateView.EmptyStateDimensions) {
        binding.empty.updateEmptyStateDimensions(dimensions)
    }

    /**
     * Switches back to the list without touching its adapter, for when the data is already set.
     */
    fun showData() {
        binding.swipeRefresh.isRefreshing = false
        recyclerView.visibility = View.VISIBLE
        binding.empty.visibility = View.GONE
        binding.lottieAnimation.root.visibility = View.GONE
    }

    private fun showLottie() {
        binding.swipeRefresh.isRefreshing = false
        recyclerView.visibility = View.GONE
        binding.empty.visibility = View.GONE
        binding.lottieAnimation.root.visibility = View.VISIBLE
    }

    fun emptyStateListener(listener: EmptyStateView.EmptyStateListener) {
        binding.empty.listener = listener
    }

    fun emptyStateSecondaryListener(listener: EmptyStateView.EmptyStateListener?) {
        binding.empty.secondaryListener = listener
    }

    fun showLoading() = showLoading(false, R.string.common_loading, 0)

    /**
     * Loading view
     * @param titleRes title of lottiew
     * @param captionRes caption of lottiew
     */
    fun showLoading(useLottie: Boolean, @StringRes titleRes: Int, @StringRes captionRes: Int) {
        // While a pull-to-refresh is running, its spinner is the only indicator, so no second
        // loader is shown.
        if (!binding.swipeRefresh.isRefreshing) {
            if (useLottie) {
                binding.lottieAnimation.title.text = resources.getString(titleRes)
                // A caption id of 0 keeps whatever caption was set before.
                if (captionRes != 0) binding.lottieAnimation.caption.text = resources.getString(captionRes)
                showLottie()
            } else {
                binding.lottieAnimation.root.visibility = View.GONE
                // Without Lottie, loading reuses the empty-state view with a loader and the
                // building drawable.
                setEmptyState(
                    EmptyStateView.EmptyState(
                        drawable = ContextCompat.getDrawable(context, R.drawable.ic_building_empty_state),
                        title = resources.getString(titleRes),
                        showLoader = true,
                    ),
                )
            }
        }
    }
}
