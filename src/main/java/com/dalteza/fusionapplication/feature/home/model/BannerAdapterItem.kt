/*
 * Builds a looping, horizontal banner carousel inside one list row and handles taps on its
 * banners. bind puts a copy of the last banner in front of the list and a copy of the first banner
 * after it, then loads these items into a RecyclerView that snaps one page at a time. When
 * scrolling stops on a copy, the view jumps to the real banner that copy stands for, so swiping
 * never reaches an end. Touches pause and resume the shared autoScroller. The settled position
 * goes out through onPosChange, and the caller can pass it back as currentPos on the next bind.
 */
package com.dalteza.fusionapplication.feature.home.model

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.LoopingRecyclerViewAttacher
import com.dalteza.fusionapplication.customview.imageslider.PreloadLayoutManager
import com.dalteza.fusionapplication.databinding.BannerCarouselItemBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.home.ScrollHandler
import com.dalteza.fusionapplication.utility.AndroidUtil
import com.dalteza.fusionapplication.utility.AppUtil
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.findVisiblePosition
import com.dalteza.fusionapplication.utility.extensions.getFragmentRouter
import com.dalteza.fusionapplication.utility.extensions.withItems
import java.lang.ref.WeakReference
import java.util.UUID
import timber.log.Timber

/**
 * currentPos defaults to 1 because index 1 holds the first real banner; index 0 holds the copy of
 * the last one. bind needs at least one banner, because an empty list makes banners.first() throw.
 */
data class BannerAdapterItem(
    val banners: List<BannerModel>,
    val currentPos: Int = 1,
    val autoScroller: ScrollHandler?,
    val onPosChange: (Int) -> Unit,
    val canScroll: () -> Boolean,
) : AdapterItem<BannerCarouselItemBinding>() {

    override val layoutRes: Int = R.layout.banner_carousel_item
    override var itemId: String = "Banners"


    override fun initializeViewBinding(view: View): BannerCarouselItemBinding =
        BannerCarouselItemBinding.bind(view)

    override fun bind(viewBinding: BannerCarouselItemBinding, position: Int) {
        // This is set again on every bind, since a recycled row may hold a different carousel
        // view. The WeakReference stops the scroller from keeping that view alive.
        autoScroller?.recyclerView = WeakReference(viewBinding.bannerCarousel)
        // Skips rebuilding the carousel when it already shows the same banners at the saved position.
        if (viewBinding.bannerCarousel.tag == banners &&
            currentPos == viewBinding.bannerCarousel.findVisiblePosition()
        ) return
        val items = mutableListOf<BannerCarouselAdapterItem>()
        val context = viewBinding.root.context

        //No Duplicate Banner to be display for Single Banner
        if (banners.size > 1) {
            // Each copy gets a fresh random id, so it never shares an itemId with the banner it
            // duplicates. For example, banners A, B, C become C', A, B, C, A', which is 5 items.
            items.add(mapToItem(banners.last().copy(id = UUID.randomUUID().toString()), context))
            items.addAll(banners.map { mapToItem(it, context) })
            items.add(mapToItem(banners.first().copy(id = UUID.randomUUID().toString()), context))
        } else {
            items.add(mapToItem(banners.first(), context))
        }
        setupRecyclerView(items, viewBinding)
        // The tag holds the banner list so the check at the top of bind can compare it by equality
        // on the next bind.
        viewBinding.bannerCarousel.tag = banners
        // This resume matches the pause done in setupRecyclerView.
        autoScroller?.resumeScrolling()
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun setupRecyclerView(
        items: List<BannerCarouselAdapterItem>,
        binding: BannerCarouselItemBinding,
    ) {
        // attachToRecyclerView throws if a fling listener is already set, so the listener left by
        // the previous bind's snap helper must be cleared first. Clearing the scroll listeners
        // also stops the old looping listener from firing with stale items.
        binding.bannerCarousel.onFlingListener = null
        binding.bannerCarousel.clearOnScrollListeners()

        autoScroller?.pauseScrolling()
        PagerSnapHelper().attachToRecyclerView(binding.bannerCarousel)

        binding.bannerCarousel.layoutManager = PreloadLayoutManager(
            context = binding.root.context,
            orientation = LinearLayoutManager.HORIZONTAL,
            count = items.size
        )

        binding.bannerCarousel.withItems(items)
        // The carousel opens at the saved position instead of the first item.
        binding.bannerCarousel.scrollToPosition(currentPos)
        binding.bannerCarousel.setOnTouchListener { _, event ->
            this.handleTouchEvent(event.action)
            // Returning false leaves the event unconsumed, so the RecyclerView still scrolls after
            // the touch is noted.
            false
        }


        binding.bannerCarousel.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState ==
                    RecyclerView.SCROLL_STATE_IDLE
                ) {
                    val pos = recyclerView.findVisiblePosition()
                    // With the 5 items C', A, B, C, A', stopping at 4 (A') jumps to 1 (A), and
                    // stopping at 0 (C') jumps to 3 (C). Only a stop on a real banner reaches
                    // updatePos.
                    if (pos == items.size - 1) {
                        binding.bannerCarousel.scrollToPosition(1)
                    } else if (pos == 0) {
                        binding.bannerCarousel.scrollToPosition(items.size - 2)
                    } else {
                        updatePos(recyclerView)
                    }
                }
            }
        })
        binding.slideIndicator.attachToPager(
            binding.bannerCarousel,
            LoopingRecyclerViewAttacher(currentPos)
        )
        // A single banner produces one item, and there is nothing to page through, so the
        // indicator is hidden.
        binding.slideIndicator.visibility = if ((items.size <= 1)) View.GONE else View.VISIBLE
    }


    /*
     * Reports the visible position through onPosChange once canScroll allows it,
     * otherwise retries after posting to the RecyclerView's message queue.
     *
     * */
    private fun updatePos(recyclerView: RecyclerView) {
        if (canScroll()) {
            onPosChange(recyclerView.findVisiblePosition())
        } else {
            // Each retry reads the position again when it runs, so the value reported is the one
            // current once canScroll returns true.
            recyclerView.post {
                updatePos(recyclerView)
            }
        }
    }

    /**
     * Each page gets this row's touch handler, so touching a page also pauses auto-scroll. The
     * click lambda keeps the context it was bound with.
     */
    private fun mapToItem(banner: BannerModel, context: Context) =
        with(banner) {
            BannerCarouselAdapterItem(
                itemId = id,
                imageUrl = imageURL,
                title = title,
                subTitle = text,
                videoUrl = videoUrl,
                onTouch = ::handleTouchEvent,
                onClick = { launchBanner(banner, context) }
            )
        }

    private fun handleTouchEvent(action: Int) {
        when (action) {
            MotionEvent.ACTION_DOWN -> autoScroller?.pauseScrolling()
            // Handling CANCEL as well makes auto-scroll resume when a gesture is taken away rather
            // than ending with a lift.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> autoScroller?.resumeScrolling()
            else -> {}
        }
    }

    private fun launchBanner(banner: BannerModel, context: Context) {
        // Without a validated email, the tap only shows the dialog and returns. No navigation
        // happens and no analytics event is sent.
        if (!AppUtil.isUserEmailValidated(Utility.getCbreConfig(context).userDetails)) {
            context.getFragmentRouter()?.showValidationDialog()
            return
        }

        // If useWeblink is false and link is null, nothing opens, but the tap is still tracked
        // below.
        if (banner.useWeblink) {
            AndroidUtil.openWebBrowser(
                banner.useInternalBrowser,
                context,
                banner.linkAddress,
                banner.title
            ) { Timber.e(it) }
        } else {
            banner.link?.let {
                context.getFragmentRouter()?.startFragmentWithLink(link = it)
            }
        }

        // When link is null, contentId.toString() gives the text "null", and that text is sent as
        // the item id. The same id goes to both trackers.
        AnalyticsUtil.trackAnalyticsForBe(
            context = context,
            eventName = EventName.HOME_PAGE_CAROUSAL_TAPPED.key,
            eventCategory = EventCategory.HOME_PAGE.key,
            itemId = banner.link?.contentId.toString()
        )

        com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper.trackEvent(
            event = com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent.HOME_PAGE_CAROUSAL_TAPPED,
            category = AnalyticsCategory.HOME_PAGE,
            params = mapOf(
                AnalyticsParameter.ITEM_ID to banner.link?.contentId.toString()
            )
        )
    }
}
