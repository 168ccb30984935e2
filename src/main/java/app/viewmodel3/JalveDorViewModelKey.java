package app.viewmodel3;

import util.KeyUtils;
import provider.KeyProvider;

public final class JalveDorViewModelKey implements KeyProvider {
    public static String getClassName() {
        // Returns JalveDorViewModelName's class name, checked non-null by KeyUtils.
        return KeyUtils.checkNotNull(JalveDorViewModelName.getClassName());
    }
}
