/*
 * Makes a form field whose text box can't be typed into and opens a time picker dialog when
 * tapped. A tap builds the dialog, limited by `timeFrom` and `timeTo` when they are set. The
 * picker's callback stores a `StringValue`, and the `value` setter turns it into display text
 * through `Timer` and the configured display mode. Label, id, mandatory mark, bold and enabled
 * state are handed to delegates bound to the inflated views. The dialog only appears once
 * `fragmentManager` is assigned, and the value survives recreation through a `Bundle`.
 */
package com.dalteza.fusionapplication.customview.formfields

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.FragmentManager
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.Timer
import com.dalteza.fusionapplication.databinding.ViewSingleLineInputFieldBinding
import com.dalteza.fusionapplication.utility.formatTimeWithLeadingZero
import com.dalteza.fusionapplication.utility.getCbreConfig
import com.dalteza.fusionapplication.utility.getPixelFromDp
import com.dalteza.fusionapplication.utility.getTimeDisplayMode
import com.dalteza.fusionapplication.utility.extensions.setDrawable
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import com.wdullaer.materialdatetimepicker.time.Timepoint

class TimeFormFieldView :
    LinearLayout,
    FormFieldView {

    var timeTo: String? = null
    var timeFrom: String? = null

    constructor(context: Context?) : super(context)

    constructor(
        context: Context?,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        // This body runs after the property initializers and `init`, so `binding` and the
        // delegates already exist when the attributes are applied.
        applyAttributes(attrs)
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimeFormFieldView)

        // Styleable indices: 0 = label, 1 = mandatory, 2 = hint
        label = typedArray.getString(0)
        showHint = typedArray.getBoolean(2, showHint)
        isMandatory =
            typedArray.getBoolean(1, isMandatory)
        // Sets the input's id from the label text, so the id stays the same each time the view is
        // recreated with the same label.
        binding.inputView.id = label.hashCode()

        typedArray.recycle()
    }

    private val binding: ViewSingleLineInputFieldBinding =
        ViewSingleLineInputFieldBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
        // `TYPE_NULL` together with the two focus flags keeps the soft keyboard away, so a time
        // can only be chosen through the picker.
        binding.inputView.inputType = InputType.TYPE_NULL
        binding.inputView.isFocusableInTouchMode = false
        binding.inputView.isFocusable = false
        binding.inputView.setDrawable(
            right = ContextCompat.getDrawable(
                context,
                R.drawable.ic_clock
            )
        )
        binding.inputView.compoundDrawablePadding =
            getPixelFromDp(8.0f, context).toInt()

        TextViewCompat.setCompoundDrawableTintList(
            binding.inputView,
            android.content.res.ColorStateList.valueOf(
                ContextCompat.getColor(
                    getContext(),
                    R.color.event_info_icon
                )
            )
        )
        // Only the finger-up event opens the dialog and consumes the touch; every other action
        // returns false and passes through.
        binding.inputView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // The second argument `false` asks the library for the 12-hour layout rather than
                // 24-hour mode.
                val timePickerDialogBuilder = TimePickerDialog.newInstance(timePickerCallback, false)
                timePickerDialogBuilder.setAccentColor(getCbreConfig(context).theme.mobileDark)

                // Each bound is parsed by `Timer` and passed on as hour and minute only, so a null
                // `timeFrom` or `timeTo` leaves that end of the picker open.
                timeFrom?.let {
                    timePickerDialogBuilder.setMinTime(
                        Timepoint(Timer(it).hour, Timer(it).minute)
                    )
                }

                timeTo?.let {
                    timePickerDialogBuilder.setMaxTime(
                        Timepoint(Timer(it).hour, Timer(it).minute)
                    )
                }

                fragmentManager?.let {
                    timePickerDialogBuilder.show(
                        it,
                        null
                    )
                }

                true
            } else {
                false
            }
        }
    }

    var fragmentManager: FragmentManager? = null

    /**
     * Delegates to the context-only constructor, so `applyAttributes` is not called and the label,
     * hint and mandatory defaults stay in place.
     */
    constructor(context: Context?, fragmentManager: FragmentManager) : this(context) {
        this.fragmentManager = fragmentManager
    }

    private val fieldIdDelegate: ViewIdDelegate = ViewIdDelegate(binding.inputView)
    override var fieldId by fieldIdDelegate

    private val labelDelegate: FormFieldDelegate =
        FormFieldDelegate(binding.labelView, binding.inputView, R.string.custom_field_hint_select)
    override var label by labelDelegate

    private val isMandatoryDelegate: MandatoryDelegate = MandatoryDelegate(binding.labelView)
    override var isMandatory by isMandatoryDelegate

    private val isBoldDelegate: BoldDelegate = BoldDelegate(binding.labelView)
    override var isBold by isBoldDelegate

    override var value: FormFieldValue = FormFieldValue.EmptyValue
        set(value) {
            field = value
            // A `StringValue` is parsed by `Timer` and re-rendered in the building's time display
            // mode. Any other value, including `EmptyValue`, clears the text.
            if (value is FormFieldValue.StringValue) {
                val displayMode =
                    getCbreConfig(context).buildingData.dateFormats.getTimeDisplayMode()
                val timer = Timer(value.data)
                timer.setDisplayMode(displayMode)
                binding.inputView.setText(
                    timer.toString(),
                    TextView.BufferType.EDITABLE
                )
            } else {
                binding.inputView.text?.clear()
            }
        }

    private val enableInputDelegate: EnableDelegate = EnableDelegate(binding.inputView)
    override var enableInput by enableInputDelegate

    /**
     * The hint text stays set; hiding it only switches its colour to transparent.
     */
    var showHint: Boolean = true
        set(showHint) {
            field = showHint
            if (showHint) {
                binding.inputView.setHintTextColor(context.getColor(R.color.field_input_hint))
            } else if (!showHint) {
                binding.inputView.setHintTextColor(context.getColor(R.color.transparent))
            }
        }

    override fun showError(error: String?) {
        // A null `error` falls back to the generic message with this field's label filled in.
        binding.warningLabelView.label = error ?: resources.getString(
            R.string.custom_field_error,
            label
        )
        binding.warningLabelView.visibility = View.VISIBLE
        binding.inputView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_custom_field_error))
        binding.inputView.setTextColor(ContextCompat.getColor(context, R.color.error_text))
    }

    override fun hideError() {
        binding.warningLabelView.visibility = View.GONE
        binding.inputView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_custom_field_input))
        binding.inputView.setTextColor(ContextCompat.getColor(context, R.color.text_color))
    }

    override fun shouldShowError(): Boolean {
        // Only a mandatory field with no value counts as an error; an optional empty field never
        // does.
        return isMandatory && !value.valueExists()
    }

    override fun onSaveInstanceState(): Bundle {
        // Wraps the superclass state and the current value under two keys.
        // `onRestoreInstanceState` expects exactly this layout.
        return bundleOf("view_state" to super.onSaveInstanceState(), "customfield_value" to value)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            // A Bundle without the value key, or with a value of another type, throws instead of
            // restoring. A valid value goes through the setter, so the text is rebuilt.
            if (state.containsKey("customfield_value")) {
                value = state.get("customfield_value") as? FormFieldValue
                    ?: throw IllegalStateException("Wrong type found in Bundle for key customfield_value")
            } else {
                throw IllegalArgumentException("Bundle has no key customfield_value")
            }

            super.onRestoreInstanceState(state.getParcelable("view_state"))
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * Declared after `init`, but read only inside the touch lambda, so it is set by the time a tap
     * happens. The seconds are dropped: for example, 9 and 5 are stored as the string built by
     * `formatTimeWithLeadingZero(9, 5)`, and any error shown is cleared.
     */
    private val timePickerCallback = TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute, second ->
        value =
            FormFieldValue.StringValue(
                data = formatTimeWithLeadingZero(
                    hourOfDay,
                    minute
                )
            )
        hideError()
    }
}
