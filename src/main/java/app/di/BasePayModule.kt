/*
 * Hilt module, installed in the singleton component, that maps the payment-side interfaces
 * (accounts, ads, assets, channels, configs, withdrawal, popups) to concrete implementations.
 * Dagger fills provider parameters from other bindings, so some providers here feed others:
 * provideCommonChannelRepository consumes the AccountInfoSource, LocalPayChannelDataSource and
 * NetworkPayChannelDataSource built by this module. No provider has a scope annotation, so every
 * injection constructs a new object and no state is shared through this module. Several providers
 * take an unqualified String countryCode, which needs exactly one unqualified String binding in
 * the graph.
 */
package app.di

import android.content.Context
import com.elnetia.android.basepay.data.AccountInfoRepositoryImpl
import com.elnetia.android.basepay.data.AdsRepositoryImpl
import com.elnetia.android.basepay.data.AssetsInfoRepositoryImpl
import com.elnetia.android.basepay.data.CommonChannelRepositoryImpl
import com.elnetia.android.basepay.data.CommonConfigsRepositoryImpl
import com.elnetia.android.basepay.data.CommonWithdrawConfigRepositoryImpl
import com.elnetia.android.basepay.data.DisablePaymentDataRepositoryImpl
import com.elnetia.android.basepay.data.LocalPayChannelDataSource
import com.elnetia.android.basepay.data.NetworkPayChannelDataSource
import com.elnetia.android.basepay.data.NewFeatureAlertDataStoreImpl
import com.elnetia.android.basepay.data.PaybillStepsResources
import com.elnetia.android.basepay.data.MelvaRioPopupDepositRepositoryImpl
import cydanex.CydaNexApi
import cydanex.PaymentRepoImpl
import app.api2.PaymentApiService
import app.api2.PromotionApiService
import app.data.lookup.Lookup
import app.data.lookup.PaymentSettingManager
import commonconfigs.CommonConfigsApi
import account.AccountHelper2
import data.source.AccountInfoSource
import data.source.AdsSource
import data.source.AssetsSource
import data.source.ConfigSource
import data.source.DisablePaymentSource
import data.source.PaymentChannelSource
import data.source.PopupDismissStore
import data.source.MelvaRioPopupSource
import data.source.WithdrawConfigSource
import app.api2.CommonConfigApi as CommonApi
import app.json.JsonParser2
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class BasePayModule {

    @Provides
    fun provideAccountInfoRepository(
        accountHelper: AccountHelper2,
    ): AccountInfoSource {
        return AccountInfoRepositoryImpl(accountHelper)
    }

    @Provides
    fun provideAdsRepository(
        apiService: PromotionApiService
    ): AdsSource {
        return AdsRepositoryImpl(apiService)
    }

    @Provides
    fun provideAssetsInfoRepository(
        service: PaymentApiService,
    ): AssetsSource {
        return AssetsInfoRepositoryImpl(service)
    }

    /**
     * The AccountInfoSource and both channel data sources come from unscoped providers, so this
     * repository gets its own new copies rather than ones shared with other consumers.
     */
    @Provides
    fun provideCommonChannelRepository(
        countryCode: String,
        localPayChannelDataSource: LocalPayChannelDataSource,
        pocketApiService: PaymentApiService,
        accountInfoRepository: AccountInfoSource,
        networkPayChannelDataSource: NetworkPayChannelDataSource,
        commonConfigsUseCase: CommonConfigsApi,
    ): PaymentChannelSource {
        // Arguments are positional and ordered differently from the parameter list above; keep
        // them in CommonChannelRepositoryImpl's constructor order when either side changes.
        return CommonChannelRepositoryImpl(
            countryCode,
            pocketApiService,
            accountInfoRepository,
            localPayChannelDataSource,
            networkPayChannelDataSource,
            commonConfigsUseCase,
        )
    }

    // jsonSerializeService is requested but not passed on to the repository
    @Provides
    fun provideCommonConfigsRepository(
        countryCode: String,
        commonApiService: CommonApi,
        jsonSerializeService: JsonParser2,
    ): ConfigSource {
        return CommonConfigsRepositoryImpl(
            countryCode,
            commonApiService,
        )
    }

    @Provides
    fun provideCommonWithdrawConfigRepository(
        apiService: CommonApi
    ): WithdrawConfigSource {
        return CommonWithdrawConfigRepositoryImpl(apiService)
    }

    @Provides
    fun provideDisablePaymentDataRepository(
        apiService: CommonApi
    ): DisablePaymentSource {
        return DisablePaymentDataRepositoryImpl(apiService)
    }

    /**
     * Has no dependencies, so Dagger can build it without any other binding; each consumer gets a
     * new one.
     */
    @Provides
    fun provideLocalPayChannelDataSource(): LocalPayChannelDataSource {
        return LocalPayChannelDataSource()
    }

    @Provides
    fun provideNetworkPayChannelDataSource(
        apiService: PaymentApiService
    ): NetworkPayChannelDataSource {
        return NetworkPayChannelDataSource(apiService)
    }

    /**
     * The Context resolved from the graph is handed to NewFeatureAlertDataStoreImpl, which is what
     * consumers receive when they ask for PopupDismissStore.
     */
    @Provides
    fun provideNewFeatureAlertDataStore(
        context: Context
    ): PopupDismissStore {
        return NewFeatureAlertDataStoreImpl(context)
    }

    @Provides
    fun providePaybillStepsResources(): PaybillStepsResources {
        return PaybillStepsResources()
    }

    /**
     * Dagger matches this binding by its CydaNexApi return type; the method name plays no part
     * in lookup.
     */
    @Provides
    fun provideCountryService(
        countryCode: String,
        accountHelper: AccountHelper2,
        service: PaymentApiService,
    ): CydaNexApi {
        // The same countryCode String binding used by the channel and config repositories is
        // passed first, ahead of the account helper and payment service.
        return PaymentRepoImpl(
            countryCode,
            accountHelper,
            service,
        )
    }

    /**
     * Consumers asking for Lookup get a new PaymentSettingManager each time, so anything stored on
     * one instance is not visible through another.
     */
    @Provides
    fun provideDefaultPager(): Lookup {
        return PaymentSettingManager()
    }

    @Provides
    fun provideMelvaRioPopupDepositRepository(
        service: CommonApi
    ): MelvaRioPopupSource {
        return MelvaRioPopupDepositRepositoryImpl(service)
    }
}
