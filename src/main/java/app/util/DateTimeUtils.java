package app.util;

import java.util.Calendar;

/** Calendar-day helpers on epoch milliseconds, in the phone's time zone. */
public final class DateTimeUtils {

    private DateTimeUtils() {
    }

    /** Whether both times fall on the same calendar day. */
    public static boolean isSameDay(long first, long second) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
