/*
 * Used by a MaterialCalendarView to bold one day's number. shouldDecorate passes only for the
 * stored day, and only while capacity is above zero.
 */
package com.dalteza.fusionapplication.customview.calendar

import android.graphics.Typeface
import android.text.style.StyleSpan
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade

/** Marks one calendar day that has capacity; a day without capacity shows no mark. */
class DayDecorator(val capacity: Int, val day: CalendarDay) : DayViewDecorator {

    /**
     * Zero or negative capacity means no mark.
     */
    fun willDisplay(): Boolean = capacity > 0

    override fun shouldDecorate(day: CalendarDay): Boolean = willDisplay() && day == this.day

    override fun decorate(view: DayViewFacade) {
        view.addSpan(StyleSpan(Typeface.BOLD))
    }
}
