package app.network;

import app.news.api.NewsApi;
import app.news.repository.NewsRepository;

public final class ServiceFactory implements javax.inject.Provider {

    /**
     * Builds the news repository from the module around the given API.
     */
    public static NewsRepository get(BaURLModule module, NewsApi api) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideRepository(api));
    }
}
