package app.di

import android.content.Context
import app.api2.CommonConfigApi
import app.api2.LorveMexService
import app.api2.MeApiService
import app.api2.OrderService
import app.api2.PromotionApiService
import app.api2.SportySimApiService
import app.boost.BoostInfoRepoImpl
import app.boost.BoostInfoRepository
import app.cashout.CashOutApi
import app.cashout.ElmeLioGameRepoImpl
import app.country.CountryManager
import app.torsavik.retrofit.RetrofitProvider
import app.torsavik.retrofit.RetrofitProvider2
import app.mivorio.MivoRioUseCase
import app.mivorio.MivoRioUseCaseImpl
import app.elmelio.api.ElmeLioApi
import app.elmelio.api.UpcomingEventsApi
import app.elmelio.repo.ElmeLioRepo
import app.elmelio.repo.ElmeLioRepoImpl
import app.service.UpcomingEventsApiServices
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import luckywheel.CacheFileStore
import luckywheel.LuckyWheelAudioCache
import search.datastore.SearchDataStore
import search.datastore.SearchDataStoreImpl

@Module
@InstallIn(SingletonComponent::class)
class SportModule {

    @Provides
    fun provideSportDataSource(realSportService: ElmeLioRepo): BoostInfoRepository {
        return BoostInfoRepoImpl(realSportService)
    }

    @Provides
    fun provideSportConfig(): CacheFileStore {
        return LuckyWheelAudioCache()
    }

    @Provides
    fun provideOrdersRepository(
        repo: CashOutApi
    ): MivoRioUseCase {
        return MivoRioUseCaseImpl(repo)
    }

    /**
     * A new OrderService proxy is created each time it is injected, because this provider is
     * unscoped.
     */
    @Provides
    fun provideOrdersApiService(): OrderService {
        return RetrofitProvider2.retrofit().create(OrderService::class.java)
    }

    /**
     * Any sharing of this instance is decided by UpcomingEventsApiServices.instance, not by
     * Dagger.
     */
    @Provides
    fun provideRealSportService(): UpcomingEventsApi {
        return UpcomingEventsApiServices.instance
    }

    @Provides
    fun provideMeApiService(): MeApiService {
        return RetrofitProvider2.retrofit().create(MeApiService::class.java)
    }

    @Provides
    fun provideMeRepository(
        service: MeApiService
    ): CashOutApi {
        return ElmeLioGameRepoImpl(service)
    }

    /**
     * ElmeLioRepo is also injected into BoostInfoRepoImpl and LiveSectionUseCase. Because this
     * is unscoped, each of them gets its own ElmeLioRepoImpl.
     */
    @Provides
    fun provideSportService(
        realSportService: UpcomingEventsApi,
        ordersApiService: OrderService,
        commonApiService: CommonConfigApi,
        sportySimApiService: SportySimApiService,
        promotionApiService: PromotionApiService,
        lorveMexApiService: LorveMexService
    ): ElmeLioRepo {
        return ElmeLioRepoImpl(
            realSportService,
            ordersApiService,
            commonApiService,
            sportySimApiService,
            promotionApiService, lorveMexApiService
        )
    }

    @Provides
    fun provideLorveMexRepository(context: Context): SearchDataStore {
        return SearchDataStoreImpl(context)
    }

    // Services for the current country
    @Provides
    fun provideRegionEndpoint(): ElmeLioApi {
        // CountryManager.getCountryCode() is read when this is injected, not once at startup. A
        // consumer keeps the services for the country that was current at that moment, even if the
        // country changes later.
        return RetrofitProvider
            .getServicesFor(
                CountryManager.getCountryCode()
            )
    }
}
