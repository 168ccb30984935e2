package app.viewmodel3;

import util.KeyUtils;
import provider.KeyProvider;

public final class JalnoRexViewModelKey implements KeyProvider {
    public static String getClassName() {
        // Returns JalnoRexViewModelName's class name, checked non-null by KeyUtils.
        return KeyUtils.checkNotNull(JalnoRexViewModelName.getClassName());
    }
}
