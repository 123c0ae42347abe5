/*
 * A labelled single-line text input for forms. It inflates a label, an input and a warning label
 * into this vertical layout, and binds the shared field properties to those views through
 * delegates. A watcher on the input trims each edit, passes it to an optional listener, stores it
 * as the field's value and clears any error. Errors appear only when showError is called, which
 * callers can gate on shouldShowError. Saved state nests the parent's state beside the value and
 * the raw text, and restore puts the text back before the value.
 */
package com.dalteza.fusionapplication.customview.formfields

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.ViewSingleLineInputFieldBinding
import com.dalteza.fusionapplication.utility.listener.SimpleTextWatcher
import kotlin.properties.Delegates

class SingleLineTextFormFieldView : LinearLayout, FormFieldView {

    /**
     * Passing this as parent attaches the inflated views to this layout. The initializer runs
     * before the delegates below, so they can read binding.
     */
    internal val binding = ViewSingleLineInputFieldBinding.inflate(LayoutInflater.from(context), this)

    override var fieldId by ViewIdDelegate(binding.inputView)
    override var label by FormFieldDelegate(binding.labelView, binding.inputView, R.string.custom_field_hint_enter)
    override var isMandatory by MandatoryDelegate(binding.labelView)
    override var value: FormFieldValue = FormFieldValue.EmptyValue
    override var enableInput by EnableDelegate(binding.inputView)
    override var isBold by BoldDelegate(binding.labelView)
    /**
     * Values below 1 leave the filters unchanged. Setting 20, for example, appends a LengthFilter
     * that caps input at 20 characters.
     */
    var maximumCharacters by Delegates.observable(0) { _, _, newValue ->
        if (newValue >= 1) {
            binding.inputView.filters += InputFilter.LengthFilter(newValue)
        }
    }
    var hint: String = ""
        set(value) {
            field = value
            binding.inputView.hint = value
        }

    var isAllCaps: Boolean = false
        set(value) {
            field = value
            if (value) {
                binding.inputView.filters += InputFilter.AllCaps()
            } else {
                // Removes every AllCaps filter and keeps the rest, such as length limits.
                binding.inputView.filters = binding.inputView.filters
                    .filterNot { it is InputFilter.AllCaps }
                    .toTypedArray()
            }
        }
    var text: String
        get() = binding.inputView.text.toString()
        set(value) {
            // This fires the watcher, so setting text also updates value and hides any error.
            binding.inputView.setText(value, TextView.BufferType.EDITABLE)
        }
    var textChangeListener: TextChangeListener? = null


    init {
        orientation = VERTICAL

        binding.inputView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // Trimming means "  ab " is stored as StringValue("ab"), and input that is only
                // whitespace becomes EmptyValue.
                val text = s.toString().trim()
                textChangeListener?.onTextChanged(text)
                value = if (text.isBlank()) FormFieldValue.EmptyValue else FormFieldValue.StringValue(text)
                // Any edit clears a shown error, even one that leaves a mandatory field blank.
                hideError()
            }
        })
    }

    /**
     * This constructor skips applyAttributes, so label, hint and mandatory keep their defaults,
     * and the input keeps its inflated id and save setting.
     */
    public constructor(context: Context?) : super(context)

    public constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(attrs)
    }

    public constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SingleLineTextFormFieldView)
        // Indices into R.styleable.SingleLineTextFormFieldView
        label = a.getString(1)
        // The hint at index 0 is applied only when the boolean at index 3 is true or absent. If it
        // is false, the hint is cleared.
        hint = if (a.getBoolean(3, true))
            a.getString(0) ?: ""
        else
            ""
        isMandatory = a.getBoolean(2, isMandatory)
        // The input id comes from the label's hash, or 0 with no label, so fields sharing a label
        // share an id. The input's text is therefore saved with this field's own state (under the
        // layout's id), not under that id, where such fields would restore each other's text.
        binding.inputView.id = label?.hashCode() ?: 0
        binding.inputView.isSaveEnabled = false

        a.recycle()
    }

    override fun shouldShowError(): Boolean {
        // True only for a mandatory field whose value reports none, such as EmptyValue after blank
        // input.
        return isMandatory && !value.valueExists()
    }

    override fun showError(error : String?) {
        // With no error given, the message is formatted from the label, falling back to the label
        // view's current text.
        binding.warningLabelView.label = error ?: resources.getString(R.string.custom_field_error, label ?: binding.labelView.text)
        binding.warningLabelView.visibility = VISIBLE
        binding.inputView.background = ContextCompat.getDrawable(context, R.drawable.bg_custom_field_error)
        binding.inputView.setTextColor(ContextCompat.getColor(context, R.color.error_text))
    }

    override fun hideError() {
        binding.warningLabelView.visibility = GONE
        binding.inputView.background = ContextCompat.getDrawable(context, R.drawable.bg_custom_field_input)
        // A colour state list brings back the per-state text colours that showError replaced with
        // a single error colour.
        binding.inputView.setTextColor(ContextCompat.getColorStateList(context, R.color.edittext_colors))
    }

    /**
     * Parent state is nested under "view_state" beside the field value and the input's text;
     * restore expects the first two keys.
     */
    override fun onSaveInstanceState(): Bundle {
        return bundleOf(
                "view_state" to super.onSaveInstanceState(),
                "customfield_value" to value,
                "input_text" to text
        )
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            // A Bundle without the value key throws rather than restoring only part of the state.
            if (!state.containsKey("customfield_value")) {
                throw IllegalArgumentException("Bundle has no key " + "customfield_value");
            }

            // The text goes back first; the watcher it runs sets a value that the saved one
            // then replaces.
            state.getString("input_text")?.let { text = it }
            state.get("customfield_value").apply {
                if (this is FormFieldValue)
                    value = this
                else
                    throw IllegalStateException("Wrong type found in Bundle for key " + "customfield_value");
            }
            // The nested parent state goes back to LinearLayout after the field's own data.
            super.onRestoreInstanceState(state.getParcelable("view_state"));
        } else {
            // State that is not a Bundle is handed to the parent unchanged.
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * Receives the trimmed text after every edit, including blank text.
     */
    interface TextChangeListener {
        fun onTextChanged(text: String?)
    }
}
