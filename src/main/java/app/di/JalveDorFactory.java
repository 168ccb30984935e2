/*
 * Builds a GooglePlayRepository from ApiServiceModule2.provideRepository, handing it the PatronApi
 * and the CoroutineDispatcher named ioDispatcher; DetailFactory takes this repository type.
 */
package app.di;

import app.api2.PatronApi;
import kotlinx.coroutines.CoroutineDispatcher;
import patron.GooglePlayRepository;
import provider.KeyProvider;
import util.KeyUtils;

public final class JalveDorFactory implements KeyProvider<GooglePlayRepository> {
    public static GooglePlayRepository provideJalveDor(ApiServiceModule2 instance,  PatronApi patronApi,  CoroutineDispatcher ioDispatcher) {
        return KeyUtils.checkNotNull(instance.provideRepository(patronApi, ioDispatcher));
    }
}
