package viewmodel.sportybank;

import keys.KeyUtils;
import provider.KeyProvider;

/**
 * Static lookup only; nothing here depends on instance state.
 */
public final class SportyBankViewModelLookup implements KeyProvider {

    /**
     * Returns whatever KeyUtils.checkKey yields for the literal view model name.
     */
    public static String decodeViewModelName() {
        return KeyUtils.checkKey(SportyBankViewModelName.viewModelName());
    }
}
