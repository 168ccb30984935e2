package launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** Starts a screen from any context (a new task when the context is no activity). */
public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    public static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void open(Context context, Class<?> screen) {
        start(context, new Intent(context, screen));
    }
}
