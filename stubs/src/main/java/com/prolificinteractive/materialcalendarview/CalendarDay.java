// Stand-in for the material-calendarview 2.x library (the registry serves only 1.4, whose API the code\n// does not use): a month grid with selection, a minimum date, month paging and day decorators.
package com.prolificinteractive.materialcalendarview;

import org.threeten.bp.LocalDate;

/** A day; months are 1-based, as in LocalDate. */
public final class CalendarDay {
    private final LocalDate date;

    private CalendarDay(LocalDate date) {
        this.date = date;
    }

    public static CalendarDay today() {
        return from(LocalDate.now());
    }

    public static CalendarDay from(int year, int month, int day) {
        return new CalendarDay(LocalDate.of(year, month, day));
    }

    public static CalendarDay from(LocalDate date) {
        return date == null ? null : new CalendarDay(date);
    }

    public LocalDate getDate() { return date; }
    public int getYear() { return date.getYear(); }
    public int getMonth() { return date.getMonthValue(); }
    public int getDay() { return date.getDayOfMonth(); }

    public boolean isBefore(CalendarDay other) { return date.isBefore(other.date); }

    @Override
    public boolean equals(Object o) {
        return o instanceof CalendarDay && ((CalendarDay) o).date.equals(date);
    }

    @Override
    public int hashCode() { return date.hashCode(); }

    @Override
    public String toString() {
        return "CalendarDay{" + getYear() + "-" + getMonth() + "-" + getDay() + "}";
    }
}
