/*
 * Supplies the interceptor array built by NetworkModule.provideInterceptors, passed through
 * KeyUtils.wrap before returning.
 */
package app.container;

import okhttp3.Interceptor;

import inject.KeyUtils;

import factory.KeyProvider;

public final class InterceptorsProvider implements KeyProvider {

    public static Interceptor[] provide(NetworkModule module) {
        return KeyUtils.wrap(module.provideInterceptors());
    }
}
