/*
 * A form field that collects a date and then a time through two chained material picker dialogs,
 * storing the result as a "yyyy-MM-dd HH:mm" string value and as epoch milliseconds. Touching the
 * input runs createDateDialog. Its callback records selectedDate and opens createTimeDialog, whose
 * callback composes value, sets selectedDateTime, notifies listener and clears the error. The
 * constraint properties (selectableDays, notice days, notice minutes, timeFrom, timeTo) are read
 * each time a dialog is built, so they can change between openings. fragmentManager must be set
 * before the user touches the field, or neither dialog is shown.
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
import com.dalteza.fusionapplication.data.Timer
import com.dalteza.fusionapplication.databinding.ViewSingleLineInputFieldBinding
import com.dalteza.fusionapplication.utility.convertBetweenDateFormats
import com.dalteza.fusionapplication.utility.formatTimeWithLeadingZero
import com.dalteza.fusionapplication.utility.getCbreConfig
import com.dalteza.fusionapplication.utility.getPixelFromDp
import com.dalteza.fusionapplication.utility.getShortDateFormat
import com.dalteza.fusionapplication.utility.getTimeDisplayMode
import com.dalteza.fusionapplication.utility.toYearMonthDayDisplay
import com.dalteza.fusionapplication.utility.extensions.setDrawable
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import com.wdullaer.materialdatetimepicker.time.Timepoint

import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateTimeInputView : LinearLayout, FormFieldView {
    /**
     * Both methods have empty default bodies, so an implementer overrides only what it needs.
     * onDateSelected fires after the date step; onComplete fires after the time step with the raw
     * "yyyy-MM-dd HH:mm" string.
     */
    interface DateTimeCustomFieldListener {
        fun onComplete(dateTime: String) {}
        fun onDateSelected(calendar: Calendar) {}
    }

    /**
     * Written by the date callback and read by the time callback, both to build the value and to
     * decide whether the notice period applies today.
     */
    private var selectedDate: Date = Date()

    /**
     * The calendar starts at the current instant and only year, month and day are replaced, so it
     * keeps today's time of day. month arrives zero-based, as Calendar expects.
     */
    private val datePickerCallback = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)

        listener?.onDateSelected(calendar)
        // selectedDate must be updated before createTimeDialog, because that dialog compares it
        // with today.
        selectedDate = calendar.time

        createTimeDialog()
    }

    /**
     * The value string is the selected date, a single space, then the picked hour and minute; the
     * value setter relies on that space. The picked seconds are ignored.
     */
    private val timePickerCallback = TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute, second ->
        value = FormFieldValue.StringValue("${selectedDate.toYearMonthDayDisplay()} ${formatTimeWithLeadingZero(hourOfDay, minute)}")

        val calendar = Calendar.getInstance()
        calendar.time = selectedDate
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
        calendar.set(Calendar.MINUTE, minute)
        // selectedDateTime is reused to preselect both dialogs the next time they open.
        calendar.set(Calendar.SECOND, 0)
        selectedDateTime = calendar.timeInMillis

        // The cast holds because value was assigned a StringValue a few lines above.
        listener?.onComplete((value as FormFieldValue.StringValue).data)
        hideError()
    }

    private val binding = ViewSingleLineInputFieldBinding.inflate(LayoutInflater.from(context), this)
    var listener: DateTimeCustomFieldListener? = null

    var fragmentManager: FragmentManager? = null
    var selectableDays: List<Calendar>? = null
    /**
     * null means the earliest selectable date is not limited by a day count.
     */
    var minDateNotice: Int? = null //days
    /**
     * A negative number means no latest date; createDateDialog can reset this field to -1.
     */
    var maxDateNotice: Int = -1 //days
    /**
     * Minutes that must separate now from the chosen time when the chosen date is today; it can
     * also push the earliest date to tomorrow.
     */
    var noticePeriodMinutes: Int? = null
    var timeFrom: String? = null
    var timeTo: String? = null

    /**
     * 0 means nothing has been picked yet, and the dialogs then open on the current date and time.
     * Assigning value directly does not change this field.
     */
    var selectedDateTime: Long = 0L

    /**
     * Sets the shown text only. A StringValue is split on the space: the date part goes from
     * yyyy-MM-dd in US locale to the building's short date format in the default locale, the time
     * part goes through Timer in the building's display mode, and they are joined as "date, time".
     * Any other value clears the text.
     */
    override var value: FormFieldValue = FormFieldValue.EmptyValue
        set(value) {
            field = value

            if (value is FormFieldValue.StringValue) {
                // data is "yyyy-MM-dd HH:mm"; shown in the building's date and time formats
                val dateFormats = getCbreConfig(context).buildingData.dateFormats
                // Data without a space fails here with an index out of bounds.
                val timer = Timer(value.data.split(" ")[1])
                timer.setDisplayMode(dateFormats.getTimeDisplayMode())
                val time = timer.toString()
                val date = value.data.split(" ")[0].convertBetweenDateFormats(
                    "yyyy-MM-dd", Locale.US, dateFormats.getShortDateFormat(), Locale.getDefault()
                )
                binding.inputView.setText("$date, $time", TextView.BufferType.EDITABLE)
            } else {
                binding.inputView.text?.clear()
            }
        }

    /**
     * Hiding keeps the hint text but paints it transparent.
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

    var hint: String = ""
        set(value) {
            field = value
            binding.inputView.hint = value
        }

    init {
        orientation = VERTICAL
        // No input type and no focus mean no keyboard appears, so the text changes only through
        // the pickers.
        binding.inputView.inputType = InputType.TYPE_NULL
        binding.inputView.isFocusableInTouchMode = false
        binding.inputView.isFocusable = false
        binding.inputView.setDrawable(
            right = ContextCompat.getDrawable(getContext(), R.drawable.ic_calendar)
        )
        binding.inputView.compoundDrawablePadding = getPixelFromDp(8f, getContext()).toInt()
        TextViewCompat.setCompoundDrawableTintList(binding.inputView, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.event_info_icon)))
        // The dialog opens on finger release; returning true consumes that release, and every
        // other event returns false so it passes on.
        binding.inputView.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                createDateDialog()
                return@setOnTouchListener true
            }
            false
        }
    }

    override var fieldId by ViewIdDelegate(binding.inputView)
    override var label by FormFieldDelegate(binding.labelView, binding.inputView, R.string.custom_field_hint_select)
    override var isMandatory by MandatoryDelegate(binding.labelView)
    override var isBold by BoldDelegate(binding.labelView)
    override var enableInput by EnableDelegate(binding.inputView)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        applyAttributes(attrs)
    }

    /**
     * Attribute indices: 0 hint, 1 label, 2 mandatory, 3 show hint. Label is read first because
     * the input id is derived from it.
     */
    private fun applyAttributes(attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.DateTimeInputView)
        // indices: 0 hint, 1 label, 2 mandatory, 3 show hint
        label = ta.getString(1)
        showHint = ta.getBoolean(3, showHint)
        hint = ta.getString(0) ?: ""
        isMandatory = ta.getBoolean(2, isMandatory)
        // Two fields with the same label get the same id; a null label gives id 0.
        binding.inputView.id = label?.hashCode() ?: 0
        ta.recycle()
    }

    /**
     * An error is due only when the field is mandatory and holds no value.
     */
    override fun shouldShowError(): Boolean {
        return isMandatory && !value.valueExists()
    }

    override fun showError(error: String?) {
        // Without a message, the default one is formatted with the label.
        binding.warningLabelView.label = error ?: resources.getString(R.string.custom_field_error, label)
        binding.warningLabelView.visibility = VISIBLE
        binding.inputView.background = ContextCompat.getDrawable(context, R.drawable.bg_custom_field_error)
        binding.inputView.setTextColor(ContextCompat.getColor(context, R.color.error_text))
    }

    override fun hideError() {
        binding.warningLabelView.visibility = GONE
        binding.inputView.background = ContextCompat.getDrawable(context, R.drawable.bg_custom_field_input)
        binding.inputView.setTextColor(ContextCompat.getColor(context, R.color.text_color))
    }

    private fun createDateDialog() {
        var datePickerDialog: DatePickerDialog
        if (selectedDateTime > 0L) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = selectedDateTime
            datePickerDialog = DatePickerDialog.newInstance(datePickerCallback, calendar)
        } else {
            datePickerDialog = DatePickerDialog.newInstance(datePickerCallback)
        }

        datePickerDialog.accentColor = getCbreConfig(context).theme.mobileDark

        // A non-empty selectableDays list replaces the min and max notice limits entirely.
        if (!selectableDays.isNullOrEmpty()) {
            datePickerDialog.selectableDays = selectableDays.orEmpty().toTypedArray()
        } else {
            val minDate = minDateNotice

            if (minDate != null) {
                // A max below the min is dropped, and this changes the field itself: min 2 and max
                // 1 leave max at -1, so the earliest date is today plus 2 days with no latest
                // date.
                if (maxDateNotice >= 0 && maxDateNotice < minDate) {
                    maxDateNotice = -1
                }
            }

            if (minDate != null) {
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.DAY_OF_YEAR, minDate)
                datePickerDialog.minDate = calendar
            }

            if (maxDateNotice >= 0) {
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.DAY_OF_YEAR, maxDateNotice)
                datePickerDialog.maxDate = calendar
            }
        }

        // This runs even when selectableDays was applied, and only when there is no positive min
        // notice. If now plus the notice passes timeTo, no slot is left today, so the earliest
        // date becomes tomorrow.
        if (noticePeriodMinutes != null && timeTo != null) {
            val minDate = minDateNotice
            val noticePeriod = noticePeriodMinutes

            if (minDate == null || minDate < 1) {
                val minimalCalendar = Calendar.getInstance()
                val currentTimeFormatted = String.format("%02d:%02d", minimalCalendar[Calendar.HOUR_OF_DAY], minimalCalendar[Calendar.MINUTE])

                val now = Timer(currentTimeFormatted)
                val timerTo = Timer(timeTo!!)
                // Now 17:30 is 1050 minutes; with a 60-minute notice and timeTo 18:00 (1080), 1110
                // > 1080, so the minimum date is tomorrow.
                if (now.toMinutes() + noticePeriod!! > timerTo.toMinutes()) { // need to move one day later
                    val nextDayCalendar = Calendar.getInstance()
                    nextDayCalendar.add(Calendar.DAY_OF_YEAR, 1)
                    datePickerDialog.minDate = nextDayCalendar
                } else {
                    datePickerDialog.minDate = minimalCalendar
                }
            }
        }

        fragmentManager?.let { datePickerDialog.show(it, null) }
    }

    private fun createTimeDialog() {
        var timepickerDialog: TimePickerDialog
        // The last argument, false, asks the library picker for its 12-hour mode.
        if (selectedDateTime > 0L) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = selectedDateTime
            timepickerDialog = TimePickerDialog.newInstance(timePickerCallback, calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE], false)
        } else {
            timepickerDialog = TimePickerDialog.newInstance(timePickerCallback, false)
        }
        timepickerDialog.accentColor = com.dalteza.fusionapplication.utility.getCbreConfig(context).theme.mobileDark

        // timeFrom and timeTo bound the picker on every date.
        if (timeFrom != null) {
            val timePoint = Timepoint(Timer(timeFrom!!).hour, Timer(timeFrom!!).minute)
            timepickerDialog.setMinTime(timePoint)
        }

        if (timeTo != null) {
            val timePoint = Timepoint(Timer(timeTo!!).hour, Timer(timeTo!!).minute)
            timepickerDialog.setMaxTime(timePoint)
        }

        // The notice only tightens the minimum time when the selected date is today in both year
        // and day of year.
        if (noticePeriodMinutes != null) {
            val currentNoticePeriodMinutes = noticePeriodMinutes

            val calendar = Calendar.getInstance()
            val selectedDateCalendar = Calendar.getInstance()
            selectedDateCalendar.time = selectedDate

            if (calendar[Calendar.YEAR] == selectedDateCalendar[Calendar.YEAR] &&
                calendar[Calendar.DAY_OF_YEAR] == selectedDateCalendar[Calendar.DAY_OF_YEAR]
            ) {
                val currentTime = String.format("%02d:%02d", calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE])
                val currentTimer = Timer(currentTime)

                if (timeFrom != null) {
                    val timeFromTimer = Timer(timeFrom!!)

                    // The minimum moves to now plus the notice only when that passes timeFrom. Now
                    // 10:00 (600) with a 30-minute notice and timeFrom 09:00 (540): 630 > 540, so
                    // the minimum becomes 10:30.
                    if ((currentTimer.toMinutes() + currentNoticePeriodMinutes!!) > timeFromTimer.toMinutes()) { //min time period needed
                        val newTime = currentTimer.timerPlusOffset(currentNoticePeriodMinutes)
                        val timePoint = Timepoint(newTime.hour, newTime.minute)

                        timepickerDialog.setMinTime(timePoint)
                    }
                } else {
                    // Without timeFrom, the minimum time is always now plus the notice.
                    val newTime = currentTimer.timerPlusOffset(currentNoticePeriodMinutes!!)
                    timepickerDialog.setMinTime(Timepoint(newTime.hour, newTime.minute))
                }
            }
        }

        fragmentManager?.let { timepickerDialog.show(it, null) }
    }

    /**
     * Used when building the field in code; no XML attributes are applied.
     */
    constructor(context: Context?, fragmentManager: FragmentManager) : super(context) {
        this.fragmentManager = fragmentManager
    }

    /**
     * selectedDate is not saved; only the value and the millisecond timestamp survive a state
     * restore.
     */
    override fun onSaveInstanceState(): Bundle {
        return bundleOf(
            KEY_VIEW_STATE to super.onSaveInstanceState(),
            KEY_VALUE to value,
            KEY_SELECTED_DATETIME to selectedDateTime,
        )
    }

    /**
     * A bundle without the value key throws IllegalArgumentException, and a value of the wrong
     * type throws IllegalStateException. The value goes through its setter, so the text is redrawn
     * before the parent restores its own nested state.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            if (!state.containsKey(KEY_VALUE)) {
                throw IllegalArgumentException("Bundle has no key $KEY_VALUE")
            }
            val value = state.get(KEY_VALUE) as? FormFieldValue
            value?.let {
                this.value = value
            } ?: throw IllegalStateException("Wrong type found in Bundle for key $KEY_VALUE")

            selectedDateTime = state.getLong(KEY_SELECTED_DATETIME, 0L)
            super.onRestoreInstanceState(state.getParcelable(KEY_VIEW_STATE))
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * Used for XML inflation; applies the styleable attributes.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(attrs)
    }

    constructor(context: Context?) : super(context)

    companion object {
        // Bundle keys shared by onSaveInstanceState and onRestoreInstanceState.
        private const val KEY_VIEW_STATE = "view_state"
        private const val KEY_VALUE = "customfield_value"
        private const val KEY_SELECTED_DATETIME = "selected_date_time"
    }
}
