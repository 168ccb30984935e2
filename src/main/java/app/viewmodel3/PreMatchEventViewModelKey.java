/*
 * Supplies the class name from PreMatchEventViewModelName, passed through KeyUtils.checkNotNull.
 */
package app.viewmodel3;

import util.KeyUtils;
import provider.KeyProvider;

public final class PreMatchEventViewModelKey implements KeyProvider {
    public static String getClassName() {
        return KeyUtils.checkNotNull(PreMatchEventViewModelName.getClassName());
    }
}
