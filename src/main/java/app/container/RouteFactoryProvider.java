/*
 * Supplies the RouteFactory as the object AppServices.getSessionService returns, passed through
 * KeyUtils.wrap.
 */
package app.container;

import inject.KeyUtils;

import factory.KeyProvider;

import route.RouteFactory;

public final class RouteFactoryProvider implements KeyProvider {

    public static RouteFactory provide(AppServices services) {
        return KeyUtils.wrap(services.getSessionService());
    }
}
