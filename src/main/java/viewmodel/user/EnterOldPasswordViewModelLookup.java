package viewmodel.user;

import util.KeyUtils;
import provider.KeyProvider;

/**
 * Static lookup only; nothing here depends on instance state.
 */
public final class EnterOldPasswordViewModelLookup implements KeyProvider {

    /**
     * Returns whatever KeyUtils.checkNotNull yields for the literal view model name.
     */
    public static String decodeEnterOldPasswordViewModelName() {
        return KeyUtils.checkNotNull(EnterOldPasswordViewModelName.viewModelName());
    }
}
