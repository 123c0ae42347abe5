/*
 * The check box and its QuantityPriceView report to one CheckboxInputListener. Check changes come
 * from the box; quantity changes come from the quantity view once setMaxQuantity has attached the
 * internal listener. maxQuantity, price, quantity and getCost all read through to the
 * QuantityPriceView. A rising quantity can check the box, but nothing here resets the quantity
 * when the box is unchecked.
 */
package com.dalteza.fusionapplication.customview.formfields

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.widget.CompoundButtonCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.CustomCheckBox
import com.dalteza.fusionapplication.databinding.ViewCheckboxItemBinding
import java.util.UUID

/**
 * One option of a CheckBoxFormFieldView: a check box with its label and, when a max quantity is
 * set, a quantity and price control. A quantity of 1 or more checks the box.
 */
class CheckBoxItem @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), QuantityPriceField {

    /**
     * Both callbacks pass the item itself, so one listener can serve many items.
     */
    interface CheckboxInputListener {
        fun onCheckChanged(checkBoxItem: CheckBoxItem)
        fun onQuantityChanged(checkBoxItem: CheckBoxItem)
    }

    private val binding = ViewCheckboxItemBinding.inflate(LayoutInflater.from(context), this)
    val checkboxView: CustomCheckBox = binding.checkboxView
    val quantityView: QuantityPriceView = binding.quantityView
    /**
     * Set by the owning form field. While it is null, changes are not reported.
     */
    var checkListener: CheckboxInputListener? = null

    init {
        orientation = HORIZONTAL
        // Lets children draw past this row's bounds.
        clipChildren = false
        // Own ids, so several items in one parent don't share the layout's child ids.
        checkboxView.id = UUID.randomUUID().hashCode()
        quantityView.id = UUID.randomUUID().hashCode()
        // Both listeners report in the same way, so the owner is told of a change whichever
        // listener the box ends up using.
        checkboxView.setOnCheckedChangeListener { _, _ -> checkListener?.onCheckChanged(this) }
        // Once attached, CustomCheckBox takes the plain listener for itself and passes changes on to this one.
        checkboxView.setCustomOnCheckedChangeListener { _, _ -> checkListener?.onCheckChanged(this) }
    }

    /**
     * Setting the label also sets the check box's own text, so it shows beside the box.
     */
    var label: String = ""
        set(value) {
            field = value
            checkboxView.text = value
        }

    /**
     * This block sits after label's declaration because initializers run in order. Placed earlier,
     * the "" initializer would overwrite the attribute's value.
     */
    init {
        // The label a layout gives (app:label), as CheckBoxItem's styleable declares.
        context?.obtainStyledAttributes(attrs, R.styleable.CheckBoxItem)?.apply {
            getString(R.styleable.CheckBoxItem_label)?.let { label = it }
            recycle()
        }
    }

    var isChecked: Boolean
        get() = checkboxView.isChecked
        set(value) {
            checkboxView.isChecked = value
        }

    /**
     * The JvmName keeps the property setter from clashing on the JVM with the setMaxQuantity
     * override below, which has the same signature.
     */
    @set:JvmName("setMaxQuantityValue")
    var maxQuantity: Int?
        get() = quantityView.maxQuantity
        set(value) = setMaxQuantity(value)

    /**
     * Renamed for the same clash, with the setPrice override.
     */
    @set:JvmName("setPriceValue")
    var price: Float?
        get() = quantityView.price
        set(value) = setPrice(value)

    var quantity: Int
        get() = quantityView.quantity
        set(value) {
            // Without a max quantity the value is ignored, but the buttons are still refreshed.
            if (quantityView.maxQuantity != null) quantityView.quantity = value
            quantityView.updateButtons()
        }

    override fun setMaxQuantity(maxQuantity: Int?) {
        // The listener is attached only here, even for a null max. Quantity changes reach
        // checkListener only after this has run once.
        quantityView.listener = quantityListener
        quantityView.maxQuantity = maxQuantity
    }

    override fun setPrice(price: Float?) {
        quantityView.price = price
    }

    override fun getCost(): Float = quantityView.getCost()

    // Quantity changes are reported once a max quantity is set; 1 or more checks the box.
    private val quantityListener = object : QuantityPriceView.QuantityListener {
        override fun onQuantityChanged(newQuantity: Int) {
            checkListener?.onQuantityChanged(this@CheckBoxItem)
            // For example, going from 0 to 1 checks the box, which then reaches onCheckChanged
            // through the box's listener. Going back to 0 leaves the box checked.
            if (newQuantity >= 1 && !checkboxView.isChecked) checkboxView.isChecked = true
        }
    }

    /** Tints the box with the given states, or restores the default tint when none are given. */
    fun updateColors(textColor: Int, states: Array<IntArray>, colors: IntArray) {
        // ColorStateList pairs states[i] with colors[i], so the two arrays should have the same
        // length.
        if (states.isNotEmpty() && colors.isNotEmpty()) {
            CompoundButtonCompat.setButtonTintList(checkboxView, ColorStateList(states, colors))
        } else {
            CompoundButtonCompat.setButtonTintList(checkboxView, null)
        }
        // The text colour is applied in either branch.
        checkboxView.setTextColor(textColor)
    }
}
