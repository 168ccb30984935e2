/*
 * Gets the CommonConfigApi from ServiceModule3.provideApiService with no inputs; four other
 * factories here take this type.
 */
package app.di;

import app.api2.CommonConfigApi;
import provider.KeyProvider;
import util.KeyUtils;

public final class ConfigFactory implements KeyProvider<CommonConfigApi> {
    public static CommonConfigApi provideConfig(ServiceModule3 instance) {
        return KeyUtils.checkNotNull(instance.provideApiService());
    }
}
