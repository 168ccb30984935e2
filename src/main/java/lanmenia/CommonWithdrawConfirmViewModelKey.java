/*
 * Supplies the common withdraw confirm view model class name, passed through
 * KeyUtils.checkNotNull, as a key.
 */
package lanmenia;

import util.KeyUtils;

public final class CommonWithdrawConfirmViewModelKey implements provider.KeyProvider {
    public static final String getKey() {
        return KeyUtils.checkNotNull(CommonWithdrawConfirmViewModelClassName.getName());
    }
}
