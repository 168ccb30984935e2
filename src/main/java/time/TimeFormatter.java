package time;

import java.util.Locale;

/** Count-downs of the BingoWin rounds as HH:mm:ss. */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    /** The milliseconds left as HH:mm:ss (never below zero). */
    public static String format(long millis) {
        long seconds = Math.max(0L, millis) / 1000L;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600L, seconds / 60L % 60L, seconds % 60L);
    }

    public static String formatDuration(long millis) {
        return format(millis);
    }
}
