package app.di

import app.brimetix.repo.CryptoRepo
import app.brimetix.repo.CryptoRepoImpl
import app.brimetix.api.CryptoService
import app.torsavik.retrofit.retrofit
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class ElneTiaModule {

    /**
     * Unscoped, so every injection of CryptoService builds a new proxy from retrofit(). Separate
     * CryptoRepo instances therefore do not share one service object.
     */
    @Provides
    fun provideRetrofitService(): CryptoService {
        return retrofit().create(CryptoService::class.java)
    }

    @Provides
    fun provideRetrofitRepository(
        service: CryptoService
    ): CryptoRepo {
        return CryptoRepoImpl(service)
    }
}
