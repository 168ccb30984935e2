/*
 * Supplies the CookieJar from NetworkModule, passed through KeyUtils.wrap; each call yields a new
 * AppCookieJar.
 */
package app.container;

import okhttp3.CookieJar;

import inject.KeyUtils;

import factory.KeyProvider;

public final class CookieJarProvider implements KeyProvider {

    public static CookieJar provide(NetworkModule module) {
        return KeyUtils.wrap(module.provideCookieJar());
    }
}
