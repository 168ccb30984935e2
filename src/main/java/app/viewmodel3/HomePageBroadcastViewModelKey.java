/*
 * Supplies the class name from HomePageBroadcastViewModelName, passed through
 * KeyUtils.checkNotNull.
 */
package app.viewmodel3;

import util.KeyUtils;
import provider.KeyProvider;

public final class HomePageBroadcastViewModelKey implements KeyProvider {
    public static String getClassName() {
        return KeyUtils.checkNotNull(HomePageBroadcastViewModelName.getClassName());
    }
}
