package app.viewmodel3;

import app.checks.KeyUtils;
import app.di.KeyProvider;

public final class PreMatchEventViewModelKey implements KeyProvider {
    public static String getClassName() {
        // Returns PreMatchEventViewModelName's class name, checked non-null by KeyUtils.
        return KeyUtils.checkNotNull(PreMatchEventViewModelName.getClassName());
    }
}
