/*
 * Shows one chosen image as a rounded 50dp thumbnail with a remove button. setUri loads the image
 * with Picasso and sends taps on the thumbnail and on the button to the same callback with that
 * Uri.
 */
package com.dalteza.fusionapplication.customview.formfields

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.dalteza.fusionapplication.databinding.ViewImageOptionBinding
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.isContentUri
import com.dalteza.fusionapplication.utility.picasso.RotationTransformation
import com.dalteza.fusionapplication.utility.picasso.RoundedTransformation
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation

class ImageOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr){
    private val binding: ViewImageOptionBinding = ViewImageOptionBinding.inflate(
        LayoutInflater.from( context),
        this,
        true
    )

    fun setUri(uri: Uri, onRemoveClicked: (Uri) -> Unit){
        // A 3dp corner radius is converted to pixels for the rounded transformation.
        val corner = Utility.getPixelFromDp(3f, context).toInt()
        val transformations = mutableListOf<Transformation>(
            RoundedTransformation(corner, 0)
        )
        // Rotation is added only when isContentUri returns false, so other Uris get rounding
        // alone.
        if (!uri.isContentUri()){
            transformations.add(
                RotationTransformation(uri, context)
            )
        }
        // The image is resized to a 50dp square and then center-cropped to fill the view. Picasso
        // applies the transformations in list order, so rounding runs before rotation.
        Picasso.get()
            .load(uri)
            .resize(Utility.getPixelFromDp(50f, context).toInt(), Utility.getPixelFromDp(50f, context).toInt())
            .centerCrop()
            .transform(transformations)
            .into(binding.imageView)
        // Each call replaces both listeners, so after the view is rebound the latest Uri and
        // callback are used.
        binding.imageView.setOnClickListener {
            onRemoveClicked(uri)
        }
        binding.btnRemove.setOnClickListener {
            onRemoveClicked(uri)
        }
    }
}
