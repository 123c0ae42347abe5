/*
 * Connects a ScrollingPagerIndicator to a looping horizontal RecyclerView. The adapter carries one
 * extra item at each end, and the indicator shows only the real pages. attachToPager must run
 * first, since it sets every lateinit field. It registers an adapter observer that recounts dots,
 * and a scroll listener that reports a fractional offset while moving and selects a dot when idle.
 * detachFromPager removes both.
 */
package com.dalteza.fusionapplication.customview

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalteza.fusionapplication.utility.extensions.findVisiblePosition

import kotlin.math.max

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

/**
 * startPos is the adapter position whose dot is selected once attaching completes.
 */
class LoopingRecyclerViewAttacher(private val startPos : Int) : ScrollingPagerIndicator.PagerAttacher<RecyclerView> {

    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var adapter: RecyclerView.Adapter<*>
    private lateinit var recyclerView: RecyclerView
    private lateinit var indicators: ScrollingPagerIndicator
    private lateinit var dataObserver: RecyclerView.AdapterDataObserver
    private lateinit var scrollListener: RecyclerView.OnScrollListener
    /**
     * Holds the first nonzero child width. 0 means it has not been measured yet, and detach resets
     * it.
     */
    private var measuredChildWidth = 0

    override fun attachToPager(indicator: ScrollingPagerIndicator, pager: RecyclerView) {

        val layoutManager = pager.layoutManager
        if (layoutManager !is LinearLayoutManager) {
            throw IllegalStateException("Only LinearLayoutManager is supported")
        }
        val adapter = pager.adapter ?: throw IllegalStateException("RecyclerView has not Adapter attached")
        this.layoutManager = pager.layoutManager as LinearLayoutManager
        recyclerView = pager
        adapter.let { this.adapter = it }
        indicators = indicator
        setDotCount()
        // Every kind of adapter change is routed to onChanged, which recounts dots and refreshes
        // the offset.
        dataObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                setDotCount()
                updateCurrentOffset()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                onChanged()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                onChanged()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                onChanged()
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                onChanged()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                onChanged()
            }
        }
        adapter.registerAdapterDataObserver(dataObserver)
        updateCurrentOffset()

        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The dot is updated only once scrolling settles and a visible position exists.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isInIdleState()) {
                    val position = recyclerView.findVisiblePosition()
                    if (position != RecyclerView.NO_POSITION) {
                        setDotCount()
                        // This skips positions that the adapter no longer has.
                        if (position < this@LoopingRecyclerViewAttacher.adapter.itemCount) {
                            selectDot(position)
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateCurrentOffset()
            }
        }

        recyclerView.addOnScrollListener(scrollListener)
        updateCurrentOffset()
        // Posting defers the initial selection to a later pass of the main thread's queue, after
        // attaching returns.
        indicators.post {
            selectDot(startPos)
        }
    }

    private fun setDotCount() {
        // The two wrap-around items are excluded; for example, 7 adapter items give 5 dots.
        indicators.setDotCount(adapter.itemCount - 2)
    }

    private fun selectDot(position: Int) {
        val itemCount = adapter.itemCount
        indicators.setCurrentPosition(getActualPos(position, itemCount))
    }

    private fun getActualPos(position: Int, itemCount: Int): Int {
        // Maps an adapter position to a dot. Position 0 is the copy of the last real page, the
        // last position is the copy of the first, and other positions shift down by one. With
        // itemCount 7, 0→4, 6→0 and 3→2. The max keeps tiny adapters at 0, for example itemCount 2
        // at position 0 would give -1.
        return max(if(position == 0) itemCount - 3 else if(position == itemCount - 1) 0 else position - 1, 0)
    }

    override fun detachFromPager() {
        adapter.unregisterAdapterDataObserver(dataObserver)
        recyclerView.removeOnScrollListener(scrollListener)
        measuredChildWidth = 0
    }

    private fun updateCurrentOffset() {
        val firstViewAfterFrame = findFirstVisibleView() ?: return
        val adapterPosition = recyclerView.getChildAdapterPosition(firstViewAfterFrame)
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return
        }
        val itemCount = adapter.itemCount
        // Fraction of the child that has moved past the frame's left edge. With frame left 100,
        // child x -300 and width 800, the offset is 400/800 = 0.5. Only values from 0 to 1 are
        // reported.
        val offset = (currentFrameLeft() - firstViewAfterFrame.x) / firstViewAfterFrame.measuredWidth
        if (offset in 0f..1f && adapterPosition < itemCount) {
            indicators.onPageScrolled(getActualPos(adapterPosition, itemCount), offset)
        }
    }

    /**
     * Among laid-out children whose right edge (x plus measured width) has not passed left of the
     * frame, this keeps the one reached with the smallest edge. It returns null when no children
     * exist.
     */
    private fun findFirstVisibleView(): View? {
        val count = layoutManager.childCount
        if (count == 0) {
            return null
        }

        var viewAfterFrame: View? = null
        var leftMostEdge = Int.MAX_VALUE
        for (i in 0 until count) {
            val child = layoutManager.getChildAt(i)!!
            val childLeft = child.x.toInt()
            if (childLeft + child.measuredWidth < leftMostEdge && childLeft + child.measuredWidth >= currentFrameLeft()) {
                viewAfterFrame = child
                leftMostEdge = childLeft
            }
        }
        return viewAfterFrame
    }

    private fun isInIdleState() = recyclerView.findVisiblePosition() != RecyclerView.NO_POSITION

    /**
     * Left edge of a child-sized frame centred in the RecyclerView. A width of 1000 and a child of
     * 800 give 100; until a child is measured, childWidth is 0 and this is half the width.
     */
    private fun currentFrameLeft() = (recyclerView.measuredWidth - childWidth()) / 2

    /**
     * Scans the children for the first nonzero measured width and caches it, so later calls skip
     * the scan.
     */
    private fun childWidth(): Float {
        if (measuredChildWidth == 0) {
            for (i in 0 until recyclerView.childCount) {
                val child = recyclerView.getChildAt(i)
                if (child.measuredWidth != 0) {
                    measuredChildWidth = child.measuredWidth
                    break
                }
            }
        }
        return measuredChildWidth.toFloat()
    }

}
