package appstate;

import android.util.Log;

/** The Fantasy screens' event log: one line per screen action. */
public final class Analytics2 {
    private Analytics2() {
    }

    public static void logEvent(String screen, String action, Object extra) {
        Log.i("FantasyAnalytics", screen + ":" + action + (extra == null ? "" : ":" + extra));
    }
}
