/*
 * Header view with a title, two subtitles and an image. The image comes either from a URL loaded
 * through load or from a Drawable. All three constructors inflate the layout and attach it to this
 * view, so binding is set however the view is created. setHeaderContent fills the texts through
 * setHeaderText and then sets the image. setTextLarge switches the title and first subtitle to
 * larger sizes.
 */
package com.dalteza.fusionapplication.customview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.ViewAdjustableImageHeaderBinding
import com.dalteza.fusionapplication.utility.extensions.displayValidText
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.dalteza.fusionapplication.utility.extensions.load
import com.dalteza.fusionapplication.utility.extensions.useTextSize

/**
 * [ConstraintLayout] with a [headerTitle], [headerSubtitle] and [headerImage]
 */
class AdjustableImageHeaderView : ConstraintLayout {

    private val binding: ViewAdjustableImageHeaderBinding

    constructor(context: Context) : super(context) {
        // Attaches the inflated layout directly to this ConstraintLayout.
        binding = ViewAdjustableImageHeaderBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        binding = ViewAdjustableImageHeaderBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        binding = ViewAdjustableImageHeaderBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Header Content with text and an image
     */
    fun setHeaderContent(
        heading: String? = null,
        subHeading: String? = null,
        imageUrl: String? = null,
        subHeadingTwo: String? = null
    ) {
        // The text is set before the image, and the image is set whether imageUrl is null or not.
        setHeaderText(heading, subHeading, subHeadingTwo)
        setImage(imageUrl)
    }

    /**
     * Header Content with text and an image (Drawable)
     */
    @JvmOverloads
    fun setHeaderContent(
        heading: String? = null,
        subHeading: String? = null,
        imageDrawable: Drawable? = null,
        subHeadingTwo: String? = null
    ) {
        setHeaderText(heading, subHeading, subHeadingTwo)
        setImage(imageDrawable)
    }

    /**
     * Sets image using Glide [load].
     * See [load].
     */
    fun setImage(imageUrl: String?) {
        binding.headerImage.load(imageUrl)
    }

    /**
     * Sets image from a [Drawable].
     */
    fun setImage(imageDrawable: Drawable?) {
        // A null drawable clears the current image.
        binding.headerImage.setImageDrawable(imageDrawable)
    }

    /**
     * Sets the [CustomTextView] for the header and subtitles.
     */
    private fun setHeaderText(heading: String?, subHeading: String?, subHeadingTwo: String?) {
        binding.headerTitle.displayValidText(heading)
        binding.headerSubtitle.displayValidText(subHeading)
        if (subHeadingTwo.isValid()){
            binding.headerSubtitle.maxLines =1
            binding.headerSubtitleTwo.maxLines =1
        }
        binding.headerSubtitleTwo.displayValidText(subHeadingTwo)
    }


    /**
     * Only the title and first subtitle change size; the second subtitle keeps its size.
     */
    fun setTextLarge() {
        binding.headerTitle.useTextSize(R.dimen.heading_2_text)
        binding.headerSubtitle.useTextSize(R.dimen.heading_4_text)
    }

}
