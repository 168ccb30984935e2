/*
 * Maps a GooglePlayRepository, the type JalveDorFactory returns, to a
 * GooglePlayAvailabilityUseCase through DraveNorModule; the result passes KeyUtils.checkNotNull
 * before it is returned.
 */
package app.di;

import geo.googleplay.GooglePlayAvailabilityUseCase;
import patron.GooglePlayRepository;
import provider.KeyProvider;
import util.KeyUtils;

public final class DetailFactory implements KeyProvider<GooglePlayAvailabilityUseCase> {
    /**
     * Builds the GooglePlayAvailabilityUseCase through provideDraveNorRepository from the given
     * repository.
     */
    public static GooglePlayAvailabilityUseCase provideDetail(DraveNorModule instance, GooglePlayRepository googlePlayRepository) {
        return KeyUtils.checkNotNull(instance.provideDraveNorRepository(googlePlayRepository));
    }
}
