/*
 * Supplies a MarqueeAdapter from MarqueeModule.createMarqueeAdapter, which builds a new default
 * adapter on each call.
 */
package app.di;

import marquee.MarqueeAdapter;
import provider.KeyProvider;
import util.KeyUtils;

public final class MarqueeAdapterFactory implements KeyProvider<MarqueeAdapter> {
    public static MarqueeAdapter provideMarqueeAdapter(MarqueeModule instance) {
        return KeyUtils.checkNotNull(instance.createMarqueeAdapter());
    }
}
