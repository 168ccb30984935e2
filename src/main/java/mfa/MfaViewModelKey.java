package mfa;

import app.pin2.KeyUtils;
import inject.KeyProvider;

public final class MfaViewModelKey implements KeyProvider {
    /**
     * Key derived from the view model class name through KeyUtils.createKey.
     */
    public static String key() {
        return KeyUtils.createKey(MfaViewModelClassName.viewModelClassName());
    }
}
