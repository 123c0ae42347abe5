/*
 * A vertical form field that stacks a label, a multi-line text input, an optional character
 * counter and a warning label from an inflated binding. Every edit runs through a text watcher
 * that trims the text, stores it in `value` as an empty or string result, clears any error and
 * passes the trimmed text to the optional listener. Attributes from XML set the label, hint, hint
 * visibility, mandatory flag and length limit after the watcher is in place. `shouldShowError`,
 * `showError` and `hideError` switch the input between normal and error styling, and `value` is
 * saved and restored through a Bundle.
 */
package com.dalteza.fusionapplication.customview.formfields

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.CustomEditText
import com.dalteza.fusionapplication.databinding.ViewMultiLineInputFieldBinding
import com.dalteza.fusionapplication.utility.extensions.bold
import com.dalteza.fusionapplication.utility.extensions.normal
import com.dalteza.fusionapplication.utility.listener.SimpleTextWatcher

import kotlin.properties.Delegates

class MultiLineTextFormFieldView : LinearLayout, FormFieldView {

    /**
     * All three constructors repeat the same set-up. Property initializers such as `binding` run
     * before any secondary constructor body, so the views already exist here.
     */
    constructor(context: Context?) : super(context) {
        orientation = VERTICAL
        // Keep touch scrolling inside the input while this field has focus
        binding.inputView.setOnTouchListener { _, event ->
            if (hasFocus()) {
                // While focused, the parent is told not to steal the gesture, so vertical drags
                // scroll the input's own lines.
                parent.requestDisallowInterceptTouchEvent(true)
                // A scroll action hands interception back to the parent and is consumed. Any other
                // event returns false, so the EditText still handles it normally.
                if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                    parent.requestDisallowInterceptTouchEvent(false)
                    return@setOnTouchListener true
                }
            }
            false
        }
        binding.inputView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val stringValue = s.toString().trim()
                // Whitespace-only text counts as no value. For example, "  ab " is stored as
                // StringValue("ab") and "   " is stored as EmptyValue.
                value = if (stringValue.isBlank()) FormFieldValue.EmptyValue else FormFieldValue.StringValue(stringValue)
                // Any edit clears a shown error, including edits made through setText.
                hideError()
                listener?.invoke(stringValue)
            }
        })
        // Runs after the watcher is attached. With no AttributeSet, only the defaults in the typed
        // array apply.
        applyAttributes(null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
        // Keep touch scrolling inside the input while this field has focus
        binding.inputView.setOnTouchListener { _, event ->
            if (hasFocus()) {
                parent.requestDisallowInterceptTouchEvent(true)
                if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                    parent.requestDisallowInterceptTouchEvent(false)
                    return@setOnTouchListener true
                }
            }
            false
        }
        binding.inputView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val stringValue = s.toString().trim()
                value = if (stringValue.isBlank()) FormFieldValue.EmptyValue else FormFieldValue.StringValue(stringValue)
                hideError()
                listener?.invoke(stringValue)
            }
        })
        applyAttributes(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        orientation = VERTICAL
        // Keep touch scrolling inside the input while this field has focus
        binding.inputView.setOnTouchListener { _, event ->
            if (hasFocus()) {
                parent.requestDisallowInterceptTouchEvent(true)
                if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                    parent.requestDisallowInterceptTouchEvent(false)
                    return@setOnTouchListener true
                }
            }
            false
        }
        binding.inputView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val stringValue = s.toString().trim()
                value = if (stringValue.isBlank()) FormFieldValue.EmptyValue else FormFieldValue.StringValue(stringValue)
                hideError()
                listener?.invoke(stringValue)
            }
        })
        applyAttributes(attrs)
    }

    /**
     * Inflates the layout with this view as parent, so the field's children are added directly
     * under this LinearLayout.
     */
    private val binding = ViewMultiLineInputFieldBinding.inflate(LayoutInflater.from(context), this)

    private fun applyAttributes(attrs: AttributeSet?) {
        // Indices into R.styleable.MultiLineTextFormFieldView
        context.obtainStyledAttributes(attrs, R.styleable.MultiLineTextFormFieldView).apply {
            // The label is read first because the input id below is derived from it.
            label = getString(1)
            getString(0)?.let {
                hint = it
            }
            // Both the show-hint and mandatory flags fall back to their current property values
            // when the attribute is absent.
            showHint = getBoolean(4, showHint)
            isMandatory = getBoolean(2, isMandatory)
            // A missing attribute gives 0, which leaves the input without a length filter or
            // counter.
            maximumCharacters = getInt(3, 0)

            // The input id is the label's hash code, or 0 when there is no label. Fields with the
            // same label therefore get the same input id.
            binding.inputView.id = label?.hashCode() ?: 0
            // The typed array must be recycled after its values are read.
            recycle()
        }
    }

    val inputValue: CustomEditText
        get() = binding.inputView

    override var fieldId: String? by ViewIdDelegate(binding.inputView)
    override var label: CharSequence? by FormFieldDelegate(
        binding.labelView, binding.inputView, R.string.custom_field_hint_enter
    )
    override var isMandatory: Boolean by MandatoryDelegate(binding.labelView)
    /**
     * Updated only by the text watcher and by state restore. Assigning it directly does not change
     * the text shown.
     */
    override var value: FormFieldValue = FormFieldValue.EmptyValue
    override var enableInput: Boolean by EnableDelegate(binding.inputView)
    override var isBold: Boolean by BoldDelegate(binding.labelView)
    var showHint = true
        set(value) {
            field = value
            // The hint text stays set either way. When showHint is false it is only drawn in a
            // transparent colour.
            if (value) {
                binding.inputView.setHintTextColor(context.getColor(R.color.field_input_hint))
            } else if (!value) {
                binding.inputView.setHintTextColor(context.getColor(R.color.transparent))
            }
        }

    var hint: String = ""
        set(value) {
            field = value
            binding.inputView.hint = value
        }

    /**
     * Values below 1 leave any existing filter and counter as they are.
     */
    var maximumCharacters: Int by Delegates.observable(0) { _, _, newValue ->
        if (newValue >= 1) {
            // Assigning the array replaces any input filters set earlier with this single length
            // limit.
            binding.inputView.filters = arrayOf(InputFilter.LengthFilter(newValue))
            binding.editTextCounter.apply {
                visibility = VISIBLE
                // The counter shows the current length in bold and the limit in normal weight. For
                // example, 5 typed characters with a limit of 200 give 5 and 200 joined by the
                // slash format string.
                text = context.getString(
                    R.string.common_text_with_slash,
                    binding.inputView.text?.length.toString().bold(),
                    newValue.toString().normal()
                )
                // Keeps the counter in step with later edits. The limit shown is the newValue
                // captured when this watcher was added.
                binding.inputView.addTextChangedListener(object : SimpleTextWatcher() {
                    override fun afterTextChanged(s: Editable) {
                        val currentCharacterCount = s.toString()
                        binding.editTextCounter.text = context.getString(
                            R.string.common_text_with_slash,
                            currentCharacterCount.length.toString().bold(),
                            newValue.toString().normal()
                        )
                    }
                })
            }
        }
    }

    /**
     * The error applies only to mandatory fields whose value reports no content. Optional fields
     * never show it.
     */
    override fun shouldShowError(): Boolean = isMandatory && !value.valueExists()

    override fun showError(error: String?) {
        with(binding) {
            // With no message given, a default is built from the label, so a null label still
            // yields the format string's text.
            warningLabelView.label = error ?: resources.getString(R.string.custom_field_error, label)
            warningLabelView.isVisible = true

            // Swaps both the background and the text colour. hideError restores the same two
            // properties.
            inputView.background = ContextCompat.getDrawable(context, R.drawable.bg_custom_field_error)
            inputView.setTextColor(ContextCompat.getColor(context, R.color.error_text))
        }
    }

    override fun hideError() {
        with(binding) {
            warningLabelView.isVisible = false
            inputView.background = ContextCompat.getDrawable(context, R.drawable.bg_custom_field_input)
            inputView.setTextColor(ContextCompat.getColor(context, R.color.text_color))
        }
    }

    /**
     * Reads the current input text with the same trimming the watcher applies, independent of
     * `value`.
     */
    fun getText(): String = binding.inputView.text.toString().trim()
    
    fun setText(value: String) {
        // Goes through the text watcher, so `value`, the error state and the listener all update
        // as for typed input.
        binding.inputView.setText(value, TextView.BufferType.EDITABLE)
    }

    /**
     * Receives the trimmed text after every change, or nothing while null.
     */
    private var listener: ((String) -> Unit)? = null

    fun getListener(): ((String) -> Unit)? {
        return listener
    }

    fun setListener(listener: ((String) -> Unit)?) {
        this.listener = listener
    }

    /**
     * The superclass state and the field value are stored under separate keys. bundleOf needs
     * `value` to be of a type a Bundle can hold.
     */
    override fun onSaveInstanceState(): Bundle {
        return bundleOf(
            "view_state" to super.onSaveInstanceState(),
            "customfield_value" to value
        )
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            // Any Bundle without the value key is rejected with an exception rather than ignored.
            if (!state.containsKey("customfield_value")) {
                throw IllegalArgumentException("Bundle has no key customfield_value")
            }
            (state.get("customfield_value") as? FormFieldValue)
                ?.let {
                    value = it
                } ?: run {
                // This branch is reached when the key exists but its content is not a
                // FormFieldValue.
                throw IllegalStateException("Wrong type found in Bundle for key customfield_value")
            }
            // The superclass gets back only its own saved state, taken from the same Bundle.
            super.onRestoreInstanceState(state.getParcelable("view_state"))
        } else {
            super.onRestoreInstanceState(state)
        }
    }
}
