/*
 * A non-editable form field that opens a date picker when tapped, stores the chosen date as a
 * yyyy-MM-dd string value and shows it in a localized display format. The touch listener set up in
 * init either hands the tap to an external click listener or builds a DatePickerDialog. That
 * dialog is limited by selectableDays or by minNotice and maxNotice day offsets from today, and it
 * is shown only when fragmentManager is set. The picker callback notifies listener, assigns value
 * (whose setter rewrites the text) and clears the error state. Label, mandatory, bold, enabled and
 * id behaviour come from delegates, and value is kept across state saving in a Bundle.
 */
package com.dalteza.fusionapplication.customview.formfields

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Parcelable
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.FragmentManager
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.ViewSingleLineInputFieldBinding
import com.dalteza.fusionapplication.utility.convertBetweenDateFormats
import com.dalteza.fusionapplication.utility.getShortDateFormat
import com.dalteza.fusionapplication.utility.toYearMonthDayDisplay
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.setDrawable
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.util.Calendar
import java.util.Locale

class DateFormFieldView : LinearLayout, FormFieldView {

    private val binding: ViewSingleLineInputFieldBinding =
        ViewSingleLineInputFieldBinding.inflate(LayoutInflater.from(context), this)
    var fragmentManager: FragmentManager? = null
    var listener: DateCustomFieldViewListener? = null
    /**
     * When non-empty, these days replace the minNotice and maxNotice limits entirely.
     */
    var selectableDays: Array<Calendar>? = null
    /**
     * Days from today for the earliest pickable date; null means no minimum.
     */
    var minNotice: Int? = null
    /**
     * Days from today for the latest pickable date; any negative value means no maximum.
     */
    var maxNotice = -1
    /**
     * Hiding the hint only makes its colour transparent, so the hint text stays set on the input.
     */
    var showHint: Boolean = true
        set(value) {
            field = value
            if (value) {
                binding.inputView.setHintTextColor(context.getColor(R.color.field_input_hint))
            } else if (!value) {
                binding.inputView.setHintTextColor(context.getColor(R.color.transparent))
            }
        }

    /**
     * Set through setOnClickListener; while non-null, a tap goes to it and the date picker never
     * opens.
     */
    private var clickListener: OnClickListener? = null

    /**
     * Display format for the selected date; null means the building's short date format is used.
     */
    var customDisplayFormat: String? = null

    init {
        orientation = VERTICAL
        // With TYPE_NULL and no focus, no keyboard appears, so the text changes only through the
        // value setter.
        binding.inputView.inputType = InputType.TYPE_NULL
        binding.inputView.isFocusableInTouchMode = false
        binding.inputView.isFocusable = false
        binding.inputView.setDrawable(
            null,
            null,
            ContextCompat.getDrawable(context, R.drawable.ic_calendar),
            null
        )
        binding.inputView.compoundDrawablePadding =
            Utility.getPixelFromDp(8f, context).toInt()
        TextViewCompat.setCompoundDrawableTintList(
            binding.inputView,
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.event_info_icon))
        )
        // Only ACTION_UP is consumed; other actions return false so the view's own touch handling
        // still receives them.
        binding.inputView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (clickListener != null) {
                    clickListener?.onClick(this)
                    return@setOnTouchListener true

                }
                val dateDialog = DatePickerDialog.newInstance(
                    datePickerCallback
                )
                dateDialog.setAccentColor(
                    Utility.getCbreConfig(context).theme.mobileDark
                )
                if (!selectableDays.isNullOrEmpty()) {
                    dateDialog.selectableDays = selectableDays
                } else {
                    // A maximum below the minimum would leave no pickable day. For example,
                    // minNotice 5 and maxNotice 2 resets maxNotice to -1, and this change persists
                    // for later taps. With equal values, for example 5 and 5, the value is kept
                    // and exactly one day is pickable.
                    if (minNotice != null && maxNotice in 0 until minNotice!!) {
                        maxNotice = -1 //otherwise won't be able to pick anything.
                    }

                    if (maxNotice >= 0) {
                        val maxDatDate = Calendar.getInstance()
                        // Adding to DAY_OF_YEAR rolls into the next year when needed; maxNotice 0
                        // makes today the last pickable day.
                        maxDatDate.add(Calendar.DAY_OF_YEAR, maxNotice)
                        dateDialog.maxDate = maxDatDate
                    }
                    if (minNotice != null) {
                        val minDate = Calendar.getInstance()
                        val minNotice = minNotice!!
                        minDate.add(Calendar.DAY_OF_YEAR, minNotice)
                        dateDialog.minDate = minDate
                    }
                }
                // Without a fragment manager, the dialog is built but never shown, and the touch
                // is still consumed.
                if (fragmentManager != null) {
                    dateDialog.show(fragmentManager!!, null)
                }
                return@setOnTouchListener true
            }
            return@setOnTouchListener false
        }
    }

    /**
     * Property initializers run before any secondary constructor body, so applyAttributes can
     * already use the label and mandatory delegates.
     */
    private val fieldIdDelegate = ViewIdDelegate(binding.inputView)

    constructor(context: Context?, fragmentManager: FragmentManager) : super(context) {
        this.fragmentManager = fragmentManager
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        val array =
            context.obtainStyledAttributes(attrs, R.styleable.DateFormFieldView)
        label = array.getString(R.styleable.DateFormFieldView_label)
        showHint =
            array.getBoolean(R.styleable.DateFormFieldView_showHint, showHint)
        isMandatory =
            array.getBoolean(R.styleable.DateFormFieldView_mandatory, isMandatory)
        // The input id is derived from the label, so fields with equal labels share an id, and a
        // null label gives 0.
        binding.inputView.id = label.hashCode()
        array.recycle()
    }

    override var fieldId: String? by fieldIdDelegate

    private val labelDelegate =
        FormFieldDelegate(
            binding.labelView,
            binding.inputView,
            R.string.custom_field_hint_select
        )

    override var label: CharSequence? by labelDelegate

    private val isMandatoryDelegate = MandatoryDelegate(
        binding.labelView
    )
    override var isMandatory: Boolean by isMandatoryDelegate

    private val isBoldDelegate = BoldDelegate(binding.labelView)
    override var isBold: Boolean by isBoldDelegate

    private val enableInputDelegate = EnableDelegate(
        binding.inputView
    )

    override var enableInput: Boolean by enableInputDelegate

    /**
     * Only a StringValue updates the text; assigning EmptyValue or another type leaves the
     * previously shown text in place.
     */
    override var value: FormFieldValue = FormFieldValue.EmptyValue
        set(value) {
            field = value
            if (value is FormFieldValue.StringValue) {
                val dateFormats =
                    Utility.getCbreConfig(context).buildingData
                        .dateFormats
                val displayFormat = customDisplayFormat
                    ?: dateFormats.getShortDateFormat()
                // The stored string is parsed as yyyy-MM-dd in Locale.US and rewritten in
                // customDisplayFormat, or the building's short format, using the device locale.
                binding.inputView.setText(
                    value.data.convertBetweenDateFormats(
                        "yyyy-MM-dd",
                        Locale.US,
                        displayFormat,
                        Locale.getDefault()
                    ), TextView.BufferType.EDITABLE
                )
            }
        }

    /**
     * An error is due only for a mandatory field whose value holds no content.
     */
    override fun shouldShowError(): Boolean {
        return isMandatory && !value.valueExists()
    }

    override fun showError(error: String?) {
        // A given error message wins; otherwise a generic message names the label, falling back to
        // the label view's text when label is null.
        binding.warningLabelView.label = (
            error ?: resources.getString(
                R.string.custom_field_error,
                if (label == null) binding.labelView.text else label
            )
        )
        binding.warningLabelView.visibility = VISIBLE
        binding.inputView.background =
            ContextCompat.getDrawable(context, R.drawable.bg_custom_field_error)
        binding.inputView.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.error_text
            )
        )
    }

    override fun hideError() {
        binding.warningLabelView.visibility = GONE
        binding.inputView.background =
            ContextCompat.getDrawable(context, R.drawable.bg_custom_field_input)
        binding.inputView.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.text_color
            )
        )
    }

    @Suppress("unused")
    override fun setOnClickListener(listener: OnClickListener?) {
        clickListener = listener
    }

    /**
     * Calendar.MONTH is zero-based, so month is stored without adjustment. The time of day stays
     * at the current time because only the date fields are set.
     */
    private val datePickerCallback:
            DatePickerDialog.OnDateSetListener =
        DatePickerDialog.OnDateSetListener { _: DatePickerDialog?, year: Int, month: Int, day: Int ->
            val calendar = Calendar.getInstance()
            calendar[Calendar.YEAR] = year
            calendar[Calendar.MONTH] = month
            calendar[Calendar.DAY_OF_MONTH] = day
            // The listener runs before value is assigned, so it sees the date before the field's
            // value changes.
            if (listener != null) {
                listener?.onSelected(calendar)
            }
            value =
                FormFieldValue.StringValue(calendar.time.toYearMonthDayDisplay())
            // Picking a date clears any shown error, because the field now has a value.
            hideError()
        }

    override fun onSaveInstanceState(): Bundle {
        // The parent state and the value go under two keys, which onRestoreInstanceState reads
        // back by the same names.
        return bundleOf("view_state" to super.onSaveInstanceState(), "customfield_value" to value)
    }

    fun interface DateCustomFieldViewListener {
        fun onSelected(calendar: Calendar)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onRestoreInstanceState(state: Parcelable?) {
        when (state) {
            is Bundle -> {
                // A Bundle without this key throws IllegalArgumentException, and a value of the
                // wrong type throws IllegalStateException.
                require(state.containsKey("customfield_value")) {
                    "Bundle has no key customfield_value"
                }
                val value = state["customfield_value"] as? FormFieldValue
                    ?: error("Wrong type found in Bundle for key customfield_value")
                // Assigning through the setter reformats the shown text for the current locale and
                // display format.
                this.value = value
                super.onRestoreInstanceState(state.getParcelable("view_state"))
            }
            else -> super.onRestoreInstanceState(state)
        }
    }
}
