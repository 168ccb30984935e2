/*
 * Shows a string resource as a short toast through ToastUtils2.
 */
package toast;

import android.widget.Toast;

import app.favorites.ToastUtils2;

public class ToastHelper {
    public static void show(int resId) {
        ToastUtils2.showToast(resId, Toast.LENGTH_SHORT);
    }
}
