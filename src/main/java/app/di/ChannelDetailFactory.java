/*
 * Wraps BasePayModule.provideAdsRepository: a PromotionApiService goes in, and the resulting
 * AdsSource comes back through KeyUtils.checkNotNull.
 */
package app.di;

import app.api2.PromotionApiService;
import data.source.AdsSource;
import provider.KeyProvider;
import util.KeyUtils;

public final class ChannelDetailFactory implements KeyProvider<AdsSource> {
    public static AdsSource provideChannelDetail(BasePayModule instance, PromotionApiService promotionApiService) {
        return KeyUtils.checkNotNull(instance.provideAdsRepository(promotionApiService));
    }
}
