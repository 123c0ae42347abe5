// Stand-in for the material-calendarview 2.x library (the registry serves only 1.4, whose API the code\n// does not use): a month grid with selection, a minimum date, month paging and day decorators.
package com.prolificinteractive.materialcalendarview;

public interface OnDateSelectedListener {
    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
