package util;

import android.os.Process;
import android.os.SystemClock;

/**
 * Time helpers for cached data: a value stored before the minimum valid time counts as stale.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * The earliest time (ms since the epoch) a cached value may have been stored to be still valid:
     * the start of this app process, so what an earlier run cached is fetched again once, and never
     * before the given time.
     */
    public static long getMinValidTimestamp(long notBefore) {
        long processStart = System.currentTimeMillis()
                - (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime());
        return Math.max(notBefore, processStart);
    }
}
