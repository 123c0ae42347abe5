/*
 * Binds an event card in a home section: the shared title, image, date and click data go to
 * HomeFeaturedAdapterItem, while cost is kept here for the cost label.
 */
package com.dalteza.fusionapplication.feature.home.adapters

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.RowHomeEventsBinding

class HomeEventsAdapterItem(
    itemId: String,
    titleText: String?,
    backgroundImageURL: String?,
    dateText: String?,
    private val cost: String?,
    backgroundOnClick: (() -> Unit)?
) : HomeFeaturedAdapterItem<RowHomeEventsBinding>(
    itemId = itemId,
    titleText = titleText,
    backgroundImageURL = backgroundImageURL,
    dateText = dateText,
    backgroundOnClick = backgroundOnClick
) {
    override val layoutRes: Int = R.layout.row_home_events

    override fun initializeViewBinding(view: View): RowHomeEventsBinding {
        return RowHomeEventsBinding.bind(view)
    }

    override fun bind(viewBinding: RowHomeEventsBinding, position: Int) {
        viewBinding.apply {
            // The cost and date labels are filled before bindData hands the image and title to the
            // base class.
            costLabel.displayCost(cost)
            dateLabel.displayFormattedDate()
            bindData(image, titleLabel)
        }
    }
}
