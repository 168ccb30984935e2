/*
 * Declares a magnifier abstraction: implementations create magnifier instances for a view with a
 * density and zoom, and report whether they are supported. The companion's create throws
 * UnsupportedOperationException when the support check fails. Otherwise it returns the API 28
 * singleton on exactly level 28 and the other singleton on any other level.
 */
package ui2;

import android.os.Build;
import android.view.View;

public interface Magnifier {
    public static final MagnifierCompanion Companion = MagnifierCompanion.instance;

    public static final class MagnifierCompanion {
        static final MagnifierCompanion instance = new MagnifierCompanion();

        private MagnifierCompanion() {
        }

        public final Magnifier create() {
            if (!ToastUtils2.isMagnifierSupported(0, 1, null)) {
                throw new UnsupportedOperationException("Magnifier is only supported on API level 28 and higher.");
            }
            // API level 28 has its own implementation, later levels share another
            return Build.VERSION.SDK_INT == 28 ? Api28Magnifier.INSTANCE : Api29Magnifier.INSTANCE;
        }
    }

    MagnifierInstance createMagnifier(ViewClicks viewClicks, View view, units.DisplayDensity density, float zoom);

    boolean isSupported();
}
