/*
 * Supplies the OkHttp Authenticator built by NetworkModule, passed through KeyUtils.wrap; each
 * call gets a new TokenAuthenticator.
 */
package app.container;

import okhttp3.Authenticator;

import inject.KeyUtils;

import factory.KeyProvider;

public final class AuthenticatorProvider implements KeyProvider {

    public static Authenticator provide(NetworkModule module) {
        return KeyUtils.wrap(module.provideAuthenticator());
    }
}
