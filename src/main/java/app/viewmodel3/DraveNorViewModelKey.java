package app.viewmodel3;

import util.KeyUtils;
import provider.KeyProvider;

public final class DraveNorViewModelKey implements KeyProvider {
    public static String getClassName() {
        // Returns DraveNorViewModelName's class name, checked non-null by KeyUtils.
        return KeyUtils.checkNotNull(DraveNorViewModelName.getClassName());
    }
}
