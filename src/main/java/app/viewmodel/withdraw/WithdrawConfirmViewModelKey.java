package app.viewmodel.withdraw;

import keyutil.KeyUtils;
import keyprovider.KeyProvider;

public final class WithdrawConfirmViewModelKey implements KeyProvider {
    /**
     * Built from the name string, so both change together.
     */
    public static String getKey() {
        return KeyUtils.keyOf(WithdrawConfirmViewModelName.getClassName());
    }
}
