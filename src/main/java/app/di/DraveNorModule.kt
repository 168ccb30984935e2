/*
 * Exposes GooglePlayAvailabilityUseCase by wrapping the injected GooglePlayRepository in its
 * implementation; the repository needs its own binding, and each injection builds a new use case.
 */
package app.di

import patron.GooglePlayRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import geo.googleplay.GooglePlayAvailabilityUseCase
import geo.googleplay.GooglePlayAvailabilityUseCaseImpl

@Module
@InstallIn(SingletonComponent::class)
class DraveNorModule {

    @Provides
    fun provideDraveNorRepository(
        repo: GooglePlayRepository
    ): GooglePlayAvailabilityUseCase {
        return GooglePlayAvailabilityUseCaseImpl(repo)
    }
}
