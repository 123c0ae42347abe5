/*
 * Accordion header view that inflates its layout into itself and draws a rounded background tinted
 * with the header colour. It swaps the arrow between up and down to show whether its section is
 * open. The owner calls setHeader for the label and expandLayout on each toggle; the view starts
 * collapsed.
 */
package com.dalteza.fusionapplication.feature.sine

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.SineRequestAccordionHeaderLayoutBinding

class SineRequestAccordionHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private var drawableBackgroundColor: Int
    private var binding: SineRequestAccordionHeaderLayoutBinding

    init {
        binding = SineRequestAccordionHeaderLayoutBinding
            .inflate(LayoutInflater.from(context), this)
        drawableBackgroundColor =
            ResourcesCompat.getColor(resources, R.color.sine_accordion_header, null)
        background = AppCompatResources.getDrawable(
            context,
            R.drawable.rounded_rectangle_dark_green
        )

        // The tint overrides the drawable's own colour, so the dark-green shape is drawn in the
        // accordion header colour.
        backgroundTintList = ColorStateList.valueOf(drawableBackgroundColor)
        expandLayout(false)
    }

    fun expandLayout(expand: Boolean) {
        binding.headerArrow
            .setImageResource(if (expand) R.drawable.up_arrow else R.drawable.down_arrow)
    }

    fun setHeader(text: String) {
        binding.headerText.text = text
    }

}
