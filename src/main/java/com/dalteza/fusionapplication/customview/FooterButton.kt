/*
 * Wraps an inflated button layout in a LinearLayout and forwards clicks and the enabled state to
 * the inner button. It can also show a counter with remove and add controls. Each constructor
 * inflates the binding and sets a bounds outline. It then wires the text delegate and the button
 * reference, and finally reads the XML attributes, which also attaches the counter click
 * listeners. Writing count or max refreshes the enabled state of the counter buttons, and counter
 * clicks write count before notifying countListener. When attached, the view walks up its parents
 * to decide between an elevated, bordered look and a flat one.
 */
package com.dalteza.fusionapplication.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.formfields.TextViewDelegate
import com.dalteza.fusionapplication.databinding.ViewFooterButtonBinding
import com.dalteza.fusionapplication.utility.Utility

/**
 * A floating footer button view with an optional "+/– count selector".
 *
 * @see R.layout.view_footer_button
 */
class FooterButton : LinearLayout {

    /**
     * Interface for listening to changes in the count value.
     */
    fun interface CountListener {
        /**
         * Invoked when the count value is updated.
         *
         * @param count the new count value.
         */
        fun onUpdate(count: Int)
    }

    private val binding: ViewFooterButtonBinding

    constructor(context: Context) : super(context) {
        binding = ViewFooterButtonBinding.inflate(LayoutInflater.from(context), this, true)
        outlineProvider = ViewOutlineProvider.BOUNDS

        // Both fields must be set before applyAttributes, since it writes text through
        // textDelegate.
        textDelegate = TextViewDelegate(binding.button)
        buttonView = binding.button
        applyAttributes(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ViewFooterButtonBinding.inflate(LayoutInflater.from(context), this, true)
        outlineProvider = ViewOutlineProvider.BOUNDS

        textDelegate = TextViewDelegate(binding.button)
        buttonView = binding.button
        applyAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        binding = ViewFooterButtonBinding.inflate(LayoutInflater.from(context), this, true)
        outlineProvider = ViewOutlineProvider.BOUNDS

        textDelegate = TextViewDelegate(binding.button)
        buttonView = binding.button
        applyAttributes(attrs)
    }

    /**
     * Delegate to control the text value of the [FooterButton] button view.
     */
    private val textDelegate: TextViewDelegate

    /**
     * Read-only accessor for the inner button view of this [FooterButton].
     */
    val buttonView: CustomMaterialButton

    /**
     * Setting count from code updates the label and button states but does not notify
     * countListener, and it is not clamped to 1 or max. Only the counter clicks call the listener.
     */
    var count: Int = 0
        set(value) {
            field = value
            binding.countLabel.text = value.toString()
            updateButtonStates()
        }

    var text: CharSequence?
        get() = textDelegate.getValue(this, ::text)
        set(value) = textDelegate.setValue(this, ::text, value)

    /**
     * While max is null, updateButtonStates leaves addBtn's enabled state as it was.
     */
    var max: Int? = null
        set(value) {
            field = value
            updateButtonStates()
        }

    var countListener: CountListener? = null

    private fun applyAttributes(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.FooterButton).apply {
            text = getString(R.styleable.FooterButton_text)
            // showCounter defaults to false, so the counter stays hidden unless the attribute
            // turns it on.
            binding.controls.visibility = when (getBoolean(R.styleable.FooterButton_showCounter, false)) {
                true -> View.VISIBLE
                false -> View.GONE
            }

            // Starting at 1 leaves removeBtn disabled, because it needs count above 1. With the
            // counter hidden, count stays 0.
            if (binding.controls.visibility == View.VISIBLE) count = 1

            // Releases the TypedArray; no attribute may be read from it after this.
            recycle()
        }

        binding.removeBtn.setOnClickListener {
            // Clamps at 1, so from count 1 the result is max(0, 1) = 1, and the listener still
            // receives 1.
            count = Math.max(count - 1, 1)
            countListener?.onUpdate(count)
        }
        binding.addBtn.setOnClickListener {
            // There is no max check here. For example, with max 3, going from count 2 to 3 makes
            // updateButtonStates disable addBtn, which stops further clicks.
            count += 1
            countListener?.onUpdate(count)
        }
    }

    /**
     * Only the inner button gets the listener, so taps on the counter or border don't trigger it.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        binding.button.setOnClickListener(l)
    }

    /**
     * Only the inner button's enabled state changes; the counter buttons and the layout's own
     * enabled flag are left as they are.
     */
    override fun setEnabled(enabled: Boolean) {
        binding.button.isEnabled = enabled
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The loop stops at the ancestor whose parent is null, so that topmost ancestor itself is
        // never tested.
        var parent = getParent()
        var needsBorder = true
        while (parent.getParent() != null) {
            if (parent is ScrollView || parent is NestedScrollView || parent is RecyclerView) {
                needsBorder = false
                break
            }
            parent = parent.getParent()
        }
        // Outside any ScrollView, NestedScrollView or RecyclerView the view gets 8dp elevation and
        // a visible border; inside one it gets 0 and the border is hidden.
        val textElevation = if (needsBorder) 8f else 0f
        elevation = Utility.getPixelFromDp(textElevation, context)
        binding.border.visibility = if (textElevation > 0) View.VISIBLE else View.GONE
    }

    /**
     * Control the visual state for the disabled button.
     *
     * @param disabled true to set the disabled color state otherwise false.
     */
    fun setFakeDisabled(disabled: Boolean) {
        // This only recolors the button; it stays enabled and clickable.
        if (disabled) {
            binding.button.updateButtonColor(resources.getString(R.string.material_btn_color_disabled))
        } else {
            binding.button.updateButtonColor(null)
        }
    }

    /**
     * Make the secondary button visible with a specific [buttonLabel].
     *
     * @param buttonLabel the button label.
     * @param onClick your secondary click action.
     */
    fun setSecondaryButton(buttonLabel: String, onClick : () -> Unit) {
        binding.secondaryButton.text = buttonLabel
        binding.secondaryButton.visibility = View.VISIBLE
        // Each call replaces the previous secondary click action.
        binding.secondaryButton.setOnClickListener  {
            onClick.invoke()
        }
    }

    private fun updateButtonStates() {
        // For example, count 1 disables removeBtn and count 2 enables it. With max 5, count 5
        // disables addBtn and count 4 enables it.
        binding.removeBtn.isEnabled = count > 1
        max?.let {
            binding.addBtn.isEnabled = count < it
        }
    }

}
