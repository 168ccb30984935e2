package viewmodel.user;

import keys.KeyUtils;
import provider.KeyProvider;

/**
 * Static lookup only; nothing here depends on instance state.
 */
public final class EnterOldPasswordViewModelLookup implements KeyProvider {

    /**
     * Returns whatever KeyUtils.checkKey yields for the literal view model name.
     */
    public static String decodeEnterOldPasswordViewModelName() {
        return KeyUtils.checkKey(EnterOldPasswordViewModelName.viewModelName());
    }
}
