/*
 * Supplies the multi-channel mobile money deposit view model class name, passed through
 * KeyUtils.checkNotNull, as a key.
 */
package lanmenia;

import util.KeyUtils;

public final class MultiChannelMobileMoneyDepositViewModelKey implements provider.KeyProvider {
    public static final String getKey() {
        return KeyUtils.checkNotNull(MultiChannelMobileMoneyDepositViewModelClassName.getName());
    }
}
