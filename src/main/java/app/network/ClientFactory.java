package app.network;

import app.news.api.NewsApi;
import okhttp3.Authenticator;
import okhttp3.CookieJar;
import okhttp3.Interceptor;

public final class ClientFactory implements javax.inject.Provider {

    /**
     * Builds the news API from the module for one endpoint, passing interceptors, authenticator
     * and cookie jar straight through.
     */
    public static NewsApi get(BaURLModule module, String endpoint, Interceptor[] interceptors, Authenticator authenticator, CookieJar cookieJar) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideApiService(endpoint, interceptors, authenticator, cookieJar));
    }
}
