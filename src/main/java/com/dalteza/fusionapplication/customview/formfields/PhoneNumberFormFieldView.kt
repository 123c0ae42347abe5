/*
 * Phone-number form field built on a single-line input layout. Every text edit is trimmed and
 * mirrored into value as a StringValue or an EmptyValue; a non-blank edit also clears any visible
 * error, and every edit passes the trimmed text to listener. Label, mandatory flag, enablement,
 * boldness and field id go through delegates bound to the label and input views, and XML
 * attributes are written into them once the constructor body runs. Callers ask shouldShowError,
 * then call showError or hideError, which swap the warning label, input background and text
 * colour. The value is saved and restored through a Bundle that wraps the parent's state.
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

class PhoneNumberFormFieldView : LinearLayout, FormFieldView {

    /**
     * Inflated with this view as parent, so the layout's views exist before the init block or any
     * delegate reads them.
     */
    private val binding: ViewSingleLineInputFieldBinding =
        ViewSingleLineInputFieldBinding.inflate(LayoutInflater.from(context), this)
    private var hintValue: String = ""

    init {
        orientation = VERTICAL

        binding.inputView.inputType = InputType.TYPE_CLASS_PHONE

        // Blank input clears the value, and the listener still receives the trimmed text, even
        // when it is empty.
        binding.inputView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val trimmedText = s.toString().trim()
                if(trimmedText.isNotBlank()) {
                    this@PhoneNumberFormFieldView.value =
                        FormFieldValue.StringValue(trimmedText)
                    hideError()
                } else {
                    this@PhoneNumberFormFieldView.value = FormFieldValue.EmptyValue
                }
                this@PhoneNumberFormFieldView.listener?.invoke(trimmedText)
            }
        })
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
        // Constructor bodies run after every property initializer and the init block, so the
        // delegates declared further down already exist when applyAttributes writes through them.
        applyAttributes(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.PhoneNumberFormFieldView)

        // Indices into R.styleable.PhoneNumberFormFieldView: 0 hint, 1 label, 2 mandatory, 3 hint enabled
        label = attributes.getString(1)
        // Hint-enabled defaults to true; when it is false the hint stays empty even if a hint
        // string is given.
        hint = if(attributes.getBoolean(3, true))
            attributes.getString(0) ?: "" else ""
        // Falling back to the current value keeps the delegate's own default when the attribute is
        // absent.
        isMandatory = attributes.getBoolean(2, isMandatory)
        // The input id is the label's hash, so fields sharing a label share this id, and a missing
        // label gives 0.
        binding.inputView.id = label?.hashCode() ?: 0

        attributes.recycle()
    }

    private val fieldIdDelegate = ViewIdDelegate(binding.inputView)

    override var fieldId: String? by fieldIdDelegate

    private val labelDelegate = FormFieldDelegate(binding.labelView, binding.inputView, R.string.custom_field_hint_enter)

    override var label: CharSequence? by labelDelegate

    private val isMandatoryDelegate = MandatoryDelegate(binding.labelView)

    override var isMandatory: Boolean by isMandatoryDelegate

    private val enableInputDelegate = EnableDelegate(binding.inputView)

    override var enableInput: Boolean by enableInputDelegate

    private val isBoldDelegate = BoldDelegate(binding.labelView)

    override var isBold: Boolean by isBoldDelegate

    /**
     * Written by the text watcher on every edit and by state restore.
     */
    override var value: FormFieldValue = FormFieldValue.EmptyValue

    /**
     * Receives the trimmed text after each change, including an empty string when the input is
     * cleared.
     */
    var listener: ((String) -> Unit)? = null

    override fun shouldShowError(): Boolean {
        var showError = false

        // Trace: mandatory and empty gives true; optional and empty gives false; any stored value
        // falls through to the phone check.
        if (isMandatory || value.valueExists()) {
            showError = isMandatory && !value.valueExists()
            if (!showError) showError = !isValidPhoneNumber()
        }

        return showError
    }

    override fun showError(errorText: String?) {
        // With a blank errorText, a missing value names the label, while a stored value paired
        // with blank input text shows the invalid-phone message.
        val labelText = if (errorText.isNullOrBlank()) {
            if(!value.valueExists()) {
                resources.getString(R.string.custom_field_error, label)
            } else if(!isValidPhoneNumber()){
                resources.getString(R.string.custom_field_invalid_phone)
            } else {
                resources.getString(R.string.custom_field_error, label)
            }
        } else {
            errorText
        }
        binding.warningLabelView.label = labelText
        binding.warningLabelView.visibility = View.VISIBLE
        binding.inputView.background =
            ContextCompat.getDrawable(context, R.drawable.bg_custom_field_error)
        binding.inputView.setTextColor(ContextCompat.getColor(context, R.color.error_text))
    }

    override fun hideError() {
        binding.warningLabelView.visibility = View.GONE
        binding.inputView.background =
            ContextCompat.getDrawable(context, R.drawable.bg_custom_field_input)
        binding.inputView.setTextColor(ContextCompat.getColor(context, R.color.text_color))
    }

    private fun isValidPhoneNumber(): Boolean {
        // Reads the raw input text rather than value, so it only checks that some non-whitespace
        // character is present.
        return !binding.inputView.text.toString().isBlank()
    }

    var text: String
        get() = binding.inputView.text.toString()
        set(value) {
            // Setting text fires the watcher, which updates value and calls listener just as
            // typing would.
            binding.inputView.setText(value, TextView.BufferType.EDITABLE)
        }

    var hint : String
        get() =hintValue
        set(value) {
            hintValue = value
            binding.inputView.hint = value
        }

    override fun onSaveInstanceState(): Bundle {
        return bundleOf(
            "view_state" to super.onSaveInstanceState(),
            "customfield_value" to value
        )
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        var parcelable = state
        if (parcelable is Bundle) {
            val bundle: Bundle = parcelable

            // A Bundle without the value key is rejected rather than partly restored; a non-Bundle
            // state skips this block and goes straight to super.
            if(!bundle.containsKey("customfield_value")){
                throw IllegalArgumentException("Bundle has no key customfield_value")
            }

            val restoredValue = bundle["customfield_value"] as? FormFieldValue
                ?: throw IllegalStateException(
                    "Wrong type found in Bundle for key customfield_value"
                )


            // Assigning value here leaves the input text and the error display unchanged.
            value = restoredValue

            // Unwraps the parent's own state so super receives exactly what it saved.
            parcelable = bundle.getParcelable(
                "view_state"
            )

        }
        super.onRestoreInstanceState(parcelable)
    }
}
