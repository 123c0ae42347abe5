/*
 * Shows one attached image as a thumbnail with slightly rounded corners and reports taps on it to
 * the caller with the same URL. Each constructor inflates the layout and attaches it to this
 * frame, so the binding exists before setImage runs. setImage then loads the URL and installs the
 * click listener.
 */
package com.dalteza.fusionapplication.feature.customfields.view.qrscanner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.dalteza.fusionapplication.databinding.ViewEventImageCustomFieldResponseBinding
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.load
import com.dalteza.fusionapplication.utility.picasso.RoundedTransformation

/** Custom field image view to display attached image of a custom field. */
class CustomFieldImageView : FrameLayout {
    private val binding: ViewEventImageCustomFieldResponseBinding

    constructor(context: Context) : super(context) {
        binding = ViewEventImageCustomFieldResponseBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ViewEventImageCustomFieldResponseBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = ViewEventImageCustomFieldResponseBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * The corner radius is 3dp converted to pixels for the current screen density, so the rounding
     * looks the same size on every display.
     */
    fun setImage(url: String, onImageClicked: (url: String) -> Unit) {

        val roundedTransformation = RoundedTransformation(
            Utility.getPixelFromDp(
                3f,
                context
            ).toInt(),
            0
        )

        binding.imageThumbnail.load(url, transformation = roundedTransformation)

        // A view holds one click listener, so calling setImage again replaces the earlier callback
        // as well as the image.
        binding.imageThumbnail.setOnClickListener {
            onImageClicked.invoke(url)
        }
    }
}
