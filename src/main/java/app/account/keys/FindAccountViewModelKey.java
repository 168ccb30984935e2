/*
 * Supplies a key string by passing the fixed class-name string from FindAccountViewModelName
 * through KeyUtils.checkNotNull.
 */
package app.account.keys;

import util.KeyUtils;
import provider.KeyProvider;

public final class FindAccountViewModelKey implements KeyProvider {
    public static String getKey() {
        return KeyUtils.checkNotNull(FindAccountViewModelName.getClassName());
    }
}
