/*
 * A form field that shows a vertical list of checkbox rows, each with a quantity and price
 * control, and reports the checked labels with their quantities as one list value. Setting options
 * rebuilds the rows above the warning label and recomputes the value. A shared listener on every
 * row clears errors, recomputes the value and, on check changes, enforces the selection limit by
 * disabling unchecked rows. The value setter can also push a saved list back onto the rows, which
 * is how state restoration works.
 */
package com.dalteza.fusionapplication.customview.formfields

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.ViewCheckboxInputFieldBinding
import kotlin.properties.Delegates
import kotlin.ranges.coerceAtLeast

class CheckBoxFormFieldView: LinearLayout, FormFieldView {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Remembered so that rows created later by the options setter get the same price visibility.
     */
    private var priceHidden = false
    var currencySymbol: String? = null
        set(value) {
            field = value
            // A null symbol is stored but leaves the symbol already set on existing rows
            // unchanged.
            value ?: return
            checkBoxes.forEach {
                it.quantityView.currencySymbol = value
            }
        }
    private val checkBoxes = mutableListOf<CheckBoxItem>()
    private val listener = object: CheckBoxItem.CheckboxInputListener {
        override fun onCheckChanged(checkBoxItem: CheckBoxItem) {
            hideError()
            // The value is recomputed before the limit check, so the limit check always sees the
            // row states that produced the new value.
            value = determineValue()
            checkMaxSelections()
        }

        override fun onQuantityChanged(checkBoxItem: CheckBoxItem) {
            // Unlike a check change, a quantity change only resets the error state when the
            // warning is actually shown.
            if (binding.warningLabelView.visibility == View.VISIBLE) {
                hideError()
            }
            value = determineValue()
        }
    }

    internal val binding = ViewCheckboxInputFieldBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Inside the callback max already holds newValue, and a value of 0 leaves the label text as it
     * was.
     */
    var max: Int by Delegates.observable(0) { _, _, newValue ->
        if (max > 0) {
            binding.labelView.text = resources.getString(R.string.custom_field_max, label, newValue)
            if (isMandatory) {
                // Reassigned so its delegate runs again on the label text that was just replaced.
                isMandatory = true
            }
        }
    }
    var options: List<QuantityPriceOption> = emptyList()
        set(value) {
            field = value
            checkBoxes.forEach { removeView(it) }
            checkBoxes.clear()
            // If any option has a maxQuantity, options without one get 1, so [3, null] gives rows
            // limited to 3 and 1; if none has one, every row gets null.
            val hasMaxQuantity = value.any { it.maxQuantity != null }
            value.forEach { data ->
                val checkBox = CheckBoxItem(context)
                checkBox.label = data.title
                if (hasMaxQuantity) {
                    checkBox.maxQuantity = data.maxQuantity ?: 1
                } else {
                    checkBox.maxQuantity = null
                }
                checkBox.price = data.price
                checkBox.checkListener = listener
                checkBox.isChecked = data.isDefault
                checkBox.quantityView.hidePrice(priceHidden)
                currencySymbol?.let { checkBox.quantityView.currencySymbol = it }
                checkBoxes.add(checkBox)
                // Rows are inserted just before the warning label, which keeps the warning last
                // and the rows in option order.
                addView(checkBox, indexOfChild(binding.warningLabelView))
            }
            this.value = determineValue()
        }

    init {
        orientation = VERTICAL
        clipChildren = false
    }

    override var fieldId: String? by ViewIdDelegate(this)
    override var label: CharSequence? by TextViewDelegate(binding.labelView)
    override var isMandatory: Boolean by MandatoryDelegate(binding.labelView)
    override var isBold: Boolean by BoldDelegate(binding.labelView)
    override var value: FormFieldValue = FormFieldValue.EmptyValue
        set(value) {
            field = value
            if (value is FormFieldValue.ListValue) {
                // While any row is checked, for example by a default option, the incoming list is
                // only stored and not applied to the rows.
                if (checkBoxes.any { it.checkboxView.isChecked }) {
                    return
                }

                value.data.forEach { pair ->
                    checkBoxes.firstOrNull { item -> item.label == pair.first }?.also {
                        // Detaching the listener stops each change from recomputing and
                        // overwriting the value while the list is still being applied.
                        it.checkListener = null
                        it.isChecked = true
                        it.quantity = pair.second
                        it.checkListener = listener
                    }
                }
                checkMaxSelections()
            }
        }
    override var enableInput: Boolean by EnableDelegate(this)

    fun hidePrice(hidePrice: Boolean) {
        priceHidden = hidePrice
        checkBoxes.forEach {
            it.quantityView.hidePrice(hidePrice)
        }
    }

    /**
     * A checked row with quantity 0 must be tested here, because determineValue raises that
     * quantity to 1 in the value.
     */
    override fun shouldShowError() = (isMandatory && !value.valueExists()) || checkBoxes.any { it.isChecked && it.quantityView.quantity == 0 }

    override fun showError(error: String?) {
        // An explicit error text wins, and otherwise the minimum-quantity message takes precedence
        // over the generic one.
        val errorText = error ?: if (checkBoxes.any { it.isChecked && it.quantityView.quantity == 0 }) resources.getString(R.string.custom_field_min_quantity_warning) else resources.getString(R.string.custom_field_error, label?.withoutMandatoryMark())
        binding.warningLabelView.label = errorText
        binding.warningLabelView.visibility = View.VISIBLE
        val errorColor = ContextCompat.getColor(context, R.color.error_text)
        val colors = intArrayOf(errorColor, errorColor, errorColor)
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_checked)
        )
        // Disabled rows, such as those disabled by the selection limit, keep their normal colors.
        checkBoxes.filter { it.isEnabled }.forEach {
            it.updateColors(errorColor, states, colors)
        }
    }

    override fun hideError() {
        binding.warningLabelView.visibility = View.GONE
        val textColor = ContextCompat.getColor(context, R.color.text_color)
        checkBoxes.forEach {
            it.updateColors(textColor, arrayOf(), intArrayOf())
        }
    }

    private fun checkMaxSelections() {
        val selected = checkBoxes.count { it.isChecked }
        // A max of 0 means no limit; with max 2 and two rows checked, the rest are disabled, and
        // unchecking one enables every row again.
        if (selected >= max && max > 0) {
            checkBoxes.forEach { item ->
                if (!item.isChecked) { // disable unselected
                    item.checkboxView.isEnabled = false
                    item.quantityView.enableControls(false)
                }
            }
        } else {
            checkBoxes.forEach { item -> // enable all
                item.checkboxView.isEnabled = true
                item.quantityView.enableControls(true)
            }
        }
    }

    private fun determineValue(): FormFieldValue {
        val checked = checkBoxes.filter { it.isChecked }
        return if (checked.isNotEmpty()) {
            val data = checked.map {
                // A checked row whose quantity is 0 is reported with quantity 1.
                it.label to it.quantityView.quantity.coerceAtLeast(1)
            }
            FormFieldValue.ListValue(data)
        } else {
            FormFieldValue.EmptyValue
        }
    }

    override fun onSaveInstanceState(): Bundle {
        return bundleOf(
            "view_state" to super.onSaveInstanceState(),
            "customfield_value" to value
        )
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            // Restoring throws if the key is missing or holds something other than a
            // FormFieldValue.
            require(state.containsKey("customfield_value")) { "Bundle has no key customfield_value" }
            value = state.get("customfield_value") as? FormFieldValue
                ?: error("Wrong type found in Bundle for key customfield_value")
            // The field value is restored first, and then the saved view state is handed to the
            // superclass.
            super.onRestoreInstanceState(state.getParcelable("view_state"))
        } else {
            super.onRestoreInstanceState(state)
        }
    }

}
