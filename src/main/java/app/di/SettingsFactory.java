/*
 * Supplies the OrderService from SportModule.provideOrdersApiService with no further input, via
 * KeyUtils.checkNotNull.
 */
package app.di;

import app.api2.OrderService;
import provider.KeyProvider;
import util.KeyUtils;

public final class SettingsFactory implements KeyProvider<OrderService> {
    public static OrderService provideSettings(SportModule instance) {
        return KeyUtils.checkNotNull(instance.provideOrdersApiService());
    }
}
