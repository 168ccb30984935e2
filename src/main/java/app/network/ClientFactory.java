/*
 * Provider that builds a NewsApi by passing an endpoint, interceptors, authenticator and cookie
 * jar to BaURLModule.provideApiService. The instance get() reads each of its four providers and
 * forwards to the static get. Callers that already hold those values can use the static get
 * directly.
 */
package app.network;

import app.news.api.NewsApi;
import okhttp3.Authenticator;
import okhttp3.CookieJar;
import okhttp3.Interceptor;

public final class ClientFactory implements javax.inject.Provider {

    private final BaURLModule module;
    private final javax.inject.Provider<String> endpointProvider;
    private final javax.inject.Provider<Interceptor[]> interceptorsProvider;
    private final javax.inject.Provider<Authenticator> authenticatorProvider;
    private final javax.inject.Provider<CookieJar> cookieJarProvider;

    public ClientFactory(BaURLModule module, javax.inject.Provider<String> endpointProvider,
            javax.inject.Provider<Interceptor[]> interceptorsProvider,
            javax.inject.Provider<Authenticator> authenticatorProvider,
            javax.inject.Provider<CookieJar> cookieJarProvider) {
        this.module = module;
        this.endpointProvider = endpointProvider;
        this.interceptorsProvider = interceptorsProvider;
        this.authenticatorProvider = authenticatorProvider;
        this.cookieJarProvider = cookieJarProvider;
    }

    @Override
    public NewsApi get() {
        // Nothing is cached here: every call pulls fresh values from all four providers and asks
        // the module again.
        return get(module, endpointProvider.get(), interceptorsProvider.get(),
                authenticatorProvider.get(), cookieJarProvider.get());
    }

    public static NewsApi get(BaURLModule module, String endpoint, Interceptor[] interceptors, Authenticator authenticator, CookieJar cookieJar) {
        // checkNotNullFromProvides throws NullPointerException if the module returns null, rather
        // than passing null on.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideApiService(endpoint, interceptors, authenticator, cookieJar));
    }
}
