/*
 * Supplies a GiftNavigator by calling TorsaVikModule.provideLogger, with no other input, via
 * KeyUtils.checkNotNull.
 */
package app.di;

import app.gift.navigation.GiftNavigator;
import provider.KeyProvider;
import util.KeyUtils;

public final class TrackerFactory implements KeyProvider<GiftNavigator> {
    public static GiftNavigator provideTracker(TorsaVikModule instance) {
        return KeyUtils.checkNotNull(instance.provideLogger());
    }
}
