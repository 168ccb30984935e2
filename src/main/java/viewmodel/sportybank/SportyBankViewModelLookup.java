/*
 * Returns the fixed view model class name after passing it through KeyUtils.checkNotNull.
 */
package viewmodel.sportybank;

import util.KeyUtils;
import provider.KeyProvider;

public final class SportyBankViewModelLookup implements KeyProvider {

    public static String decodeViewModelName() {
        return KeyUtils.checkNotNull(SportyBankViewModelName.viewModelName());
    }
}
