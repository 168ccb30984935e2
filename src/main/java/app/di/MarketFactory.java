/*
 * Builds a CommonConfigsApi via ServiceModule3.provideUseCase from a CommonConfigsRepository (the
 * type FeatureFactory returns) and a JsonParser2; PayChannelFactory takes CommonConfigsApi.
 */
package app.di;

import commonconfigs.CommonConfigsApi;
import repository.CommonConfigsRepository;
import app.json.JsonParser2;
import provider.KeyProvider;
import util.KeyUtils;

public final class MarketFactory implements KeyProvider<CommonConfigsApi> {
    public static CommonConfigsApi provideMarket(ServiceModule3 instance, CommonConfigsRepository commonConfigsRepository, JsonParser2 jsonParser2) {
        return KeyUtils.checkNotNull(instance.provideUseCase(commonConfigsRepository, jsonParser2));
    }
}
