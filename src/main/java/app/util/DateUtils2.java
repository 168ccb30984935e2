package app.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Day arithmetic in the device's time zone.
 */
public final class DateUtils2 {

    private DateUtils2() {
    }

    /** The weekday of the time, e.g. "Tue" (a bet history row's day). */
    public static String formatDay(long time) {
        return new java.text.SimpleDateFormat("EEE", java.util.Locale.US).format(new Date(time));
    }

    /** The day and month of the time, e.g. "15/12". */
    public static String formatDate(long time) {
        return new java.text.SimpleDateFormat("dd/MM", java.util.Locale.US).format(new Date(time));
    }

    public static String formatDate(Date date) {
        return formatDate(date.getTime());
    }

    /** The month of the time, e.g. "Dec". */
    public static String formatMonth(long time) {
        return new java.text.SimpleDateFormat("MMM", java.util.Locale.US).format(new Date(time));
    }

    /** The year of the time, e.g. "2026". */
    public static String formatYear(long time) {
        return new java.text.SimpleDateFormat("yyyy", java.util.Locale.US).format(new Date(time));
    }

    /** The start of the current day. */
    public static Date getToday() {
        return new Date(getDayStart(new Date()));
    }

    public static Date getPreviousDay(Date date) {
        return addDays(date, -1);
    }

    public static Date getNextDay(Date date) {
        return addDays(date, 1);
    }

    /** The first millisecond of the date's day. */
    public static long getDayStart(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** The last millisecond of the date's day. */
    public static long getDayEnd(Date date) {
        return getDayStart(addDays(date, 1)) - 1;
    }

    public static boolean isSameDay(Date a, Date b) {
        return a != null && b != null && getDayStart(a) == getDayStart(b);
    }

    public static boolean isSameDay(long a, long b) {
        return isSameDay(new Date(a), new Date(b));
    }

    public static boolean isSameYear(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR);
    }

    private static Date addDays(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    /** The last millisecond of the next such weekday (1 Monday .. 7 Sunday), today included. */
    public static long dayTimestamp(int weekday) {
        int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        return getDayEnd(addDays(new Date(), (weekday - today + 7) % 7));
    }
}
