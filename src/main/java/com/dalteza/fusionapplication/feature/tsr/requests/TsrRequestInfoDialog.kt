/*
 * Shows one job's details in a dialog: a title built from its fault and category, its customer
 * reference, its job detail and, when the photo string is not blank, a photo loaded with Picasso.
 * newInstance stores the Job in the arguments, onCreate reads it back, and onViewCreated fills the
 * views. The photo load is posted until after layout, and onDestroyView cancels it.
 */
package com.dalteza.fusionapplication.feature.tsr.requests

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreDialogFragment
import com.dalteza.fusionapplication.databinding.DialogTsrRequestBinding
import com.dalteza.fusionapplication.feature.tsr.model.Job
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.blankToNull
import com.dalteza.fusionapplication.utility.extensions.expandTouchArea
import com.dalteza.fusionapplication.utility.picasso.SimpleTarget
import com.squareup.picasso.Picasso
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class TsrRequestInfoDialog : CbreDialogFragment(R.layout.dialog_tsr_request) {

    companion object {
        @JvmStatic
        fun newInstance(request: Job): TsrRequestInfoDialog = TsrRequestInfoDialog().apply {
            // The key "request" must match the key that onCreate reads back.
            arguments = bundleOf("request" to request)
        }
    }

    private val binding by viewBinding(DialogTsrRequestBinding::bind)

    // for all images, resize the imageview to match the aspect ratio of the resource
    private val resizingTarget = object : SimpleTarget() {
        // The height is the view's current width times height/width. For example, a 400x300 bitmap
        // in an 800 px wide view gives a ratio of 0.75 and a height of 600. The cast requires the
        // image's parent to be a LinearLayout.
        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
            val ratio: Float = bitmap.height.toFloat() / bitmap.width
            binding.image.layoutParams = (binding.image.layoutParams as LinearLayout.LayoutParams).apply {
                height = (binding.image.width * ratio).toInt()
            }
            binding.image.setImageBitmap(bitmap)
        }
    }

    /**
     * Set in onCreate and read in onViewCreated, so any access before onCreate throws.
     */
    private lateinit var request: Job

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        request = requireArguments().run {
            // A missing key or a value that is not a Job fails fast instead of leaving request
            // unset.
            if (!containsKey("request")) throw IllegalArgumentException("Bundle has no key request")
            get("request") as? Job ?: error("Wrong type found in Bundle for key request")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.requestTitleLabel.text = getString(R.string.tsr_request_title, request.tsr.fault, request.tsr.category)
        binding.requestIdLabel.text = request.tsr.customerReference
        binding.detailsLabel.text = request.tsr.jobDetail
        // A blank photo hides both the header and the image.
        binding.tsrImageHeader.visibility = if (request.tsr.photo.isBlank()) View.GONE else View.VISIBLE
        binding.image.visibility = if (request.tsr.photo.isBlank()) View.GONE else View.VISIBLE
        // Posting waits for layout, so the image width used in the resize is measured and not
        // zero.
        binding.image.post { displayImage(request.tsr.photo) }
        binding.closeBtn.expandTouchArea(binding.container, Utility.getPixelFromDp(16f, context))
        binding.closeBtn.setOnClickListener { dismiss() }
    }

    override fun onDestroyView() {
        // Cancelling first keeps a late bitmap from touching the binding after the view is gone.
        Picasso.get().cancelRequest(resizingTarget)
        super.onDestroyView()
    }

    private fun displayImage(imageUrl: String) {
        Picasso.get()
            .load(imageUrl.blankToNull())
            .into(resizingTarget)
    }
}
