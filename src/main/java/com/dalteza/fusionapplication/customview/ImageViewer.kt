/*
 * Shows a remote image as an overlay on a translucent black background, scaled to fit the
 * available space, and hides itself again when tapped. displayImage hands the URL to Picasso with
 * resizingTarget as the destination. When the bitmap arrives, onBitmapLoaded picks a target size
 * from the bitmap's orientation, resizes the bitmap and puts it in expandedImage. It then makes
 * the view visible and pins the image view's height to the resized bitmap. The tap listener clears
 * the image and sets the view to GONE, so each displayImage starts from an empty view.
 */
package com.dalteza.fusionapplication.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.ViewImageViewerBinding
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.resize
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class ImageViewer : ConstraintLayout {

    private val binding: ViewImageViewerBinding

    /**
     * Held in a field so the Target stays strongly referenced for the whole load. The failure and
     * prepare callbacks do nothing, so a failed load leaves the view's visibility unchanged.
     */
    private val resizingTarget = object : Target {
        override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {

        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

        }

        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
            val margin = resources.getDimension(R.dimen.event_scan_image_margin).toInt()
            val closeMargin = resources.getDimension(R.dimen.event_scan_close_margin).toInt()
            val closeSize = resources.getDimension(R.dimen.event_scan_close_size).toInt()
            // Portrait images are sized to the parent's height, landscape ones to this view's width
            val targetSize = if (bitmap.height > bitmap.width) (binding.root.parent as? View ?: binding.root).height - ((margin + closeMargin + closeSize) * 2) else binding.root.width - (margin * 2)
            val bitmapResized = bitmap.resize(targetSize, true)

            binding.expandedImage.setImageBitmap(bitmapResized)
            this@ImageViewer.visibility = View.VISIBLE
            // The height is set explicitly so the image view's height follows the resized bitmap.
            binding.expandedImage.updateLayoutParams<ConstraintLayout.LayoutParams> {
                height = bitmapResized.height
            }

        }
    }

    /**
     * Each constructor repeats the same setup: inflate the layout into this view, apply 16dp
     * padding on every side and set the semi-transparent black background.
     */
    constructor(context: Context) : super(context) {
        binding = ViewImageViewerBinding.inflate(LayoutInflater.from(getContext()), this)
        Utility.getPixelFromDp(16f, getContext()).toInt().let {
            setPadding(it, it, it, it)
        }
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black_alpha_60))
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ViewImageViewerBinding.inflate(LayoutInflater.from(getContext()), this)
        Utility.getPixelFromDp(16f, getContext()).toInt().let {
            setPadding(it, it, it, it)
        }
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black_alpha_60))
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        binding = ViewImageViewerBinding.inflate(LayoutInflater.from(getContext()), this)
        Utility.getPixelFromDp(16f, getContext()).toInt().let {
            setPadding(it, it, it, it)
        }
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black_alpha_60))
    }

    fun displayImage(imageUrl: String?) {
        Picasso.get()
            .load(imageUrl)
            .into(resizingTarget)

        binding.root.setOnClickListener {
            binding.expandedImage.setImageDrawable(null)
            this.visibility = View.GONE
        }


    }
}
