/*
 * Icon, title and arrow are inflated into this horizontal row. The accordion's owner sets the
 * title and icon, then calls expandLayout on each toggle, which only turns the arrow.
 */
package com.dalteza.fusionapplication.customview.accordion

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.databinding.AccordionHeaderLayoutBinding

/** The header row of an accordion: icon, title and an arrow that turns when it expands. */
class AccordionHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Inflating with this as the parent places the icon, text and arrow straight into this row.
     */
    private val binding = AccordionHeaderLayoutBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    /** The arrow at the end of the row; a screen may give it its own image. */
    val headerArrow get() = binding.headerArrow

    fun setHeader(text: String) {
        binding.headerText.text = text
    }

    /** A null image hides the icon. */
    fun setImage(drawable: Drawable?) {
        binding.headerIcon.setImageDrawable(drawable)
        binding.headerIcon.isVisible = drawable != null
    }

    fun expandLayout(expand: Boolean) {
        // At 180 degrees the arrow points the opposite way while expanded. The turn is immediate,
        // with no animation.
        binding.headerArrow.rotation = if (expand) 180f else 0f
    }
}
