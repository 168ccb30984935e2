package app.log;

import java.util.Date;

/** Room type conversion of a Date to and from its epoch milliseconds; null stays null. */
public class TimestampConverter {
    public static Date toDate(Long timestamp) {
        return timestamp == null ? null : new Date(timestamp);
    }

    public static Long toTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
