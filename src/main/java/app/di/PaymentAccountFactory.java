/*
 * Builds a GiftRepository from a PromotionApiService through the shared ServiceModule2.INSTANCE,
 * so this method takes no module parameter.
 */
package app.di;

import app.api2.PromotionApiService;
import promotion.GiftRepository;
import provider.KeyProvider;
import util.KeyUtils;

public final class PaymentAccountFactory implements KeyProvider<GiftRepository> {
    public static GiftRepository provideAccount(PromotionApiService paymentApiService) {
        return KeyUtils.checkNotNull(ServiceModule2.INSTANCE.provideRepository(paymentApiService));
    }
}
