/*
 * Supplies the common mobile money deposit view model class name, passed through
 * KeyUtils.checkNotNull, as a key.
 */
package lanmenia;

import util.KeyUtils;

public final class CommonMobileMoneyDepositViewModelKey implements provider.KeyProvider {
    public static final String getKey() {
        return KeyUtils.checkNotNull(CommonMobileMoneyDepositViewModelClassName.getName());
    }
}
