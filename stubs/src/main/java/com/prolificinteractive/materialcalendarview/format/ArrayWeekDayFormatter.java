// Stand-in for the material-calendarview 2.x library (the registry serves only 1.4, whose API the code\n// does not use): a month grid with selection, a minimum date, month paging and day decorators.
package com.prolificinteractive.materialcalendarview.format;

import org.threeten.bp.DayOfWeek;

/** Labels Monday to Sunday with the given values, in that order. */
public class ArrayWeekDayFormatter implements WeekDayFormatter {
    private final CharSequence[] weekDayLabels;

    public ArrayWeekDayFormatter(CharSequence[] weekDayLabels) {
        if (weekDayLabels == null || weekDayLabels.length != 7) {
            throw new IllegalArgumentException("Array must be non-null and have 7 items");
        }
        this.weekDayLabels = weekDayLabels;
    }

    @Override
    public CharSequence format(DayOfWeek dayOfWeek) {
        return weekDayLabels[dayOfWeek.getValue() - 1];
    }
}
