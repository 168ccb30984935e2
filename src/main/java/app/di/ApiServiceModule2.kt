package app.di

import app.api2.PatronApi
import kotlinx.coroutines.CoroutineDispatcher
import patron.GooglePlayRepository
import patron.PatronRepositoryImpl

/** The account calls' repository, run on the IO dispatcher given (JalveDorFactory). */
class ApiServiceModule2 {
    fun provideRepository(patronApi: PatronApi, ioDispatcher: CoroutineDispatcher): GooglePlayRepository =
        PatronRepositoryImpl(patronApi, ioDispatcher)
}
