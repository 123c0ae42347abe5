/*
 * A coloured banner with a title, a label and up to two buttons, whose background tint is chosen
 * by State. Each constructor tints the text with the configured content font colour when one is
 * set and wires both buttons to forward clicks to onPositiveClick and onNegativeClick. It then
 * reads the XML attributes through getAttrs. The click lambdas read the listener properties at
 * click time, so callers can assign them after construction. The button row shows only when a
 * button text is given, either through attributes or through setButtonLabels.
 */
package com.dalteza.fusionapplication.customview

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.formfields.TextViewDelegate
import com.dalteza.fusionapplication.databinding.ViewInfoLabelBinding
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.displayValidText
import com.dalteza.fusionapplication.utility.extensions.isValid

class InfoLabelView : FrameLayout {
    private val binding: ViewInfoLabelBinding =
        ViewInfoLabelBinding.inflate(LayoutInflater.from(context), this, true)

    var label by TextViewDelegate(binding.warningLabel)
    var title by TextViewDelegate(binding.warningTitle)

    var onPositiveClick: OnClickListener? = null
    var onNegativeClick: OnClickListener? = null

    constructor(context: Context) : super(context) {
        // A null colour leaves the layout's own text colours on the label and both buttons.
        val colour = Utility.getCbreConfig(getContext()).theme.stylesheet_content_font_colour?.toInt()
        colour?.let {
            binding.warningLabel.setTextColor(it)
            binding.btnNegative.setTextColor(it)
            binding.btnPositive.setTextColor(it)
        }

        binding.btnPositive.setOnClickListener {
            onPositiveClick?.onClick(it)
        }
        binding.btnNegative.setOnClickListener {
            onNegativeClick?.onClick(it)
        }

        getAttrs(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val colour = Utility.getCbreConfig(getContext()).theme.stylesheet_content_font_colour?.toInt()
        colour?.let {
            binding.warningLabel.setTextColor(it)
            binding.btnNegative.setTextColor(it)
            binding.btnPositive.setTextColor(it)
        }

        binding.btnPositive.setOnClickListener {
            onPositiveClick?.onClick(it)
        }
        binding.btnNegative.setOnClickListener {
            onNegativeClick?.onClick(it)
        }

        getAttrs(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        val colour = Utility.getCbreConfig(getContext()).theme.stylesheet_content_font_colour?.toInt()
        colour?.let {
            binding.warningLabel.setTextColor(it)
            binding.btnNegative.setTextColor(it)
            binding.btnPositive.setTextColor(it)
        }

        binding.btnPositive.setOnClickListener {
            onPositiveClick?.onClick(it)
        }
        binding.btnNegative.setOnClickListener {
            onNegativeClick?.onClick(it)
        }

        getAttrs(context, attrs)

    }

    private fun getAttrs(
        context: Context,
        attrs: AttributeSet?,
    ) {
        // Attributes are read by index into the InfoLabelView styleable: 0 is the label, 1 the
        // negative text, 2 the positive text, 3 the state and 4 the title. The array is recycled
        // once every value is read.
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.InfoLabelView)

        label = typedArray.getText(0)
        title = typedArray.getText(4)

        val btnPositiveText = typedArray.getString(2)
        binding.btnPositive.displayValidText(btnPositiveText)
        val btnNegativeText = typedArray.getString(1)
        binding.btnNegative.displayValidText(btnNegativeText)
        binding.buttonContainer.visibility =
            if (btnPositiveText.isValid() || btnNegativeText.isValid()) VISIBLE else GONE

        // -1 marks the state attribute as absent, which leaves state at its WARNING default.
        val state = typedArray.getInt(3, -1)
        if (state >= 0) {
            this.state = State.fromInt(state)
        }

        typedArray.recycle()
    }

    /**
     * Only changes the positive button text; the button row's visibility stays as getAttrs left
     * it.
     */
    fun setPositiveLabel(positive: String){
        binding.btnPositive.displayValidText(positive)
    }
    fun setButtonLabels(positive: String, negative: String? = null) {
        binding.btnPositive.displayValidText(positive)
        binding.btnNegative.displayValidText(negative)
        // The row is shown even when both texts are invalid.
        binding.buttonContainer.visibility = VISIBLE
    }

    enum class State(val typeInt: Int) {
        ERROR(0), WARNING(1), INFO(2), SUCCESS(3);

        companion object {
            /**
             * Unknown values fall back to INFO, e.g. fromInt(7) returns INFO.
             */
            fun fromInt(type: Int): State {
                return values().find { it.typeInt == type } ?: INFO
            }
        }
    }

    /**
     * Assigning runs updateState, which retints the container. The WARNING initializer does not go
     * through the setter, so no tint is applied until state is assigned.
     */
    var state = State.WARNING
        set(value) {
            field = value
            updateState()
        }

    /**
     * Maps each State to one background colour resource and applies it to the container as a
     * single-colour tint list.
     */
    private fun updateState() {
        binding.container.backgroundTintList = when (state) {
            State.ERROR -> ColorStateList.valueOf(context.getColor(R.color.error_background))
            State.WARNING -> ColorStateList.valueOf(context.getColor(R.color.warning_background))
            State.INFO -> ColorStateList.valueOf(context.getColor(R.color.info_background))
            State.SUCCESS -> ColorStateList.valueOf(context.getColor(R.color.success_background))
        }
    }
}
