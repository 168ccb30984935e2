package util;

import android.app.Activity;
import android.view.View;

/** Window helpers for full-screen pages. */
public final class UiUtils {
    private UiUtils() {
    }

    /** Hides the status and navigation bars; a swipe from the edge shows them for a moment. */
    public static void setupImmersive(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
