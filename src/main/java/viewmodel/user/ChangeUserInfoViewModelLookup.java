package viewmodel.user;

import util.KeyUtils;
import provider.KeyProvider;

/**
 * Static lookup only; nothing here depends on instance state.
 */
public final class ChangeUserInfoViewModelLookup implements KeyProvider {

    /**
     * Returns whatever KeyUtils.checkNotNull yields for the literal view model name.
     */
    public static String decodeChangeUserInfoViewModelName() {
        return KeyUtils.checkNotNull(ChangeUserInfoViewModelName.viewModelName());
    }
}
