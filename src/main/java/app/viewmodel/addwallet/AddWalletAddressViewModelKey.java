/*
 * Key provider returning AddWalletAddressViewModelName's class name via KeyUtils.checkNotNull.
 */
package app.viewmodel.addwallet;

import util.KeyUtils;
import provider.KeyProvider;

public final class AddWalletAddressViewModelKey implements KeyProvider {
    public static String getKey() {
        return KeyUtils.checkNotNull(AddWalletAddressViewModelName.getClassName());
    }
}
