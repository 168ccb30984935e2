/*
 * Supplies the common paybill view model class name, passed through KeyUtils.checkNotNull, as a
 * key.
 */
package lanmenia;

import util.KeyUtils;

public final class CommonPaybillViewModelKey implements provider.KeyProvider {
    public static final String getKey() {
        return KeyUtils.checkNotNull(CommonPaybillViewModelClassName.getName());
    }
}
