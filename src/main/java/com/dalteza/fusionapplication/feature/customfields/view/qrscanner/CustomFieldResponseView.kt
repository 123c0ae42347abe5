/*
 * Shows one completed custom field: its title, its text value, a row for each selected option and
 * thumbnails of any attached files. Option rows are appended directly to this vertical layout
 * after the inflated content. Images go into imagesContainer, which stays hidden when there are no
 * files.
 */
package com.dalteza.fusionapplication.feature.customfields.view.qrscanner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.databinding.ViewEventCustomFieldResponseBinding
import com.dalteza.fusionapplication.feature.customfields.model.CompletedFieldOption
import com.dalteza.fusionapplication.feature.customfields.model.UploadedFileDetails
import com.dalteza.fusionapplication.utility.extensions.displayValidText

/**
 * Custom field response view to display the completed/selected custom field option and list of attached images.
 */
class CustomFieldResponseView : LinearLayout {
    private val binding: ViewEventCustomFieldResponseBinding

    /**
     * This nested fun interface is a separate type from the top-level ImageTappedListener, so
     * callers pass lambdas to bridge the two.
     */
    fun interface ImageTappedListener {
        fun onImageTapped(url: String)
    }

    constructor(context: Context?) : super(context) {
        binding = ViewEventCustomFieldResponseBinding.inflate(LayoutInflater.from(context), this)
        this.orientation = LinearLayout.VERTICAL
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        binding = ViewEventCustomFieldResponseBinding.inflate(LayoutInflater.from(context), this)
        this.orientation = LinearLayout.VERTICAL
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
    ) {
        binding = ViewEventCustomFieldResponseBinding.inflate(LayoutInflater.from(context), this)
        this.orientation = LinearLayout.VERTICAL
    }

    fun setResponse(title: String, content: String?, choices: List<CompletedFieldOption>?, files: List<UploadedFileDetails>?, imageTappedListener: ImageTappedListener?) {
        binding.labelResponseTitle.text = title
        binding.contentField.displayValidText(content)

        // One nonzero cost turns the cost column on for every option, so rows stay aligned. For
        // example, costs 0 and 2.5 both show a cost. With null choices or all costs at zero, the
        // column is hidden.
        val hasCost = choices?.any { choice -> choice.cost != 0f } ?: false

        // Rows are added after existing children, so a second call duplicates options rather than
        // replacing them.
        choices?.forEach { option ->
            val responseView = CustomFieldListResponseView(context)
            responseView.setResponse(option, hasCost)
            this.addView(responseView)
        }

        files?.forEach { file ->
            val uploadedImageView = CustomFieldImageView(context)
            uploadedImageView.setImage(file.url) { url ->
                imageTappedListener?.onImageTapped(url)
            }
            binding.imagesContainer.addView(uploadedImageView)
        }
        // Null or empty files hide the container.
        binding.imagesContainer.isVisible = files.isNullOrEmpty().not()
    }
}
