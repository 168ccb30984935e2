package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

/**
 * Starts screens. A context that is not an Activity gets FLAG_ACTIVITY_NEW_TASK, as Android
 * requires for a start from outside an activity.
 */
public final class ActivityNavigator {
    private ActivityNavigator() {
    }

    public static void navigate(Context context, Class<? extends Activity> activityClass) {
        navigate(context, new Intent(context, activityClass));
    }

    public static void navigate(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Whether the start asks the user to confirm their age. No answer is kept, so every start
     * asks.
     */
    public static boolean needsAgeVerification() {
        return true;
    }

    /** Ends the app's process, as after a refused age or geo check. */
    public static void exitApp() {
        Process.killProcess(Process.myPid());
    }
}
