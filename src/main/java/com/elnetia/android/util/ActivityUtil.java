package com.elnetia.android.util;

import android.app.Activity;
import android.view.WindowManager;

/** Window set-up shared by the payment forms. */
public final class ActivityUtil {

    private ActivityUtil() {
    }

    /** Lets the window resize for the keyboard, so a form's amount field stays in view. */
    public static void setUp(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
