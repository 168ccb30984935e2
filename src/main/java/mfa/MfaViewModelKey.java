/*
 * Supplies the MFA view-model key as the class name from MfaViewModelClassName, passed through
 * KeyUtils.checkNotNull.
 */
package mfa;

import util.KeyUtils;
import provider.KeyProvider;

public final class MfaViewModelKey implements KeyProvider {
    public static String key() {
        return KeyUtils.checkNotNull(MfaViewModelClassName.viewModelClassName());
    }
}
