/*
 * Provider that builds a NewsRepository from a NewsApi through BaURLModule.provideRepository. Each
 * get() pulls an api from its provider and rejects a null result with NullPointerException.
 */
package app.network;

import app.news.api.NewsApi;
import app.news.repository.NewsRepository;

public final class ServiceFactory implements javax.inject.Provider {

    private final BaURLModule module;
    private final javax.inject.Provider<NewsApi> apiProvider;

    public ServiceFactory(BaURLModule module, javax.inject.Provider<NewsApi> apiProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
    }

    @Override
    public NewsRepository get() {
        return get(module, apiProvider.get());
    }

    public static NewsRepository get(BaURLModule module, NewsApi api) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideRepository(api));
    }
}
