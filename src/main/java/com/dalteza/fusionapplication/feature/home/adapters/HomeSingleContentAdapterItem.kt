/*
 * Home row for a single piece of content using row_home_single_content, with its width fixed at 0.
 * Unlike the news row, it passes its date view to bindData, so the date is shown. It is also
 * tagged as a SingularHomeItem.
 */
package com.dalteza.fusionapplication.feature.home.adapters

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.RowHomeSingleContentBinding

class HomeSingleContentAdapterItem(
        itemId: String,
        titleText: String?,
        backgroundImageURL: String?,
        dateText: String?,
        backgroundOnClick: (() -> Unit)?
    ) : HomeFeaturedAdapterItem<RowHomeSingleContentBinding>(itemId, titleText, backgroundImageURL, dateText, 0, backgroundOnClick), SingularHomeItem {

    override val layoutRes: Int = R.layout.row_home_single_content

    override fun initializeViewBinding(view: View): RowHomeSingleContentBinding {
        return RowHomeSingleContentBinding.bind(view)
    }

    override fun bind(viewBinding: RowHomeSingleContentBinding, position: Int) {
        with(viewBinding)
        {
            bindData(homeNewsImage, homeNewsTitle, homeNewsDate)
        }
    }
}
