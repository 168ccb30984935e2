/*
 * Abstract base for day pickers: subclasses set the protected listener, record picks through
 * selectDay, and answer per-day selection and display-state queries.
 */
package calendar.range;

import day.CalendarDay;

public abstract class DateSelectionStrategy {

    protected DateSelectionListener listener;

    public abstract void reset();

    public abstract boolean isDaySelected(CalendarDay day);

    public abstract DayRangeState getDayState(CalendarDay day);

    public abstract void selectDay(CalendarDay day);
}
