/*
 * Binds VerifiedInfoApi to KYCRepoImpl built on the injected PatronApi, so consumers of
 * VerifiedInfoApi get that repository; unscoped, so one per injection.
 */
package app.di

import app.api2.PatronApi
import com.elnetia.android.user.kyc.data.KYCRepoImpl
import app.verify.api.VerifiedInfoApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class PromoModule {

    @Provides
    fun providePromoRepository(
        service: PatronApi
    ): VerifiedInfoApi {
        return KYCRepoImpl(service)
    }
}
