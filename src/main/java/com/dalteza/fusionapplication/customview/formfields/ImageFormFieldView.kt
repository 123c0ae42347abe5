/*
 * A form field that lets the user pick images from a bottom sheet and shows them either as one
 * large preview when max is 1 or as a row of removable thumbnails when max is above 1. Picked URIs
 * go from the selection listener into processImageUris, which drops duplicates and builds the
 * views. Each add or remove goes through updateUris, which toggles a URI in the value's localFiles
 * list. Any change there clears remoteIds, so requiresUploading stays true until updateValue
 * stores the uploaded file IDs. The value is kept across recreation through a Bundle.
 */
package com.dalteza.fusionapplication.customview.formfields

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.ImageSelectionBottomSheet
import com.dalteza.fusionapplication.customview.ImageSelectionListener
import com.dalteza.fusionapplication.databinding.ViewImageFieldBinding
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.expandTouchArea
import com.dalteza.fusionapplication.utility.picasso.RotationTransformation
import com.dalteza.fusionapplication.utility.picasso.RoundedTransformation
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation
import kotlin.math.min
import kotlin.properties.Delegates

class ImageFormFieldView : LinearLayout, FormFieldView {
    /**
     * When this is null, tapping the add button does nothing; only the two-argument constructor or
     * an outside caller sets it.
     */
    var fragmentManager: FragmentManager? = null
    private val binding: ViewImageFieldBinding =
        ViewImageFieldBinding.inflate(LayoutInflater.from(context), this)
    private val selectionListener = ImageSelectionListener(::processImageUris)
    var hasTextArea = false

    override var fieldId by ViewIdDelegate(this)
    override var label by FormFieldDelegate(binding.labelView, null, R.string.custom_field_hint_enter)
    override var isMandatory by MandatoryDelegate(binding.labelView)
    /**
     * processImageUris runs before field is assigned, so it still reads the old, empty value.
     * Views are rebuilt only on the change from no local files to some, such as restoring a saved
     * value onto a fresh field.
     */
    override var value: FormFieldValue = FormFieldValue.ImagesValue(ArrayList(), ArrayList(), "")
        set(newVal) {
            val oldVal = field
            //Show the images of the new value if none were selected yet
            if(oldVal is FormFieldValue.ImagesValue
                && oldVal.localFiles.isEmpty()
                && newVal is FormFieldValue.ImagesValue
                && newVal.localFiles.isNotEmpty()) {
                    processImageUris(newVal.localFiles)
                }
            field = newVal
        }
    override var isBold by BoldDelegate(binding.labelView)
    override var enableInput by EnableDelegate(binding.btnAddPhoto)
    /**
     * Inside the observer, max already holds the new value, so the check matches toValue. Values
     * of 0 or below leave the label and button text as they were.
     */
    var max: Int by Delegates.observable(1) { _, _, toValue ->
        //If max is a positive value, show label
        if(max > 0) {
            binding.labelView.text = resources.getString(R.string.custom_field_max, label, toValue)
            //Re-apply mandatory if set
            if(isMandatory) {
                // The label text was just overwritten, so the mandatory flag is set again so
                // MandatoryDelegate applies it to the new text.
                isMandatory = true
            }
            binding.btnAddPhoto.text = if(toValue == 1) {
                resources.getString(R.string.custom_field_add_photo)
            } else {
                resources.getString(R.string.custom_field_add_photos)
            }
        }
    }
    var textAreaLabel: String by Delegates.observable("") { _, _, newValue ->
        binding.textArea.label = newValue
    }
    /**
     * Values below 1 are ignored, so the text area keeps the 300 limit set in init.
     */
    var maximumCharacters: Int by Delegates.observable(0) { _, oldValue, newValue ->
        if(newValue >= 1) {
            binding.textArea.maximumCharacters = newValue
        }
    }

    companion object {}

    init {
        orientation = VERTICAL
        binding.btnRemove.expandTouchArea(this, Utility.getPixelFromDp(24f, context))
        // The sheet gets the current max, so it knows how many images it may return.
        binding.btnAddPhoto.setOnClickListener {
            fragmentManager?.let { fm ->
                ImageSelectionBottomSheet
                    .newInstance(selectionListener, max)
                    .show(fm, null)
            }
        }

        binding.textArea.maximumCharacters = 300
    }

    constructor(context: Context?) : this(context, null)

    /**
     * This path skips applyAttributes, so max stays 1 and the label keeps its delegate default.
     */
    constructor(context: Context?, fragmentManager: FragmentManager) : super(context) {
        this.fragmentManager = fragmentManager
    }

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        // The attributes are read by position: label, then mandatory flag, then max with a default
        // of 1.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.ImageFormFieldView)

        label = attributes.getString(0)
        isMandatory =
            attributes.getBoolean(1, false)

        max = attributes.getInt(2, 1)

        attributes.recycle()
    }

    /**
     * An optional field never reports an error, even when it is empty.
     */
    override fun shouldShowError(): Boolean = isMandatory && !value.valueExists()

    override fun showError(error: String?) {
        // A null error falls back to a formatted message that uses the label.
        binding.imageWarningLabelView.label = error
            ?: resources.getString(R.string.custom_field_error, label)
        binding.imageWarningLabelView.visibility = View.VISIBLE
    }

    override fun hideError() {
        binding.imageWarningLabelView.visibility = View.GONE
    }

    /**
     * In single mode the button stays enabled so a new pick replaces the image. Otherwise it is
     * enabled only while there is room, e.g. max 3 with 3 files disables it.
     */
    private fun updateButton() {
        val imagesValue = value as FormFieldValue.ImagesValue
        //Disable button and selected images count (if multiple mode) hit the max limit
        binding.btnAddPhoto.isEnabled = (max == 1 || imagesValue.localFiles.size < max)
    }

    private fun processImageUris(imageUris: ArrayList<Uri>) {
        // removeAll changes the caller's list in place.
        val imagesValue = value as FormFieldValue.ImagesValue
        //Make sure we don't process images that were already added!
        imageUris.removeAll(imagesValue.localFiles.toSet())

        when {
            // With max 5, 3 existing files and 4 new URIs, min(2, 4) gives 2 views, and the other
            // 2 URIs are dropped.
            max > 1 -> {
                //Build all image children views
                val numberOfImagesToAdd = min(max - imagesValue.localFiles.size, imageUris.size)
                for(i in 0 until numberOfImagesToAdd) {
                    buildImageView(imageUris[i])
                }
                setSingleMode(false)
            }
            // Only the first URI is used. When max is 0 or below, no views are built, but the
            // button state is still updated.
            max == 1 && imageUris.isNotEmpty() -> {
                updateSingleImageView(imageUris.first())
                setSingleMode(true)
            }
        }

        updateButton()
    }

    private fun updateSingleImageView(uri: Uri) {
        val imagesValue = value as FormFieldValue.ImagesValue
        //Apply to single image view
        binding.singleImageView.setImageBitmap(null)
        // The list is cleared before updateUris, so the toggle always adds this URI and the list
        // holds just one entry.
        imagesValue.localFiles.clear()
        updateUris(uri)

        // Before layout the width is 0, so the screen width is used instead. The image is cropped
        // to a square half that size and is never scaled up.
        val width = if(this.width != 0) this.width else context.resources.displayMetrics.widthPixels
        Picasso.get().load(uri)
            .resize(width / 2, width / 2)
            .onlyScaleDown()
            .centerCrop()
            .transform(listOf<Transformation>(
                RoundedTransformation(Utility.getPixelFromDp(3f, context).toInt(), 0),
                RotationTransformation(uri, context)
            ))
            .into(binding.singleImageView)

        //Remove URI on remove button tap
        binding.btnRemove.setOnClickListener {
            // The URI is in the list, so the toggle removes it.
            updateUris(uri)
            binding.singleImageContainer.visibility = View.GONE //Remove image
            updateButton()
        }
    }

    private fun buildImageView(imageUri: Uri) {
        val imageView = ImageOptionView(context)
        // The URI is added before the view exists. The removal callback toggles the same URI back
        // out.
        updateUris(imageUri)
        imageView.setUri(imageUri
        ) {
            //If image is removed remove the URI
            updateUris(it)
            binding.multiImagesContainer.removeView(imageView)
            updateButton()
        }
        binding.multiImagesContainer.addView(imageView)
    }

    private fun setSingleMode(singleModeEnabled: Boolean) {
        //Single mode, show single image, hide rest (multiple/button)
        binding.singleImageContainer.visibility = if(singleModeEnabled) View.VISIBLE else View.GONE
        binding.multiImagesContainer.visibility = if(!singleModeEnabled) View.VISIBLE else View.GONE
    }

    /**
     * A URI that is already present is removed, and a new one is added, so callers use this single
     * method both to add and to remove.
     */
    private fun updateUris(uri: Uri) {
        val imagesValue = value as FormFieldValue.ImagesValue
        if (imagesValue.localFiles.contains(uri)) {
            imagesValue.localFiles.remove(uri)
        } else {
            imagesValue.localFiles.add(uri)
        }

        hideError()
        binding.textArea.visibility = if(hasTextArea && imagesValue.localFiles.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // When selecting new images we need to reset remote ids
        imagesValue.remoteIds.clear()
    }

    /**
     * The new value shares the current localFiles list. An empty list stays empty, so the value
     * setter never rebuilds views from here.
     */
    fun updateValue(fileIds: List<Long>) {
        val imagesValue = value as FormFieldValue.ImagesValue
        value =
            FormFieldValue.ImagesValue(imagesValue.localFiles, ArrayList(fileIds), binding.textArea.getText())
    }

    fun requiresUploading(): Boolean {
        val imagesValue = value as FormFieldValue.ImagesValue
        // This is true when local files exist but no IDs are stored yet. Any later add or remove
        // clears the IDs and makes it true again.
        return imagesValue.localFiles.isNotEmpty() && imagesValue.remoteIds.isEmpty()
    }

    //Save state since is a compound view
    override fun onSaveInstanceState(): Bundle =
        bundleOf("view_state" to super.onSaveInstanceState(), "customfield_value" to value)

    /**
     * A Bundle without the value key throws IllegalArgumentException, and a wrong type throws
     * IllegalStateException. Any other state goes straight to the superclass.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if(state is Bundle) {
            if(!state.containsKey("customfield_value")) {
                throw IllegalArgumentException("Bundle has no key ${"customfield_value"}")
            }
            // On a freshly created view this goes from an empty value to the saved files, so the
            // setter rebuilds the image views.
            value = state["customfield_value"] as? FormFieldValue
                ?: throw IllegalStateException("Wrong type found in Bundle for key ${"customfield_value"}")
            super.onRestoreInstanceState(state.getParcelable("view_state"))
        } else {
            super.onRestoreInstanceState(state)
        }
    }
}
