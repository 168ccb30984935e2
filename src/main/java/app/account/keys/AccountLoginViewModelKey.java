/*
 * Supplies a key string by passing the fixed class-name string from AccountLoginViewModelName
 * through KeyUtils.checkNotNull.
 */
package app.account.keys;

import util.KeyUtils;
import provider.KeyProvider;

public final class AccountLoginViewModelKey implements KeyProvider {
    public static String getKey() {
        return KeyUtils.checkNotNull(AccountLoginViewModelName.getClassName());
    }
}
