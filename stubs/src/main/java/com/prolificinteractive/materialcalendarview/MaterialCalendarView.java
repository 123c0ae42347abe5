// Stand-in for the material-calendarview 2.x library (the registry serves only 1.4, whose API the code
// does not use): a month grid with selection, a minimum date, month paging and day decorators.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.prolificinteractive.materialcalendarview.format.WeekDayFormatter;
import java.util.ArrayList;
import java.util.List;
import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.TextStyle;
import java.util.Locale;

public class MaterialCalendarView extends LinearLayout {
    private final TextView title, previous, next;
    private final GridLayout grid;
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private WeekDayFormatter weekDayFormatter = d -> d.getDisplayName(TextStyle.SHORT, Locale.getDefault());
    private OnDateSelectedListener dateListener;
    private OnMonthChangedListener monthListener;
    private CalendarDay currentMonth = CalendarDay.today(), selected, minimum;
    private int selectionColor = Color.GRAY, weekDayAppearance, headerAppearance;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        previous = cell("<");
        title = cell("");
        next = cell(">");
        header.addView(previous, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5));
        header.addView(next, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(header);
        grid = new GridLayout(context);
        grid.setColumnCount(7);
        addView(grid);
        previous.setOnClickListener(v -> goToMonth(currentMonth.getDate().minusMonths(1)));
        next.setOnClickListener(v -> goToMonth(currentMonth.getDate().plusMonths(1)));
        render();
    }

    private TextView cell(CharSequence text) {
        TextView t = new TextView(getContext());
        t.setText(text);
        t.setGravity(Gravity.CENTER);
        t.setPadding(8, 16, 8, 16);
        return t;
    }

    private void goToMonth(LocalDate day) {
        currentMonth = CalendarDay.from(day.withDayOfMonth(1));
        render();
        if (monthListener != null) monthListener.onMonthChanged(this, currentMonth);
    }

    private void render() {
        LocalDate first = currentMonth.getDate().withDayOfMonth(1);
        title.setText(first.getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault()) + " " + first.getYear());
        if (headerAppearance != 0) title.setTextAppearance(headerAppearance);
        grid.removeAllViews();
        for (DayOfWeek d : DayOfWeek.values()) {
            TextView t = cell(weekDayFormatter.format(d));
            if (weekDayAppearance != 0) t.setTextAppearance(weekDayAppearance);
            grid.addView(t);
        }
        for (int i = 1; i < first.getDayOfWeek().getValue(); i++) grid.addView(cell(""));
        for (int d = 1; d <= first.lengthOfMonth(); d++) {
            CalendarDay day = CalendarDay.from(first.withDayOfMonth(d));
            DayViewFacade facade = new DayViewFacade();
            for (DayViewDecorator decorator : decorators) {
                if (decorator.shouldDecorate(day)) decorator.decorate(facade);
            }
            SpannableString label = new SpannableString(String.valueOf(d));
            for (Object span : facade.spans) label.setSpan(span, 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextView t = cell(label);
            boolean enabled = !facade.daysDisabled && (minimum == null || !day.isBefore(minimum));
            t.setEnabled(enabled);
            if (day.equals(selected)) t.setBackgroundColor(selectionColor);
            else if (facade.background != null) t.setBackground(facade.background);
            if (enabled) t.setOnClickListener(v -> {
                selected = day;
                render();
                if (dateListener != null) dateListener.onDateSelected(this, day, true);
            });
            grid.addView(t);
        }
    }

    public void setWeekDayFormatter(WeekDayFormatter formatter) { weekDayFormatter = formatter; render(); }
    public void setOnDateChangedListener(OnDateSelectedListener listener) { dateListener = listener; }
    public void setOnMonthChangedListener(OnMonthChangedListener listener) { monthListener = listener; }
    public CalendarDay getSelectedDate() { return selected; }
    public void setSelectedDate(CalendarDay day) { selected = day; render(); }
    public CalendarDay getCurrentDate() { return currentMonth; }
    public void setCurrentDate(CalendarDay day) { currentMonth = CalendarDay.from(day.getDate().withDayOfMonth(1)); render(); }
    public int getSelectionColor() { return selectionColor; }
    public void setSelectionColor(int color) { selectionColor = color; render(); }
    public void setWeekDayTextAppearance(int resId) { weekDayAppearance = resId; render(); }
    public void setHeaderTextAppearance(int resId) { headerAppearance = resId; render(); }
    public void addDecorator(DayViewDecorator decorator) { decorators.add(decorator); render(); }
    public void removeDecorators() { decorators.clear(); render(); }

    public State state() { return new State(); }

    /** The calendar's settings, changed through edit()...commit(). */
    public class State {
        public StateBuilder edit() { return new StateBuilder(); }
    }

    public class StateBuilder {
        private CalendarDay minimumDate = minimum;

        public StateBuilder setMinimumDate(CalendarDay day) { minimumDate = day; return this; }

        public void commit() { minimum = minimumDate; render(); }
    }
}
