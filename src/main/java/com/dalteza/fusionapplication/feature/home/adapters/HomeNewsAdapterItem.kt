/*
 * Home row for a news entry using row_home_news, with its width fixed at 0. bind passes only the
 * image and title views, so this row stores the date but never shows it.
 */
package com.dalteza.fusionapplication.feature.home.adapters

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.RowHomeNewsBinding

class HomeNewsAdapterItem(
    itemId: String,
    titleText: String?,
    backgroundImageURL: String?,
    dateText: String?,
    backgroundOnClick: (() -> Unit)?
) : HomeFeaturedAdapterItem<RowHomeNewsBinding>(itemId, titleText, backgroundImageURL, dateText, 0, backgroundOnClick) {

    override val layoutRes: Int = R.layout.row_home_news

    override fun initializeViewBinding(view: View): RowHomeNewsBinding {
        return RowHomeNewsBinding.bind(view)
    }

    override fun bind(viewBinding: RowHomeNewsBinding, position: Int) {
        with(viewBinding)
        {
            bindData(homeNewsImage, homeNewsTitle)
        }
    }
}
