/*
 * Declares a single open call that takes a Destination, optional String pairs and an optional
 * Bundle. A static helper fills in the omitted arguments and then calls open.
 */
package app.gift.navigation;

import android.os.Bundle;
import android.util.Pair;

public interface GiftOpener {
    boolean open(Destination destination, Pair<String, String>[] pairs, Bundle bundle);

    final class RouterDefaults {

        /**
         * Fills in defaults from bits in mask: bit 2 replaces pairs with null and bit 4 replaces
         * bundle with null, then it delegates to open. For example, mask 6 leads to
         * open(destination, null, null) and mask 0 passes both through unchanged. A non-null
         * handler throws UnsupportedOperationException before any of this.
         */
        public static boolean open$default(GiftOpener giftOpener, Destination destination, Pair[] pairs, Bundle bundle, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: open");
            }
            if ((mask & 2) != 0) {
                pairs = null;
            }
            if ((mask & 4) != 0) {
                bundle = null;
            }
            return giftOpener.open(destination, pairs, bundle);
        }
    }
}
