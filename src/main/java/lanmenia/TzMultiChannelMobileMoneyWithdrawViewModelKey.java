/*
 * Supplies the Tz multi-channel mobile money withdraw view model class name, passed through
 * KeyUtils.checkNotNull, as a key.
 */
package lanmenia;

import util.KeyUtils;

public final class TzMultiChannelMobileMoneyWithdrawViewModelKey implements provider.KeyProvider {
    public static final String getKey() {
        return KeyUtils.checkNotNull(TzMultiChannelMobileMoneyWithdrawViewModelClassName.getName());
    }
}
