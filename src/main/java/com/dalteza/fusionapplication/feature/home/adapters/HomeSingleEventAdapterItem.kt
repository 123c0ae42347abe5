/*
 * Home row for a single event with an extra cost label, tagged as a SingularHomeItem. The cost
 * gets a theme-coloured background, and the date is set with styled text.
 */
package com.dalteza.fusionapplication.feature.home.adapters

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.RowHomeSingleEventBinding

class HomeSingleEventAdapterItem(
    itemId: String,
    titleText: String?,
    backgroundImageURL: String?,
    dateText: String?,
    private val cost: String?,
    backgroundOnClick: (() -> Unit)?
) : HomeFeaturedAdapterItem<RowHomeSingleEventBinding>(itemId, titleText, backgroundImageURL, dateText, 0, backgroundOnClick), SingularHomeItem {

    override val layoutRes: Int = R.layout.row_home_single_event

    override fun initializeViewBinding(view: View): RowHomeSingleEventBinding {
        return RowHomeSingleEventBinding.bind(view)
    }

    override fun bind(viewBinding: RowHomeSingleEventBinding, position: Int) {
        with(viewBinding)
        {
            costLabel.displayCost(cost)
            dateLabel.displayFormattedDate()
            // bindData gets no date view, so dateLabel keeps the styled text that
            // displayFormattedDate set above.
            bindData(image, titleLabel)
        }
    }
}
