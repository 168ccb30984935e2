package tracking;

import android.content.Context;
import android.util.Log;

/** Ties the Fantasy event log to the signed-in player. */
public final class Tracker {
    private static String userId;

    private Tracker() {
    }

    public static void bind(String id, Context context) {
        userId = id;
        Log.i("FantasyAnalytics", "user:" + id);
    }

    public static String getUserId() {
        return userId;
    }
}
