/*
 * Turns a CryptoService, the type ServiceFactory returns, into a CryptoRepo via
 * ElneTiaModule.provideRetrofitRepository, then KeyUtils.checkNotNull.
 */
package app.di;

import app.brimetix.service.CryptoService;
import app.brimetix.repo.CryptoRepo;
import provider.KeyProvider;
import util.KeyUtils;

public final class ServiceBinderFactory implements KeyProvider<CryptoRepo> {
    public static CryptoRepo provideServiceBinder(ElneTiaModule instance, CryptoService cryptoService) {
        return KeyUtils.checkNotNull(instance.provideRetrofitRepository(cryptoService));
    }
}
