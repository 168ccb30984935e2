package com.velravio.roulette.util;

import android.content.Context;

/** Roulette's screen sizes. */
public final class UiUtils {
    private UiUtils() { }

    /** dp to whole pixels at the context's density. */
    public static int dp2Pix(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
