package uiutil;

import android.content.Context;

/**
 * Conversions between dp and pixels on a context's display.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** The dp value in whole pixels, rounded to the nearest pixel. */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
