/*
 * Key provider returning WithdrawBankViewModelName's class name via KeyUtils.checkNotNull.
 */
package app.viewmodel.withdraw;

import util.KeyUtils;
import provider.KeyProvider;

public final class WithdrawBankViewModelKey implements KeyProvider {
    public static String getKey() {
        return KeyUtils.checkNotNull(WithdrawBankViewModelName.getClassName());
    }
}
