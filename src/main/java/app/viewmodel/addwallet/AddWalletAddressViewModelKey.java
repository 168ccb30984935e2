package app.viewmodel.addwallet;

import keyutil.KeyUtils;
import keyprovider.KeyProvider;

public final class AddWalletAddressViewModelKey implements KeyProvider {
    /**
     * Built from the name string, so both change together.
     */
    public static String getKey() {
        return KeyUtils.keyOf(AddWalletAddressViewModelName.getClassName());
    }
}
