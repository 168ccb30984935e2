/*
 * Supplies the class name from RadioStreamViewModelName via KeyUtils.checkNotNull.
 */
package app.viewmodel3;

import util.KeyUtils;
import provider.KeyProvider;

public final class RadioStreamViewModelKey implements KeyProvider {
    public static String getClassName() {
        return KeyUtils.checkNotNull(RadioStreamViewModelName.getClassName());
    }
}
