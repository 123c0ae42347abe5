/*
 * A tab view that inflates a layout with one text view, exposes its text as title, and switches
 * the text's color and typeface between active and inactive styles. CustomTabLayout builds these
 * views and calls setActive when tabs are selected or unselected.
 */
package com.dalteza.fusionapplication.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.formfields.TextViewDelegate
import com.dalteza.fusionapplication.databinding.ViewTabBinding

class CustomTabView : FrameLayout {
    /**
     * Inflated and attached to this view as a property initializer, so it exists whichever
     * constructor is used.
     */
    private val binding = ViewTabBinding.inflate(LayoutInflater.from(context), this, true)
    private val titleDelegate = TextViewDelegate(binding.tabViewText)

    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    /**
     * Reads and writes go through titleDelegate to binding.tabViewText.
     */
    var title: CharSequence? by titleDelegate

    /**
     * Active uses text_color with the semi_bold typeface; inactive uses text_grey_1 with the
     * regular one. Both typefaces are picked by string resource name.
     */
    fun setActive(active: Boolean) {
        if (active) {
            binding.tabViewText.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.text_color
                )
            )
            binding.tabViewText.setCustomTypeFace(resources.getString(R.string.semi_bold))
        } else {
            binding.tabViewText.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.text_grey_1
                )
            )
            binding.tabViewText.setCustomTypeFace(resources.getString(R.string.regular))
        }
    }
}
