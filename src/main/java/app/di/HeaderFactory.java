/*
 * Returns the String that TorsaVikModule.provideApiBaseUrl derives from the given String, checked
 * by KeyUtils.checkNotNull.
 */
package app.di;

import provider.KeyProvider;
import util.KeyUtils;

public final class HeaderFactory implements KeyProvider<String> {
    public static String provideHeader(TorsaVikModule instance, String str) {
        return KeyUtils.checkNotNull(instance.provideApiBaseUrl(str));
    }
}
