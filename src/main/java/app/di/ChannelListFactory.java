/*
 * Passes a PaymentApiService to BasePayModule.provideAssetsInfoRepository and returns the
 * AssetsSource it builds after KeyUtils.checkNotNull.
 */
package app.di;

import app.api2.PaymentApiService;
import data.source.AssetsSource;
import provider.KeyProvider;
import util.KeyUtils;

public final class ChannelListFactory implements KeyProvider<AssetsSource> {
    public static AssetsSource provideChannelList(BasePayModule instance, PaymentApiService paymentApiService) {
        return KeyUtils.checkNotNull(instance.provideAssetsInfoRepository(paymentApiService));
    }
}
