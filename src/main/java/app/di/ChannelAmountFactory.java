/*
 * Builds a ConfigSource with BasePayModule.provideCommonConfigsRepository, forwarding the String,
 * a CommonConfigApi (the type ConfigFactory returns) and a JsonParser2 in parameter order.
 */
package app.di;

import app.api2.CommonConfigApi;
import data.source.ConfigSource;
import app.json.JsonParser2;
import provider.KeyProvider;
import util.KeyUtils;

public final class ChannelAmountFactory implements KeyProvider<ConfigSource> {
    public static ConfigSource provideChannelAmount(BasePayModule instance, String str, CommonConfigApi commonConfigApi, JsonParser2 jsonParser2) {
        return KeyUtils.checkNotNull(instance.provideCommonConfigsRepository(str, commonConfigApi, jsonParser2));
    }
}
