/*
 * Key provider returning VerifyResetPinViewModelName's class name via KeyUtils.checkNotNull.
 */
package app.viewmodel.melvario;

import util.KeyUtils;
import provider.KeyProvider;

public final class VerifyResetPinViewModelKey implements KeyProvider {
    public static String getKey() {
        return KeyUtils.checkNotNull(VerifyResetPinViewModelName.getClassName());
    }
}
