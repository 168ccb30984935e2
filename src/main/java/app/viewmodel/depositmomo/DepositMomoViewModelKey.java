/*
 * Key provider returning DepositMomoViewModelName's class name via KeyUtils.checkNotNull.
 */
package app.viewmodel.depositmomo;

import util.KeyUtils;
import provider.KeyProvider;

public final class DepositMomoViewModelKey implements KeyProvider {
    public static String getKey() {
        return KeyUtils.checkNotNull(DepositMomoViewModelName.getClassName());
    }
}
