/*
 * Supplies the common deposit view model class name, passed through KeyUtils.checkNotNull, as a
 * key.
 */
package lanmenia;

import util.KeyUtils;

public final class CommonDepositViewModelKey implements provider.KeyProvider {
    public static final String getKey() {
        return KeyUtils.checkNotNull(CommonDepositViewModelClassName.getName());
    }
}
