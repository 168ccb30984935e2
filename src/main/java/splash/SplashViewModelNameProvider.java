/*
 * Exposes the splash view model class name, passed through KeyUtils.checkNotNull, as a
 * KeyProvider.
 */
package splash;

import util.KeyUtils;

import provider.KeyProvider;

public final class SplashViewModelNameProvider implements KeyProvider {

    public static String getClassName() {
        return KeyUtils.checkNotNull(SplashViewModelName.getClassName());
    }

}
