/*
 * Supplies a JsonParser2 as the object AppServices.getAnalyticsService returns, passed through
 * KeyUtils.wrap.
 */
package app.container;

import inject.KeyUtils;

import app.json.JsonParser2;

import factory.KeyProvider;

public final class ServiceProvider implements KeyProvider {

    public static JsonParser2 provide(AppServices services) {
        return KeyUtils.wrap(services.getAnalyticsService());
    }
}
