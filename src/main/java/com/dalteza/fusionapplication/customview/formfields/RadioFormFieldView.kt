/*
 * Shows one RadioItem per QuantityPriceOption and exposes the chosen item's label and quantity as
 * a FormFieldValue.SelectionValue. Setting options rebuilds the radios and inserts them above the
 * warning label. User checks and quantity changes reach radioListener, which unchecks the other
 * radios, writes value and then notifies listener. Setting value from code pushes a matching
 * selection back onto the radios. The error methods recolor every radio, and the saved state is a
 * Bundle holding value and the superclass state.
 */
package com.dalteza.fusionapplication.customview.formfields

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.ViewCheckboxInputFieldBinding

class RadioFormFieldView : LinearLayout, FormFieldView {

    /**
     * Inflating into this makes warningLabelView a direct child, so options can use its index as
     * the insertion point for radios.
     */
    private val binding = ViewCheckboxInputFieldBinding.inflate(LayoutInflater.from(context), this)

    override var fieldId: String? by ViewIdDelegate(this)

    override var label: CharSequence? by TextViewDelegate(binding.labelView)

    override var isMandatory by MandatoryDelegate(binding.labelView)

    override var value: FormFieldValue = FormFieldValue.EmptyValue
        set(value) {
            field = value
            if (value is FormFieldValue.SelectionValue) {
                // Radios are matched by label only, so with duplicate labels the first radio wins.
                val radio = radios.firstOrNull { it.label == value.data.first }
                // The radios already reflect this selection, nothing to sync
                if (radio?.isChecked() == true) return
                // If no radio carries the label, the value is still stored but no radio changes.
                if (radio != null) {
                    // The listeners are detached so these programmatic checks do not reach
                    // radioListener, which would set value again and call listener.
                    radios.forEach { it.radioListener = (null) }
                    radios.forEach { if (it != radio) it.setChecked(false) }
                    radio.setChecked(true)
                    // The pair's second element is truncated with toInt before it becomes the
                    // radio's quantity.
                    radio.setQuantity(value.data.second.toInt())
                    radios.forEach { it.radioListener = (radioListener) }
                }
            }
        }

    override var isBold: Boolean by BoldDelegate(binding.labelView)

    override var enableInput: Boolean by EnableDelegate(this)
    var options: List<QuantityPriceOption> = emptyList()
        set(value) {
            field = value

            radios.forEach { removeView(it) }
            radios.clear()
            // If any option has a max quantity, options without one get 1. For example, maxima [3,
            // null] become 3 and 1, while [null, null] pass null to both.
            val hasMaxQuantity = value.any { it.maxQuantity != null }

            value.forEach { option ->
                val radio = RadioItem(context)
                radio.id = option.id
                // A blank or null subtitle shows only the title as the label.
                if (option.subTitle.isNullOrBlank()) {
                    radio.label = option.title
                } else {
                    radio.setTitleAndSubtitle(option.title, option.subTitle)
                }
                if (hasMaxQuantity) {
                    radio.setMaxQuantity(option.maxQuantity ?: 1)
                } else {
                    radio.setMaxQuantity(option.maxQuantity)
                }
                radio.setPrice(option.price)
                radio.enableItem(option.isAvailable)
                radio.radioListener = (radioListener)
                // This radio is not in radios yet, so the value setter only stores the value
                // unless an earlier radio has the same label. The quantity is raised to at least
                // 1, so 0 is reported as 1.
                if (option.isDefault) {
                    radio.setChecked(option.isDefault)
                    this.value = FormFieldValue.SelectionValue(radio.label to radio.quantityView.quantity.coerceAtLeast(1))
                }
                // Radios built after hidePrice or currencySymbol calls pick up those settings
                // here.
                radio.quantityView.hidePrice(priceHidden)
                currencySymbol?.let {
                    radio.quantityView.currencySymbol = it
                }
                radios.add(radio)
                // Inserting at the warning label's index keeps the warning as the last child.
                addView(radio, indexOfChild(binding.warningLabelView))
            }
        }

    var currencySymbol: String? = null
        set(value) {
            field = value
            // A null symbol leaves the symbol already set on each radio unchanged.
            value ?: return

            radios.forEach { it.quantityView.currencySymbol = value }
        }

    private var priceHidden = false

    private val radios = ArrayList<RadioItem>()

    var listener: RadioCustomFieldListener? = null

    private val radioListener = object : RadioItem.RadioInputListener {
        override fun onCheckChanged(radio: RadioItem) {
            // Any check change clears a shown error.
            hideError()
            radios.forEach {
                if (it != radio) {
                    it.setChecked(false)
                }
                // value comes from the radio still checked after the others are unchecked. If none
                // is checked, value keeps its previous content.
                if (it.isChecked()) {
                    value = FormFieldValue.SelectionValue(it.label to it.quantityView.quantity.coerceAtLeast(1))
                }
            }
            listener?.onUpdate(radio)
        }

        override fun onQuantityChanged(radio: RadioItem) {
            // hideError runs only when the warning is visible.
            if (binding.warningLabelView.isVisible) {
                hideError()
            }
            // value takes this radio's label and quantity whether or not the radio is checked,
            // with 0 raised to 1.
            value = FormFieldValue.SelectionValue(radio.label to radio.quantityView.quantity.coerceAtLeast(1))
            listener?.onUpdate(radio)
        }
    }

    /**
     * This constructor skips applyAttributes, so label and isMandatory keep their defaults.
     */
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        applyAttributes(attrs)
    }

    init {
        orientation = VERTICAL
        clipChildren = false
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        // Indices 0 and 1 follow the attribute order in R.styleable.RadioFormFieldView.
        context.obtainStyledAttributes(attrs, R.styleable.RadioFormFieldView).apply {
            label = getString(0)
            isMandatory = getBoolean(1, isMandatory)
            recycle()
        }
    }

    override fun shouldShowError(): Boolean {
        // value stores a quantity of at least 1, so a checked radio at quantity 0 needs its own
        // check even when valueExists is true.
        if ((isMandatory && !value.valueExists())
            || radios.any { item -> item.isChecked() && item.quantityView.quantity == 0 }
        ) {
            return true
        }
        return false
    }

    override fun showError(error: String?) {
        val errMessage = if (error == null) {
            // With no explicit message, the minimum-quantity warning takes priority over the
            // generic message built from the label without its mandatory mark.
            if (radios.any { item -> item.isChecked() && item.quantityView.quantity == 0 }) resources.getString(R.string.custom_field_min_quantity_warning)
            else resources.getString(R.string.custom_field_error, label?.withoutMandatoryMark())
        } else {
            error
        }
        binding.warningLabelView.label = errMessage
        binding.warningLabelView.isVisible = true
        val errorColor = ContextCompat.getColor(context, R.color.error_text)
        // Checked, disabled and unchecked states all map to errorColor.
        radios.forEach {
            it.updateColors(
                errorColor, arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf(-android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_checked)
                ), intArrayOf(errorColor, errorColor, errorColor)
            )
        }
    }

    override fun hideError() {
        binding.warningLabelView.isVisible = false
        val okColor = ContextCompat.getColor(context, R.color.text_color)

        radios.forEach {
            it.updateColors(
                okColor, arrayOf(), intArrayOf()
            )
        }
    }

    fun hidePrice(hidePrice: Boolean) {
        priceHidden = hidePrice

        radios.forEach {
            it.quantityView.hidePrice(hidePrice)
        }
    }

    override fun onSaveInstanceState(): Bundle = bundleOf(
        "view_state" to super.onSaveInstanceState(),
        "customfield_value" to value
    )

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            // A missing key throws IllegalArgumentException, and a value that is not a
            // FormFieldValue throws IllegalStateException.
            require(state.containsKey("customfield_value")) { "Bundle has no key customfield_value" }
            val restoredState = state.get("customfield_value")
            val restoredValue = checkNotNull(restoredState as? FormFieldValue) { "Wrong type found in Bundle for key customfield_value" }
            // value is restored before the superclass state, and the value setter reaches the
            // radios only if options were already set.
            value = restoredValue

            val viewState = state.getParcelable<Parcelable>("view_state")
            super.onRestoreInstanceState(viewState)
            return
        }
        super.onRestoreInstanceState(state)
    }

    /**
     * As a fun interface, it can be assigned a lambda.
     */
    fun interface RadioCustomFieldListener {
        fun onUpdate(radio: RadioItem)
    }
}
