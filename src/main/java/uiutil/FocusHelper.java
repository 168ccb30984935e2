package uiutil;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Knows which input field has the focus: the fields tell it when they gain and lose it.
 */
public final class FocusHelper {
    private static WeakReference<View> focused = new WeakReference<>(null);

    private FocusHelper() {
    }

    public static void onFocusGained(View view) {
        focused = new WeakReference<>(view);
    }

    /** Only the field that holds the focus clears it; a late loss of another field changes nothing. */
    public static void onFocusLost(View view) {
        if (focused.get() == view) {
            focused = new WeakReference<>(null);
        }
    }
}
