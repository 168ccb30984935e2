/*
 * Creates a fresh, empty platform WindowInsets.Builder on each call.
 */
package resources2;

import android.view.WindowInsets;

public final class WindowInsetsBuilders {
    public static final WindowInsets.Builder newWindowInsetsBuilder() {
        return new WindowInsets.Builder();
    }
}
