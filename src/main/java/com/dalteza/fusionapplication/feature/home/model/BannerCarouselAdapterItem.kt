/*
 * Shows one carousel banner with its image, title and subtitle, and a play icon with gradient when
 * the video URL passes isValid. bind wires up three listeners. The play icon opens the full-screen
 * player. Root touches forward the raw MotionEvent action code to onTouch. Root clicks send a
 * video analytics event when the video URL is valid, then pass itemId to onClick. The click event
 * and the player launch share one analytics Bundle.
 */
package com.dalteza.fusionapplication.feature.home.model

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.ItemBannerBinding
import com.dalteza.fusionapplication.feature.analytics.VideoAnalyticHelper
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.video.FullScreenVideoPlayerActivity
import com.dalteza.fusionapplication.utility.extensions.displayValidText
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.dalteza.fusionapplication.utility.extensions.load

data class BannerCarouselAdapterItem(
    override var itemId: String,
    val imageUrl: String?,
    val title: String?,
    val subTitle: String?,
    val videoUrl: String?,
    val onTouch: (Int) -> Unit,
    val onClick: (String) -> Unit
) : AdapterItem<ItemBannerBinding>() {
    override val layoutRes = R.layout.item_banner

    /**
     * This is set only in bind, so reading it before bind has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var analyticBundle: Bundle

    override fun initializeViewBinding(view: View) = ItemBannerBinding.bind(view)

    @SuppressLint("ClickableViewAccessibility")
    override fun bind(viewBinding: ItemBannerBinding, position: Int) {
        // A new bundle is made on each bind, so this binding's events never reuse a bundle from an
        // earlier binding.
        analyticBundle = Bundle()
        viewBinding.apply {
            image.load(imageUrl)
            titleLabel.displayValidText(title)
            subtitleLabel.displayValidText(subTitle)
            videoIcon.isVisible = videoUrl.isValid()
            iconGradient.isVisible = videoUrl.isValid()

            videoIcon.setOnClickListener {
                videoUrl?.let { url -> displayOnFullScreenView(root.context, itemId, url) }
            }
            root.setOnTouchListener { _, event ->
                onTouch(event.action)
                // Returning false leaves the touch unconsumed, so root's click listener below
                // still receives the click.
                false
            }
            root.setOnClickListener {
                // URLUtil.isValidUrl returns false for null, so a banner with no video skips the
                // analytics event but still calls onClick.
                if (URLUtil.isValidUrl(videoUrl)) {
                    VideoAnalyticHelper.sendVideoAnalyticsEvent(
                        root.context,
                        EventName.VIDEO_TITLE_PRESSED,
                        itemId,
                        analyticBundle
                    )
                }
                onClick(itemId)
            }
        }
    }

    private fun displayOnFullScreenView(context: Context, id: String, url: String) {
        FullScreenVideoPlayerActivity.startFullScreenVideoPlayerActivity(
            context,
            id,
            url,
            analyticBundle
        )
    }
}
