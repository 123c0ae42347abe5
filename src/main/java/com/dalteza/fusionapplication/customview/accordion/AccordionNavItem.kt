/*
 * Rows are made in layouts through the textNav attribute, or in code through the secondary
 * constructor, which also keeps an icon name. setText with isMandatory appends the marker, while
 * plain setText shows the text as given.
 */
package com.dalteza.fusionapplication.customview.accordion

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.AccordionNavItemBinding

/** A tappable text row inside an accordion; a mandatory item ends with " *". */
class AccordionNavItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val binding = AccordionNavItemBinding.inflate(LayoutInflater.from(context), this)

    /** The icon name is kept for the row's owner; the row itself shows only its text. */
    var iconName: String? = null
        private set

    init {
        // Clickable, so the row itself takes the taps and a click listener can be set on it.
        isClickable = true
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.AccordionNavItem).apply {
                binding.navText.text = getString(R.styleable.AccordionNavItem_textNav)
                recycle()
            }
        }
    }

    constructor(context: Context, text: String?, iconName: String?) : this(context) {
        setText(text)
        this.iconName = iconName
    }

    fun setText(text: String?) {
        binding.navText.text = text
    }

    fun setText(text: String?, isMandatory: Boolean) {
        // For example, "Name" becomes "Name *", and a null text gives just " *".
        binding.navText.text = if (isMandatory) "${text.orEmpty()} *" else text
    }

    fun setTextColor(color: Int) {
        binding.navText.setTextColor(color)
    }
}
