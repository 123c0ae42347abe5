// Stand-in for the material-calendarview 2.x library (the registry serves only 1.4, whose API the code\n// does not use): a month grid with selection, a minimum date, month paging and day decorators.
package com.prolificinteractive.materialcalendarview;

import android.graphics.drawable.Drawable;
import java.util.ArrayList;
import java.util.List;

/** What a decorator sets on the days it decorates. */
public final class DayViewFacade {
    Drawable background;
    final List<Object> spans = new ArrayList<>();
    boolean daysDisabled;

    public void setBackgroundDrawable(Drawable drawable) { background = drawable; }
    public void addSpan(Object span) { spans.add(span); }
    public void setDaysDisabled(boolean disabled) { daysDisabled = disabled; }
}
