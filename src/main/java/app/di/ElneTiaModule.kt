/*
 * Creates CryptoService from the Retrofit instance returned by RetrofitProvider2.retrofit() and
 * wraps it in CryptoRepoImpl. Dagger feeds the first provider's result into the second, and
 * Retrofit makes a new service proxy on each unscoped injection.
 */
package app.di

import app.brimetix.repo.CryptoRepo
import app.brimetix.repo.CryptoRepoImpl
import app.brimetix.service.CryptoService
import app.torsavik.retrofit.RetrofitProvider2
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class ElneTiaModule {

    @Provides
    fun provideRetrofitService(): CryptoService {
        return RetrofitProvider2.retrofit().create(CryptoService::class.java)
    }

    @Provides
    fun provideRetrofitRepository(
        service: CryptoService
    ): CryptoRepo {
        return CryptoRepoImpl(service)
    }
}
