/*
 * Renders a home section as a horizontal carousel, using the base class's list binding with a snap
 * behaviour picked from the item types. Whether a snap helper exists also decides if the View All
 * link shows and whether the list over-scrolls.
 */
package com.dalteza.fusionapplication.feature.home.adapters

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.CustomSnapHelper
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.databinding.HomeCarouselBinding
import com.dalteza.fusionapplication.utility.extensions.setItemDecorator

class CarouselAdapterItem(
    categoryTitle: String,
    linkTo: String,
    items: List<HomeFeaturedAdapterItem<*>>,
    viewAllOnClick: (() -> Unit)?
) : HomeCategoryAdapterItem<HomeCarouselBinding>(
    linkTo = linkTo,
    categoryTitle = categoryTitle,
    items = items,
    viewAllOnClick = viewAllOnClick
) {
    override val layoutRes: Int = R.layout.home_carousel

    override fun initializeViewBinding(view: View): HomeCarouselBinding {
        return HomeCarouselBinding.bind(view)
    }

    // Snapping only when at least one item is not a singular item
    override val snapHelper = if (items.any { it !is SingularHomeItem }) CustomSnapHelper() else null

    override fun bind(viewBinding: HomeCarouselBinding, position: Int) {
        viewBinding.apply {
            rvItems.setItemDecorator(SpaceItemDecoration(true))
            bindData(rvItems, txtWhatsNew, txtViewAll)
            // Both branches set visibility and overscroll so a recycled view never keeps the other
            // case's state.
            if (snapHelper == null) {
                txtViewAll.visibility = View.GONE
                rvItems.overScrollMode = View.OVER_SCROLL_NEVER
            } else {
                txtViewAll.visibility = View.VISIBLE
                rvItems.overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
            }
        }
    }
}
