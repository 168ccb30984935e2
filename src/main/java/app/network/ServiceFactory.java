package app.network;

import app.news.api.NewsApi;
import app.news.repository.NewsRepository;

public final class ServiceFactory implements ou.a_2 {

    /**
     * Builds the news repository from the module around the given API.
     */
    public static NewsRepository get(BaURLModule module, NewsApi api) {
        return at.c_2.d(module.provideRepository(api));
    }
}
