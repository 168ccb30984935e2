package com.velravio.commons.tw_commons.decoration;

import android.content.Context;

/** Converts dp to whole pixels for the screen density, rounding to the nearest pixel. */
public final class Dp2Px {

    private Dp2Px() {}

    public static int convert(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
