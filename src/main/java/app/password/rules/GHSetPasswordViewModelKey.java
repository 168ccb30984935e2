package app.password.rules;

import keyutil.KeyUtils;
import keyprovider.KeyProvider;

public final class GHSetPasswordViewModelKey implements KeyProvider {

    /**
     * Built from the name string, so both change together.
     */
    public static String getKey() {
        return KeyUtils.keyOf(GHSetPasswordViewModelName.getClassName());
    }
}
