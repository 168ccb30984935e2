/*
 * Supplies an UpcomingEventsApi from SportModule.provideRealSportService, with no inputs beyond
 * the module, via KeyUtils.checkNotNull.
 */
package app.di;

import provider.KeyProvider;
import app.elmelio.api.UpcomingEventsApi;
import util.KeyUtils;

public final class LoggerFactory implements KeyProvider<UpcomingEventsApi> {
    public static UpcomingEventsApi provideLogger(SportModule instance) {
        return KeyUtils.checkNotNull(instance.provideRealSportService());
    }
}
