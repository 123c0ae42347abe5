/*
 * Horizontal, page-snapping image carousel driven by an ImageSliderViewModel. load binds the
 * model, restores its saved position and sets up the indicator, the 1-based counter, the texts and
 * the play button. Each scroll then writes the first visible position back into the model,
 * prefetches the next image and refreshes the counter, so load must run before any scroll. On
 * attach the theme height applies unless an attribute disables it.
 */
package com.dalteza.fusionapplication.customview.imageslider

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.model.ThemeModel
import com.dalteza.fusionapplication.databinding.WidgetSlideImagesBinding
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.displayValidText
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.squareup.picasso.Picasso

class ImageSlider @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val themeModel: ThemeModel = Utility.getCbreConfig(getContext()).theme
    private val binding = WidgetSlideImagesBinding.inflate(LayoutInflater.from(getContext()), this, true)
    private var useStylesheetHeight = true
    private lateinit var imageSliderViewModel: ImageSliderViewModel
    var listener: ImageSliderListener? = null

    init {
        PagerSnapHelper().attachToRecyclerView(binding.slideImages)
        binding.slideImages.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // This is the first visible item, which mid-drag can be the page being scrolled
                // away from.
                imageSliderViewModel.scrollPosition = getCurrentPosition()
                preloadImage()
                updateCounter()
            }
        })
        applyAttributes(attrs)
    }

    fun applyAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.ImageSlider
        )

        // This is the first ImageSlider styleable attribute; it is true when absent, so the theme
        // height applies by default.
        useStylesheetHeight = typedArray.getBoolean(0, true)

        typedArray.recycle()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Only a positive theme height overrides the layout params; the float is truncated, so
        // 180.7 becomes 180 pixels.
        if (useStylesheetHeight && themeModel.stylesheet_card_image_height > 0f) {
            layoutParams.height = themeModel.stylesheet_card_image_height.toInt()
            requestLayout()
        }
    }

    @JvmOverloads
    fun load(images: ImageSliderViewModel, title: String? = null, subtitle: String? = null) {
        imageSliderViewModel = images
        // It is replaced on every load and lays out one extra width on each side, so neighbour
        // pages are built ahead.
        binding.slideImages.layoutManager = PreloadLayoutManager(context, LinearLayoutManager.HORIZONTAL)
        binding.slideImages.withItems(images.images)
        // Restores the position kept in the model, so reloading the same model reopens the last
        // page.
        binding.slideImages.scrollToPosition(images.scrollPosition)
        binding.slideImages.isNestedScrollingEnabled = false
        binding.slideIndicator.attachToRecyclerView(binding.slideImages)
        binding.slideIndicator.visibility = if (images.images.size > 1) VISIBLE else GONE
        binding.slideCounter.visibility = if (images.images.size > 1) VISIBLE else GONE
        binding.slideTitle.displayValidText(title)
        binding.slideSubtitle.displayValidText(subtitle)
        binding.playBtn.visibility = if (images.hasVideo) VISIBLE else GONE
        binding.playBtn.setOnClickListener {
            listener?.onImageClicked()
        }
        // The overlay appears whenever the play button or any text is shown.
        binding.imageOverlay.visibility = if (images.hasVideo || title.isValid() || subtitle.isValid()) VISIBLE else GONE
        updateCounter()
        preloadImage()
    }

    private fun updateCounter() {
        // The counter is 1-based: position 0 of 5 images passes 1 and 5 to the format string.
        binding.slideCounter.text = resources.getString(R.string.gallery_counter, imageSliderViewModel.scrollPosition + 1, imageSliderViewModel.images.size)
    }

    private fun preloadImage() {
        // Prefetches only the next image into Picasso's cache; at the last index, for example 4 of
        // 5, nothing is fetched.
        if (imageSliderViewModel.scrollPosition < imageSliderViewModel.images.size - 1) {
            Picasso.get().load(imageSliderViewModel.images[imageSliderViewModel.scrollPosition + 1].imageURL).fetch()
        }
    }

    private fun getCurrentPosition(): Int {
        return (binding.slideImages.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
    }

    fun interface ImageSliderListener {
        fun onImageClicked()
    }
}
