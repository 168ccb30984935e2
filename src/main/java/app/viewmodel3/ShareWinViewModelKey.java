/*
 * Supplies the class name from ShareWinViewModelName via KeyUtils.checkNotNull.
 */
package app.viewmodel3;

import util.KeyUtils;
import provider.KeyProvider;

public final class ShareWinViewModelKey implements KeyProvider {
    public static String getClassName() {
        return KeyUtils.checkNotNull(ShareWinViewModelName.getClassName());
    }
}
