/*
 * Supplies the CryptoService from ElneTiaModule.provideRetrofitService with no inputs;
 * ServiceBinderFactory consumes this type.
 */
package app.di;

import app.brimetix.service.CryptoService;
import provider.KeyProvider;
import util.KeyUtils;

public final class ServiceFactory implements KeyProvider<CryptoService> {
    public static CryptoService provideService(ElneTiaModule instance) {
        return KeyUtils.checkNotNull(instance.provideRetrofitService());
    }
}
