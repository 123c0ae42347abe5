/*
 * Binds one news row, loading the slider model and texts into the row_news views. Read-more and
 * slider taps go to callbacks supplied by whoever builds the item.
 */
package com.dalteza.fusionapplication.feature.news.list.model

import android.view.View

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.imageslider.ImageSlider
import com.dalteza.fusionapplication.customview.imageslider.ImageSliderViewModel
import com.dalteza.fusionapplication.databinding.RowNewsBinding
import com.dalteza.fusionapplication.utility.extensions.displayValidText

class NewsArticleAdapterItem(
    val id: String,
    val title: String,
    val subtitle: String,
    private val readMoreLabel: String,
    val images: ImageSliderViewModel,
    val onVideoClicked: () -> Unit,
    val onClicked: (String) -> Unit
) : AdapterItem<RowNewsBinding>() {

    /**
     * The row's identity is the article id.
     */
    override var itemId: String = id
    override val layoutRes: Int get() = R.layout.row_news

    override fun initializeViewBinding(view: View): RowNewsBinding {
        return RowNewsBinding.bind(view)
    }

    /**
     * Runs again each time a recycled view shows this item, so the listeners below replace any set
     * for a previous item.
     */
    override fun bind(viewBinding: RowNewsBinding, position: Int) {
        with(viewBinding) {
            // news image
            with(newsCardImages) {
                // image slider on card
                load(images)

            }
            // news title
            newsCardTitleText.displayValidText(title)

            // news subtitle
            newsCardSubtitleText.displayValidText(subtitle)

            // read more label
            btnReadArticle.text = readMoreLabel
            // Passes this item's own id so the handler knows which article was tapped.
            btnReadArticle.setOnClickListener { onClicked(id) }

            // video clicked
            newsCardImages.listener = ImageSlider.ImageSliderListener {
                // Any slider listener event is reported as a video click for this article.
                onVideoClicked()
            }
        }
    }

}
