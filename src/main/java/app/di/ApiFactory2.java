/*
 * Turns a MeApiService, the type DispatcherFactory returns, into a CashOutApi via
 * SportModule.provideMeRepository and KeyUtils.checkNotNull.
 */
package app.di;

import app.api2.MeApiService;
import app.cashout.CashOutApi;
import provider.KeyProvider;
import util.KeyUtils;

public final class ApiFactory2 implements KeyProvider<CashOutApi> {
    public static CashOutApi provideApi(SportModule instance, MeApiService meApiService) {
        return KeyUtils.checkNotNull(instance.provideMeRepository(meApiService));
    }
}
