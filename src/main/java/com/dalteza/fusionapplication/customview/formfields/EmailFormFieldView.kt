/*
 * A single-line email input with a label and a warning line, built on an inflated view binding.
 * Each text change is trimmed and stored in value as StringValue when non-blank or EmptyValue
 * otherwise. A non-blank change also clears any shown error, and every change is passed to
 * listener. shouldShowError and showError check validity on demand, picking the message from the
 * current value and Patterns.EMAIL_ADDRESS. value also survives state saving through a Bundle.
 */
package com.dalteza.fusionapplication.customview.formfields

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputType
import android.util.AttributeSet
import android.util.Patterns
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.ViewSingleLineInputFieldBinding
import com.dalteza.fusionapplication.utility.listener.SimpleTextWatcher

class EmailFormFieldView : LinearLayout, FormFieldView {

    constructor(context: Context?) : super(context) {
        orientation = VERTICAL

        // The email variation only hints the keyboard layout; the address itself is checked by
        // isValidEmail.
        binding.inputView.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        binding.inputView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val itext = s.toString().trim()

                // Whitespace-only input such as three spaces trims to an empty string, so value
                // becomes EmptyValue and any shown error stays as it was.
                if (itext.isNotBlank()) {
                    value = FormFieldValue.StringValue(itext)
                    // Typing can only hide an error here; showing one is left to showError.
                    hideError()
                } else {
                    value = FormFieldValue.EmptyValue
                }

                // The listener hears every change, empty text included, always with the trimmed
                // string.
                listener?.invoke(itext)
            }
        })
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL

        binding.inputView.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        binding.inputView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val itext = s.toString().trim()

                if (itext.isNotBlank()) {
                    value = FormFieldValue.StringValue(itext)
                    hideError()
                } else {
                    value = FormFieldValue.EmptyValue
                }

                listener?.invoke(itext)
            }
        })

        applyAttributes(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL

        binding.inputView.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        binding.inputView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val itext = s.toString().trim()

                if (itext.isNotBlank()) {
                    value = FormFieldValue.StringValue(itext)
                    hideError()
                } else {
                    value = FormFieldValue.EmptyValue
                }

                listener?.invoke(itext)
            }
        })

        applyAttributes(attrs)
    }

    /**
     * Although declared after the constructors, this is initialized before their bodies run,
     * because Kotlin runs property initializers ahead of secondary constructor bodies.
     */
    private val binding = ViewSingleLineInputFieldBinding.inflate(LayoutInflater.from(context), this)

    private fun applyAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmailFormFieldView)

        // Raw attribute indices within R.styleable.EmailFormFieldView
        label = typedArray.getString(1)

        // This runs after label is set, so the hint FormFieldDelegate derived from label is always
        // replaced here, either by the attribute text or by an empty string when the flag is
        // false.
        hint = if (typedArray.getBoolean(3, true)) {
            typedArray.getString(0).orEmpty()
        } else {
            ""
        }

        isMandatory = typedArray.getBoolean(2, isMandatory)

        // The input id comes from the label's hashCode, so fields with equal labels get equal ids,
        // and a null label gives 0.
        binding.inputView.id = label.hashCode()

        // The TypedArray goes back to the system pool here and must not be read afterwards.
        typedArray.recycle()
    }

    override var fieldId by ViewIdDelegate(binding.inputView)
    override var label: CharSequence? by FormFieldDelegate(binding.labelView, binding.inputView, R.string.custom_field_hint_enter)
    var hint: String = ""
        set(value) {
            field = value
            binding.inputView.hint = value
        }
    var text: String
        get() = binding.inputView.text.toString()
        set(value) {

            // setText fires the watcher, so value and listener follow a programmatic change just
            // as they follow typing.
            binding.inputView.setText(value, TextView.BufferType.EDITABLE)
        }

    override var value: FormFieldValue = FormFieldValue.EmptyValue

    override var isMandatory: Boolean by MandatoryDelegate(binding.labelView)
    override var isBold: Boolean by BoldDelegate(binding.labelView)
    override var enableInput: Boolean by EnableDelegate(binding.inputView)

    var listener: ((String) -> Unit)? = null

    override fun shouldShowError(): Boolean
            = (isMandatory || value.valueExists()) && (isMandatory && !value.valueExists() || !isValidEmail())

    /**
     * A non-blank error wins. Otherwise an empty value gets the missing-value text with the label,
     * a failed pattern gets the invalid-email text, and any other case falls back to the
     * missing-value text.
     */
    override fun showError(error: String?) {
        binding.warningLabelView.label = (
                if (error.isNullOrBlank().not()
                ) {
                    error
                } else {
                    if (!value.valueExists()
                    ) {
                        resources.getString(R.string.custom_field_error, label)
                    } else {
                        if (!isValidEmail()
                        ) {
                            resources.getString(R.string.custom_field_invalid_email)
                        } else {
                            resources.getString(R.string.custom_field_error, label)
                        }
                    }
                }
        )
        binding.warningLabelView.isVisible = true
        // Error styling swaps both background and text colour; hideError restores the normal pair,
        // so the two must change together.
        binding.inputView.background = ContextCompat.getDrawable(context, R.drawable.bg_custom_field_error)
        binding.inputView.setTextColor(ContextCompat.getColor(context, R.color.error_text))
    }

    override fun hideError() {
        binding.warningLabelView.isVisible = false
        binding.inputView.background = ContextCompat.getDrawable(context, R.drawable.bg_custom_field_input)
        binding.inputView.setTextColor(ContextCompat.getColor(context, R.color.text_color))
    }

    /**
     * This checks the trimmed input text, the same text that value holds.
     */
    private fun isValidEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(binding.inputView.text.toString().trim()).matches()

    /**
     * The parent state and value are wrapped under two keys that onRestoreInstanceState reads
     * back.
     */
    override fun onSaveInstanceState(): Bundle {
        return bundleOf(
                "view_state" to super.onSaveInstanceState(),
                "customfield_value" to value
        )
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is Bundle) {
            return super.onRestoreInstanceState(state)
        }

        // A Bundle without the value key fails with an exception instead of falling back to the
        // parent's restore.
        if (!state.containsKey("customfield_value")) {
            throw IllegalArgumentException("Bundle has no key customfield_value")
        }

        value = state.get("customfield_value") as? FormFieldValue
                ?: throw IllegalStateException("Wrong type found in Bundle for key customfield_value")

        // Only the inner parent state is passed on, since the superclass expects what its own
        // onSaveInstanceState produced.
        super.onRestoreInstanceState(state.getParcelable("view_state"))
    }
}
