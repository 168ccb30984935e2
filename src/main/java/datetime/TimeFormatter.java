package datetime;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times of day for the broadcast lines.
 */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    /** The local time of day of the epoch-millisecond time, as HH:mm. */
    public static String formatTime(long time) {
        return new SimpleDateFormat("HH:mm", Locale.US).format(new Date(time));
    }
}
