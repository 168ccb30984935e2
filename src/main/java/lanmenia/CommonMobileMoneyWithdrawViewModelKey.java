/*
 * Supplies the common mobile money withdraw view model class name, passed through
 * KeyUtils.checkNotNull, as a key.
 */
package lanmenia;

import util.KeyUtils;

public final class CommonMobileMoneyWithdrawViewModelKey implements provider.KeyProvider {
    public static final String getKey() {
        return KeyUtils.checkNotNull(CommonMobileMoneyWithdrawViewModelClassName.getName());
    }
}
