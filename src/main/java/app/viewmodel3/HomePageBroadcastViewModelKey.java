package app.viewmodel3;

import app.checks.KeyUtils;
import app.di.KeyProvider;

public final class HomePageBroadcastViewModelKey implements KeyProvider {
    public static String getClassName() {
        // Returns HomePageBroadcastViewModelName's class name, checked non-null by KeyUtils.
        return KeyUtils.checkNotNull(HomePageBroadcastViewModelName.getClassName());
    }
}
