package app.di;

import app.api2.PatronApi;
import dispatcher.IoDispatcher;
import patron.GooglePlayRepository;
import provider.KeyProvider;
import util.KeyUtils;

public final class JalveDorFactory implements KeyProvider<GooglePlayRepository> {
    /**
     * Returns the GooglePlayRepository built by provideRepository from the api and dispatcher,
     * checked with KeyUtils.checkNotNull.
     */
    public static GooglePlayRepository provideJalveDor(ApiServiceModule2 instance,  PatronApi patronApi,  IoDispatcher ioDispatcher) {
        return KeyUtils.checkNotNull(instance.provideRepository(patronApi, ioDispatcher));
    }
}
