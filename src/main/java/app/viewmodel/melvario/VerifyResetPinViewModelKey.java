package app.viewmodel.melvario;

import keyutil.KeyUtils;
import keyprovider.KeyProvider;

public final class VerifyResetPinViewModelKey implements KeyProvider {
    /**
     * Built from the name string, so both change together.
     */
    public static String getKey() {
        return KeyUtils.keyOf(VerifyResetPinViewModelName.getClassName());
    }
}
