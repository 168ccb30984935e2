/*
 * Supplies the MeApiService from SportModule.provideMeApiService, with no inputs; ApiFactory2
 * takes this type.
 */
package app.di;

import app.api2.MeApiService;
import provider.KeyProvider;
import util.KeyUtils;

public final class DispatcherFactory implements KeyProvider<MeApiService> {
    public static MeApiService provideDispatcher(SportModule instance) {
        return KeyUtils.checkNotNull(instance.provideMeApiService());
    }
}
