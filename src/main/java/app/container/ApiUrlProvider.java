/*
 * Supplies the API URL string from AppServices.getCurrent2, passed through KeyUtils.wrap before
 * returning it.
 */
package app.container;

import inject.KeyUtils;

import factory.KeyProvider;

public final class ApiUrlProvider implements KeyProvider {

    public static String provide(AppServices services) {
        return KeyUtils.wrap(services.getCurrent2());
    }
}
