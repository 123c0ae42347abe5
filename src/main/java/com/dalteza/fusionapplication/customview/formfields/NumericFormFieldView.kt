/*
 * A numeric form field that inflates a single-line input into this vertical layout, limits it to
 * number entry and keeps a FormFieldValue in step with what is typed. Each text change parses the
 * text, clears the error styling and passes the trimmed text to listener. Label, mandatory, bold,
 * enabled and id state are held by delegates bound to the inflated views, so binding must exist
 * before those properties initialize. XML attributes are read in a second init block, after every
 * property above it is set up, and value is saved and restored through a Bundle.
 */
package com.dalteza.fusionapplication.customview.formfields

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.ViewSingleLineInputFieldBinding
import com.dalteza.fusionapplication.utility.listener.SimpleTextWatcher
import kotlin.properties.Delegates

class NumericFormFieldView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(
    context, attrs, defStyleAttr
), FormFieldView {
    private val binding: ViewSingleLineInputFieldBinding

    init {
        // Passing this as parent attaches the inflated views to this layout; it runs first because
        // the delegate properties below read binding's views.
        binding = ViewSingleLineInputFieldBinding.inflate(
            LayoutInflater.from(getContext()), this
        )
        orientation = VERTICAL
        binding.inputView.inputType = InputType.TYPE_CLASS_NUMBER
        binding.inputView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val newValue = s.toString()
                // Text that is not an Int becomes EmptyValue: "12" gives NumberValue(12), while ""
                // or "99999999999", which is past Int range, gives EmptyValue.
                val intValue = newValue.toIntOrNull()
                if (intValue != null) {
                    value = FormFieldValue.NumberValue(intValue)
                } else {
                    value = FormFieldValue.EmptyValue
                }
                // Any change clears the error styling; a watcher added later by max runs after
                // this one and can show the error again.
                hideError()
                // The listener gets the trimmed raw text even when it did not parse as a number.
                listener?.invoke(newValue.trim())
            }
        })
    }

    override fun showError(error: String?) {
        // A null error falls back to a generic message built from the current label.
        binding.warningLabelView.label = error ?: resources.getString(R.string.custom_field_error, label)
        binding.warningLabelView.visibility = View.VISIBLE
        binding.inputView.background = ContextCompat.getDrawable(
            context, R.drawable.bg_custom_field_error
        )
        binding.inputView.setTextColor(
            ContextCompat.getColor(context, R.color.error_text)
        )
    }

    override fun hideError() {
        binding.warningLabelView.visibility = View.GONE
        binding.inputView.background = ContextCompat.getDrawable(
            context, R.drawable.bg_custom_field_input
        )
        binding.inputView.setTextColor(
            ContextCompat.getColor(context, R.color.text_color)
        )
    }

    override var enableInput: Boolean by EnableDelegate(binding.inputView)

    override var value: FormFieldValue = FormFieldValue.EmptyValue

    /**
     * Unparseable text counts as empty here, so a mandatory field holding it also reports an
     * error.
     */
    override fun shouldShowError(): Boolean {
        return (isMandatory && !value.valueExists())
    }

    private val fieldIdDelegate = ViewIdDelegate(binding.inputView)

    override var fieldId: String? by fieldIdDelegate

    override var isBold: Boolean by BoldDelegate(binding.labelView)

    private val labelDelegate = FormFieldDelegate(
        binding.labelView, binding.inputView,
        R.string.custom_field_hint_enter
    )

    override var label: CharSequence? by labelDelegate

    override var isMandatory: Boolean by MandatoryDelegate(binding.labelView)

    var hint: String = ""
        set(value) {
            field = value
            binding.inputView.hint = value
        }

    var text: String
        get() = binding.inputView.text.toString()
        set(value) {
            binding.inputView.setText(value, TextView.BufferType.EDITABLE)
        }

    // Shows the limit in the label and flags input that exceeds it
    var max: Int by Delegates.observable(0) { _, _, newValue ->
        binding.labelView.text = resources.getString(
            R.string.custom_field_max, label, newValue
        )
        // Reassigning the same value runs the mandatory delegate's setter again on the label text
        // just replaced above.
        if (isMandatory) {
            isMandatory = isMandatory
        }

        binding.inputView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // For example, with max 10, "15" shows the limit error and "7" clears it. Empty or
                // unparseable text counts as 0.
                if (newValue < s.toString().toIntOrNull() ?: 0) {
                    showError(resources.getString(R.string.custom_field_max_number))
                } else hideError()
            }
        })
    }

    var listener: ((text: String) -> Unit)? = null

    init {
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.NumericFormFieldView)
        // Styleable entries are read by index: 1 is the label, 0 the hint text, 3 a flag that
        // suppresses the hint when false, and 2 the mandatory flag.
        label = a.getString(1)
        hint = if (a.getBoolean(3, true)) {
            a.getString(0) ?: ""
        } else ""
        isMandatory = a.getBoolean(2, isMandatory)
        // The input id comes from the label's hash, so fields with equal labels share an id, and a
        // null label gives 0.
        binding.inputView.id = label.hashCode()
        a.recycle()
    }

    override fun onSaveInstanceState(): Bundle {
        // bundleOf accepts value only if FormFieldValue is a type a Bundle can hold.
        return bundleOf(
            "view_state" to super.onSaveInstanceState(),
            "customfield_value" to value
        )
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            // A Bundle without the saved value throws instead of keeping the current value.
            if (!state.containsKey("customfield_value")) {
                throw IllegalArgumentException("Bundle has no key customfield_value")
            }
            // Only the value property is restored here; the input's text is not set from it.
            value = state.get("customfield_value") as? FormFieldValue
                ?: throw IllegalStateException("Wrong type found in Bundle for key customfield_value")
            super.onRestoreInstanceState(state.getParcelable("view_state"))
        } else {
            super.onRestoreInstanceState(state)
        }
    }

}
