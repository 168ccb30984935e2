/*
 * Key provider returning GHSetPasswordViewModelName's class name, passed through
 * KeyUtils.checkNotNull.
 */
package app.password.rules;

import util.KeyUtils;
import provider.KeyProvider;

public final class GHSetPasswordViewModelKey implements KeyProvider {

    public static String getKey() {
        return KeyUtils.checkNotNull(GHSetPasswordViewModelName.getClassName());
    }
}
