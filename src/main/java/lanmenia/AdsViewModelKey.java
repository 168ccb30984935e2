/*
 * Supplies the ads view model class name, passed through KeyUtils.checkNotNull, as a key.
 */
package lanmenia;

import util.KeyUtils;

public final class AdsViewModelKey implements provider.KeyProvider {
    public static final String getKey() {
        return KeyUtils.checkNotNull(AdsViewModelClassName.getName());
    }
}
