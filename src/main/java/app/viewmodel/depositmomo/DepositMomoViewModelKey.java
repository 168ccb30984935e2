package app.viewmodel.depositmomo;

import keyutil.KeyUtils;
import keyprovider.KeyProvider;

public final class DepositMomoViewModelKey implements KeyProvider {
    /**
     * Built from the name string, so both change together.
     */
    public static String getKey() {
        return KeyUtils.keyOf(DepositMomoViewModelName.getClassName());
    }
}
