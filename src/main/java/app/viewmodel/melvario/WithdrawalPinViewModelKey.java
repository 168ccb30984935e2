package app.viewmodel.melvario;

import keyutil.KeyUtils;
import keyprovider.KeyProvider;

public final class WithdrawalPinViewModelKey implements KeyProvider {
    /**
     * Built from the name string, so both change together.
     */
    public static String getKey() {
        return KeyUtils.keyOf(WithdrawalPinViewModelName.getClassName());
    }
}
