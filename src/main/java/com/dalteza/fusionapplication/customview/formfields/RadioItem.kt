/*
 * A horizontal form row that pairs a custom radio button with a quantity and price control, plus
 * title and subtitle text. Taps on either text are forwarded to the radio. The radio tells
 * radioListener only when it becomes checked. Quantity changes reach radioListener through
 * quantityListener, which is attached only once setMaxQuantity runs; a quantity of one or more
 * also checks the radio. Cost is read from the quantity view.
 */
package com.dalteza.fusionapplication.customview.formfields

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.CompoundButtonCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.CustomRadioButton
import com.dalteza.fusionapplication.databinding.ViewRadioItemBinding
import com.dalteza.fusionapplication.utility.extensions.displayValidText
import java.util.UUID

class RadioItem : LinearLayout, QuantityPriceField {

    private val binding = ViewRadioItemBinding.inflate(LayoutInflater.from(context), this)
    lateinit var radioView: CustomRadioButton
    lateinit var quantityView: QuantityPriceView
    private var isChecked: Boolean = false
    var radioListener: RadioInputListener? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        orientation = HORIZONTAL
        clipChildren = false

        radioView = findViewById(R.id.radioView)
        // Child ids come from a random UUID hash, so several RadioItems in one hierarchy do not
        // share the layout's fixed ids.
        radioView.id = UUID.randomUUID().hashCode()

        quantityView = findViewById(R.id.quantityView)
        quantityView.id = UUID.randomUUID().hashCode()

        binding.title.setOnClickListener {
            radioView.performClick()
        }

        binding.subTitle.setOnClickListener {
            radioView.performClick()
        }

        // Only the unchecked-to-checked change notifies the listener; unchecking stays silent.
        radioView.setOnCheckedChangeListener { _, b ->
            if (b) {
                radioListener?.onCheckChanged(this)
            }
        }
    }

    fun enableItem(enabled: Boolean) {
        radioView.isEnabled = enabled
        binding.title.isClickable = enabled
        binding.subTitle.isClickable = enabled
        val color: Int = if (enabled) R.color.text_color else R.color.button_disabled
        binding.title.setTextColor(ContextCompat.getColor(context, color))
        binding.subTitle.setTextColor(ContextCompat.getColor(context, color))
        quantityView.enableControls(enabled)
    }

    override fun setPrice(price: Float?) {
        quantityView.price = price
    }

    override fun setMaxQuantity(maxQuantity: Int?) {
        // The quantity listener is set here, so quantity changes made before the first
        // setMaxQuantity call reach no listener.
        quantityView.listener = quantityListener
        quantityView.maxQuantity = maxQuantity
    }

    override fun getCost(): Float {
        return quantityView.getCost()
    }

    //sets the radio button color when invalid by applying a tint. If tint is not found
    //applies the default
    fun updateColors(errorColor: Int, states: Array<IntArray>, colors: IntArray) {
        // A custom tint list is used only when both states and colors are non-empty; otherwise the
        // radio applies its own tint. The text colour becomes errorColor in either case.
        if (states.isNotEmpty() && colors.isNotEmpty()) {
            CompoundButtonCompat.setButtonTintList(
                    radioView, ColorStateList(states, colors))
        } else {
            radioView.changeButtonTint()
        }
        radioView.setTextColor(errorColor)
    }

    fun setQuantity(quantity: Int) {
        // Quantity is stored only after a max quantity is known, but the buttons are refreshed
        // either way.
        if (quantityView.maxQuantity != null) {
            quantityView.quantity = quantity
        }
        quantityView.updateButtons()
    }

    fun isChecked(): Boolean {
        return radioView.isChecked
    }

    fun setChecked(value: Boolean) {
        isChecked = value
        radioView.isChecked = value
    }

    /**
     * Setting label writes only the subtitle and leaves the title as it was.
     */
    var label: String = ""
        set(value) {
            field = value
            binding.subTitle.displayValidText(value)
        }

    fun setTitleAndSubtitle(titleText: String, subtitleText: String) {
        binding.title.displayValidText(titleText)
        binding.subTitle.displayValidText(subtitleText)
    }

    private val quantityListener: QuantityPriceView.QuantityListener = object : QuantityPriceView.QuantityListener {
        override fun onQuantityChanged(newQuantity: Int) {
            radioListener?.onQuantityChanged(this@RadioItem)
            // For example, a change from 0 to 1 sends onQuantityChanged first and then checks the
            // radio. The checked-change listener then also sends onCheckChanged.
            if (newQuantity >= 1 && !radioView.isChecked) {
                radioView.isChecked = true
            }
        }
    }

    interface RadioInputListener {
        fun onCheckChanged(radio: RadioItem)
        fun onQuantityChanged(radio: RadioItem)
    }
}
