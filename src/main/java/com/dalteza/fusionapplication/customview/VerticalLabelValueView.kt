/*
 * The label comes from the label attribute or from setLabel, and the value from setValue. The
 * view's own visibility follows the value.
 */
package com.dalteza.fusionapplication.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.ViewVerticalLabelValueBinding

/** A label above its value; a blank value hides the whole view. */
class VerticalLabelValueView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Inflating with this as the parent puts the label and value views directly under this
     * vertical LinearLayout.
     */
    private val binding = ViewVerticalLabelValueBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Exposed so screens can style the value text. Text set through it skips the blank check in
     * setValue.
     */
    val valueView: CustomTextView get() = binding.valueView

    init {
        orientation = VERTICAL
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.VerticalLabelValueView).apply {
                binding.labelView.text = getString(R.styleable.VerticalLabelValueView_label)
                // The TypedArray is recycled right after the label is read.
                recycle()
            }
        }
    }

    fun setLabel(label: CharSequence?) {
        binding.labelView.text = label
    }

    fun setValue(value: CharSequence?) {
        binding.valueView.text = value
        // For example, null, empty or spaces-only text hides the view, and any other text shows it
        // again.
        isVisible = !value.isNullOrBlank()
    }
}
