package com.velravio.commons.tw_commons.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/** The games' toasts: a text or a string resource for the given length; an error shows the server's message. */
public final class ToastUtils {
    private ToastUtils() { }

    public static void show(Context context, CharSequence text, int duration) {
        if (context == null || TextUtils.isEmpty(text)) return;
        Toast.makeText(context.getApplicationContext(), text, duration).show();
    }

    public static void show(Context context, int resId, int duration) {
        if (context == null) return;
        show(context, context.getString(resId), duration);
    }

    public static void showError(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }
}
