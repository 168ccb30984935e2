/*
 * Picks a date range in two taps: the first selectDay stores a pending start, and the second
 * orders both days by time into a range and clears the start. After any call, at most one of
 * startDay and range is set. Queries read whichever one is set, checking the pending start first.
 * The listener hears false on the first tap and true when a range forms; reset and
 * setSelectedRange change state without notifying it.
 */
package calendar.range;

import androidx.core.util.Pair;

import calendar2.CalendarHelper;
import day.CalendarDay;

public class RangeDateSelection extends DateSelectionStrategy {

    /**
     * Non-null only between the first and second tap of a pick.
     */
    private CalendarDay startDay;
    private Pair<CalendarDay, CalendarDay> range;

    public RangeDateSelection(DateSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void reset() {
        range = null;
        startDay = null;
    }

    private boolean isInSelection(CalendarDay day) {
        if (startDay != null) {
            return day.equals(startDay);
        } else if (range != null) {
            return CalendarHelper.isInRange(day, range.first, range.second);
        }
        return false;
    }

    @Override
    public DayRangeState getDayState(CalendarDay day) {
        if (!isInSelection(day)) {
            return DayRangeState.SINGLE_DAY;
        }
        // Reached with range null only when a pending start equals this day.
        if (range == null) {
            return DayRangeState.START_RANGE_DAY_WITHOUT_END;
        }

        if (range.first.equals(day)) {
            return DayRangeState.START_RANGE_DAY;
        }

        if (range.second.equals(day)) {
            return DayRangeState.END_RANGE_DAY;
        }

        if (CalendarHelper.isInRange(day, range.first, range.second)) {
            return DayRangeState.RANGE_DAY;
        }

        return DayRangeState.SINGLE_DAY;
    }

    @Override
    public boolean isDaySelected(CalendarDay day) {
        return isInSelection(day);
    }

    @Override
    public void selectDay(CalendarDay day) {
        if (startDay == null) {
            startDay = day;
            range = null;
            listener.onSelectionChanged(false);
        } else {
            if (startDay == day) {
                listener.onSelectionChanged(false);
                return;
            }

            // Orders the pair by instant, and equal instants take the else branch; for example, a
            // start on the 10th followed by a tap on the 5th gives (5th, 10th).
            if (startDay.getCalendar().getTime().before(day.getCalendar().getTime())) {
                range = Pair.create(startDay, day);
            } else {
                range = Pair.create(day, startDay);
            }
            startDay = null;
            listener.onSelectionChanged(true);
        }
    }

    /** Shows the given range as picked (a pending start is dropped). */
    public void setSelectedRange(Pair<CalendarDay, CalendarDay> range) {
        this.range = range;
        startDay = null;
    }

    public Pair<CalendarDay, CalendarDay> getRange() {
        return range;
    }
}
