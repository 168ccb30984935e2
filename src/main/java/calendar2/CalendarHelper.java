/*
 * Static Calendar and Date helpers for laying out month grids: they step by a day or a month, find
 * month and week boundaries, and compare dates by day, by month or by a whole-day range. Calendars
 * created here come from Calendar.getInstance() and so use the default time zone and locale.
 * addDay and addMonth change the Calendar passed in and return that same instance.
 */
package calendar2;

import android.text.format.DateUtils;

import java.util.Calendar;
import java.util.Date;

import day.CalendarDay;

public class CalendarHelper {
    public static Calendar addDay(final Calendar calendar) {
        calendar.add(Calendar.DATE, +1);
        return calendar;
    }

    public static Calendar addMonth(final Calendar calendar) {
        calendar.add(Calendar.MONTH, +1);
        return calendar;
    }

    public static Calendar getCalendarFromMillis(final long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }

    public static Calendar getCalendar(final Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public static Date firstDayOfMonth(final Date date) {
        final Calendar calendar = CalendarHelper.getCalendar(date);
        // Only the day moves to the 1st; the input's time of day is kept.
        final int calendarDay = calendar.getActualMinimum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, calendarDay);
        return calendar.getTime();
    }

    /**
     * firstDayOfWeek must be a Calendar constant from SUNDAY (1) to SATURDAY (7), or the backward
     * loop never ends. A null date means the current time.
     */
    public static Date startOfWeek(Date date, int firstDayOfWeek) {
        final Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        calendar.clear(Calendar.HOUR_OF_DAY);
        calendar.clear(Calendar.HOUR);
        // Steps back one day at a time, so a Thursday with firstDayOfWeek set to MONDAY takes
        // three steps.
        while (calendar.get(Calendar.DAY_OF_WEEK) != firstDayOfWeek) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }

        return calendar.getTime();
    }

    public static Date lastDayOfMonth(final Date date) {
        final Calendar calendar = CalendarHelper.getCalendar(date);
        final int calendarDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, calendarDay);
        return calendar.getTime();
    }

    public static Date endOfWeek(Date date) {
        final Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }

        calendar.clear(Calendar.HOUR_OF_DAY);
        calendar.clear(Calendar.HOUR);

        final int lastDay = calendar.get(Calendar.DAY_OF_MONTH);
        final int lastDayMonthMax = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        final int lastWeekdayDay = calendar.get(Calendar.DAY_OF_WEEK);

        // Exceptional case when the last month day is in sunday
        if (lastDay == lastDayMonthMax && lastWeekdayDay == Calendar.SUNDAY) {
            return calendar.getTime();
        }

        // In any other case the day first jumps to Saturday, the highest DAY_OF_WEEK, within its
        // week and then moves forward to Sunday. A month that ends on a Wednesday therefore ends
        // its grid on the following Sunday.
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getActualMaximum(Calendar.DAY_OF_WEEK));
        while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            calendar.add(Calendar.DAY_OF_MONTH, +1);
        }

        return calendar.getTime();
    }

    public static boolean isToday(Date date) {
        return date != null && DateUtils.isToday(date.getTime());
    }

    public static boolean isInRange(final CalendarDay instance, final CalendarDay start,
                                    final CalendarDay end) {

        // The start is widened to 00:00:00.000 and the end to 23:59:59.999, so both boundary days
        // count in full. An instance at 09:00 on the start day is in range even when start itself
        // is stamped 15:00.
        final Calendar testStart = Calendar.getInstance();
        testStart.setTime(start.getCalendar().getTime());
        setStartOfDay(testStart);

        final Calendar testEnd = Calendar.getInstance();
        testEnd.setTime(end.getCalendar().getTime());
        setEndOfDay(testEnd);


        return instance.getCalendar().getTimeInMillis() >= testStart.getTimeInMillis()
                && instance.getCalendar().getTimeInMillis() <= testEnd.getTimeInMillis();
    }

    /**
     * Compares only the day number and ignores month and year, so callers pair it with
     * isSameMonth; even together the two ignore the year.
     */
    public static boolean isSameDayOfMonth(final Calendar first, final Calendar second) {
        return first.get(Calendar.DAY_OF_MONTH) == second.get(Calendar.DAY_OF_MONTH);
    }

    public static boolean isSameMonth(final Calendar first, final Calendar second) {
        return first.get(Calendar.MONTH) == second.get(Calendar.MONTH);
    }

    private static void setEndOfDay(final Calendar calendar) {

        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
    }

    private static void setStartOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
