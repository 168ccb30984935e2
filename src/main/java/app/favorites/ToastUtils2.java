/*
 * Shows toasts from the application context and keeps at most one toast per message text in a
 * static map, so repeated requests do not stack copies. On Android 11 and later, a toast callback
 * removes the entry when the toast hides. On older versions, entries stay in the map and the
 * cached toast is shown again when its view is not on screen. The many show overloads all lead to
 * showToast, and resource ids are turned into strings first.
 */
package app.favorites;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.util.ActivityNavigator;

import com.elnetia.android.App;
import com.elnetia.android.gp.R;

import java.util.HashMap;
import java.util.Map;

public class ToastUtils2 {
    /**
     * Keyed by the exact message text, so strings that differ in case or spacing get separate
     * toasts.
     */
    private static final Map<String, Toast> toastCache = new HashMap<>();

    /**
     * Show simple message toast.
     *
     * @param resId id of message string resource
     */
    public static void showResToast(int resId, int duration) {
        showToast(ActivityNavigator.getAppContext().getString(resId), duration);
    }

    /**
     * Show simple message toast.
     *
     * @param message toast message
     */
    public static void showToast(final String message, int duration) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // 11 使用toast callback 进行适配
        Toast toast = toastCache.get(message);
        // On Android 11 and later, a cached message means its toast is still showing, so the new
        // request is dropped. Removal in onToastHidden lets the same text show again afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (toast == null) {
                Toast result = Toast.makeText(App.getInstance(), message, duration);
                result.addCallback(new Toast.Callback() {
                    @Override
                    public void onToastHidden() {
                        super.onToastHidden();
                        toastCache.remove(message);
                    }
                });
                toastCache.put(message, result);
                result.show();
            }
        } else {
            // Entries made before Android 11 are never removed, so the same Toast object is
            // reused, and a later call with a different duration keeps the first duration. The
            // toast is shown only when its view exists and is not already shown; with a null view,
            // nothing appears.
            if (toast == null) {
                toast = Toast.makeText(App.getInstance(), message, duration);
                toastCache.put(message, toast);
            }

            View view = toast.getView();
            if (view != null && !view.isShown()) {
                toast.show();
            }
        }


    }

    public static void show(int resId, int duration) {
        showResToast(resId, duration);
    }

    public static void show(String message, int duration) {
        showToast(message, duration);
    }

    public static void show2(String message, int duration) {
        showToast(message, duration);
    }

    public static void show3(int resId, int duration) {
        showResToast(resId, duration);
    }

    public static void showRes(int resId, int duration) {
        showResToast(resId, duration);
    }

    public static void showToast(int resId, int duration) {
        showResToast(resId, duration);
    }

    public static void showToast(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public static void showText(String message, int duration) {
        showToast(message, duration);
    }

    public static void showText(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public static void showMessage(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public static void showLong(int resId) {
        showResToast(resId, Toast.LENGTH_LONG);
    }

    public static void showLongRes(int resId) {
        showResToast(resId, Toast.LENGTH_LONG);
    }

    public static void showLong(String message) {
        showToast(message, Toast.LENGTH_LONG);
    }

    /** Shows the message, or the generic error text when the message is empty. */
    public static void showOrDefaultError(String message) {
        if (TextUtils.isEmpty(message)) {
            showResToast(R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you, Toast.LENGTH_SHORT);
        } else {
            showToast(message, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Gives package-private, raw-typed access to the live cache.
     */
    static Map getToastCache() {
        return toastCache;
    }
}
