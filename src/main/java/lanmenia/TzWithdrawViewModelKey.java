/*
 * Supplies the Tz withdraw view model class name, passed through KeyUtils.checkNotNull, as a key.
 */
package lanmenia;

import util.KeyUtils;

public final class TzWithdrawViewModelKey implements provider.KeyProvider {
    public static final String getKey() {
        return KeyUtils.checkNotNull(TzWithdrawViewModelClassName.getName());
    }
}
