package app.ui.util;

import android.content.Context;

/**
 * Screen-density helper. init is called once at process start (InitProvider) with the
 * application context.
 */
public final class DensityUtils {
    private static float density = 1f;
    private static int screenWidth;

    private DensityUtils() {
    }

    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Pixels for a length in dp, rounded: 40 dp at density 2.0 is 80 px. */
    public static int dpToPx(float dp) {
        return (int) (dp * density + 0.5f);
    }

    public static float getDensity() {
        return density;
    }

    /** The screen's width in pixels. */
    public static int getScreenWidth() {
        return screenWidth;
    }
}
