/*
 * Supplies the Tz mobile money withdraw view model class name, passed through
 * KeyUtils.checkNotNull, as a key.
 */
package lanmenia;

import util.KeyUtils;

public final class TzMobileMoneyWithdrawViewModelKey implements provider.KeyProvider {
    public static final String getKey() {
        return KeyUtils.checkNotNull(TzMobileMoneyWithdrawViewModelClassName.getName());
    }
}
