package app.ui.util;

import android.content.Context;

/**
 * Screen-density helper. init is called once at process start (InitProvider) with the
 * application context.
 */
public final class DensityUtils {
    private static float density = 1f;

    private DensityUtils() {
    }

    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }
}
