package com.elnetia.android;

import app.di.AccountModule;
import app.di.ApiRepositoryModule;
import app.di.ApiServiceModule2;
import app.di.ApiUrlModule;
import app.di.BalanceFactory;
import app.di.BasePayModule;
import app.di.BetCodeModule;
import app.di.DraveNorModule;
import app.di.BetServiceModule;
import app.di.BetServiceModule2;
import app.pin2.BetServiceModule3;
import app.pin2.CacheModule;
import app.di.CaptchaModule;
import app.di.ChannelNameFactory;
import app.di.DeviceIdModule;
import app.di.EventRepositoryModule;
import app.di.GameRepositoryModule;
import app.di.JalnoRexModule;
import app.di.BrimeTixModule;
import app.pin2.GooglePlayModule;
import app.di.HeaderFactory;
import app.di.TorsaVikModule;
import app.di.InterceptorFactory;
import app.pin2.LiveSectionUseCaseFactory;
import app.di.MarqueeModule;
import app.di.MessageModule;
import app.di.NewsUrlModule;
import app.pin2.OutrightUseCaseFactory;
import app.di.PatronModule;
import app.pin2.VelriVioRepoFactory;
import app.pin2.VelriVioServiceFactory;
import app.pin2.PlayPurchaseUseCaseFactory;
import app.pin2.PreMatchSectionUseCaseFactory;
import app.di.PromoModule;
import app.di.RepositoryModule;
import app.di.RepositoryModule2;
import app.di.ServiceModule3;
import app.di.ServiceRepositoryModule;
import app.di.SimpleApiModule;
import app.di.SportModule;
import app.di.ElneTiaModule;
import app.pin2.MelvaRioModule;
import app.di.WalletModule;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.elnetia.android.basepay.data.DepositBountyConfigRepositoryImpl;
import com.elnetia.android.basepay.data.LocalPayChannelDataSource;
import com.elnetia.android.basepay.data.NetworkPayChannelDataSource;
import com.elnetia.android.basepay.data.PaybillStepsResources;
import com.elnetia.android.game.receiver.SportyGameLobbyReopenReceiver;
import com.elnetia.android.service.ImageService;
import com.elnetia.android.service.ReportHelperService;
import com.elnetia.model.gift.GiftDisplayData;
import com.elnetia.roomcache.ElneTiaCacheDB;
import com.elnetia.roomcache.ElneTiaPersistentDB;

import java.util.Map;
import java.util.Set;

import okhttp3.Interceptor;

public final class DaggerAppComponent {

    /**
     * Application-wide graph: each field holds the provider for one binding. All of them are
     * assigned in initialize; until it has run every field is still null, so no getter or inject
     * method below may be called earlier.
     */
    private static final class ApplicationComponentImpl extends AppInjectionBase {
        private ou.a_2<app.api2.PromotionApiService> promotionApiServiceProvider;
        private ou.a_2<jalrevan.JalreVanDataStore> jalreVanDataStoreProvider;
        private ou.a_2<app.elmelio.repo.ElmeLioRepo> elmeLioRepoProvider;
        private ou.a_2<otprepo.OtpCodeRepository> otpCodeRepositoryProvider;
        private ou.a_2<app.boost.BoostInfoRepository> boostInfoRepositoryProvider;
        private ou.a_2<fixture.FixtureRepository> fixtureRepositoryProvider;
        private ou.a_2<patron.PatronRepository> patronRepositoryProvider;
        private ou.a_2<paydata.BankSource> bankSourceProvider;
        private ou.a_2<patron.GooglePlayRepository> googlePlayRepositoryProvider;
        private ou.a_2<com.elnetia.android.melvario.PinStatusRepository> pinStatusRepositoryProvider;
        private ou.a_2<app.brimetix.repo.CryptoRepo> cryptoRepoProvider;
        private ou.a_2<paydata.PayHistorySource> payHistorySourceProvider;
        private ou.a_2<data.source.AdsSource> adsSourceProvider;
        private ou.a_2<data.source.ConfigSource> configSourceProvider;
        private ou.a_2<app.brimetix.repo.BrimeTixRepo> brimeTixRepoProvider;
        private ou.a_2<transactiondata.VelroVioRepositoryImpl> velroVioRepositoryImplProvider;
        private ou.a_2<commonconfig.CommonConfigsRepository> commonConfigsRepositoryProvider;
        private ou.a_2<app.transaction.domain.VelroVioRepository> velroVioRepositoryProvider;
        private ou.a_2<quarotia.QuaroTiaApi> quaroTiaApiProvider;
        private ou.a_2<app.verify.api.VerifiedInfoApi> verifiedInfoApiProvider;
        private ou.a_2<relatedbetdata.RelatedBetRepository> relatedBetRepositoryProvider;
        private ou.a_2<selfexclusion.SelfExclusionRepository> selfExclusionRepositoryProvider;
        private ou.a_2<market.MarketRepository> marketRepositoryProvider;
        private ou.a_2<inbox.InboxRepository> inboxRepositoryProvider;
        private ou.a_2<app.api2.MessageService2> messageService2Provider;
        private ou.a_2<message.MessageRepository> messageRepositoryProvider;
        private ou.a_2<ElneTiaPersistentDB> elneTiaPersistentDBProvider;
        private ou.a_2<eventcache.EventCacheRepository> eventCacheRepositoryProvider;
        private ou.a_2<app.config.repository.ConfigRepository> configRepositoryProvider;
        private ou.a_2<app.cashout.CashOutApi> cashOutApiProvider;
        private ou.a_2<preferences.AppPreferences> appPreferencesProvider;
        private ou.a_2<home.HomeRepository> homeRepositoryProvider;
        private ou.a_2<environment.EnvironmentConfig> environmentConfigProvider;
        private ou.a_2<market.MarketFilter[]> marketFiltersProvider;
        private ou.a_2<ElneTiaCacheDB> elneTiaCacheDBProvider;
        private ou.a_2<captcha.CaptchaUseCase> captchaUseCaseProvider;
        private ou.a_2<app.cache.io.EventCacheIO> eventCacheIOProvider;
        private ou.a_2<chat.ChatService> chatServiceProvider;
        private ou.a_2<Object> eventWorkerProvider;
        private ou.a_2<app.chat.api.ChatApi> chatApiProvider;
        private ou.a_2<Object> analyticsUploadWorkerProvider;
        private ou.a_2<LocalPayChannelDataSource> localPayChannelDataSourceProvider;
        private ou.a_2<cachedb.ApiCacheDao> apiCacheDaoProvider;
        private ou.a_2<data.source.AccountInfoSource> accountInfoSourceProvider;
        private ou.a_2<app.json.JsonParser2> jsonParser2Provider;
        private ou.a_2<NetworkPayChannelDataSource> networkPayChannelDataSourceProvider;
        private ou.a_2<Object> apiCacheWorkerProvider;
        private ou.a_2<data.source.PaymentChannelSource> paymentChannelSourceProvider;
        private ou.a_2<app.gift.navigation.DeepLinkNavigator> deepLinkNavigatorProvider;
        private ou.a_2<DepositBountyConfigRepositoryImpl> depositBountyConfigRepositoryImplProvider;
        private ou.a_2<app.gift.navigation.GiftOpener> giftOpenerProvider;
        private ou.a_2<paydata.DepositBountyConfigRepository> depositBountyConfigRepositoryProvider;
        private ou.a_2<ReportHelperService> reportHelperServiceProvider;
        private ou.a_2<payment.PaymentTracker> paymentTrackerProvider;
        private ou.a_2<app.bvn.state.EventChannel> eventChannelProvider;
        private ou.a_2<data.source.AssetsSource> assetsSourceProvider;
        private ou.a_2<eventchannel.EventStream> eventStreamProvider;
        private ou.a_2<data.source.WithdrawConfigSource> withdrawConfigSourceProvider;
        private ou.a_2<account.AccountHelper2> accountHelper2Provider;
        private ou.a_2<data.source.DisablePaymentSource> disablePaymentSourceProvider;
        private ou.a_2<session.SessionManagerImpl> sessionManagerImplProvider;
        private ou.a_2<PaybillStepsResources> paybillStepsResourcesProvider;
        private ou.a_2<session.SessionManager> sessionManagerProvider;
        private ou.a_2<history.HistoryRepository> historyRepositoryProvider;
        private ou.a_2<lobby.LobbyAgentImpl> lobbyAgentImplProvider;
        private ou.a_2<otp.OtpRepositoryImpl> otpRepositoryImplProvider;
        private ou.a_2<lobby.LobbyAgent> lobbyAgentProvider;
        private ou.a_2<payment.datastore.OtpRepository> otpRepositoryProvider;
        private ou.a_2<tracking.TrackingHelper> trackingHelperProvider;
        private ou.a_2<otpui.OtpNavigator> otpNavigatorProvider;
        private ou.a_2<apiservice.ProfileService> profileServiceProvider;
        private ou.a_2<otpusecase.OtpUseCase> otpUseCaseProvider;
        private ou.a_2<ImageService> imageServiceProvider;
        private ou.a_2<bonus.BonusRepository> bonusRepositoryProvider;
        private ou.a_2<promo.PromoRepository> promoRepositoryProvider;
        private ou.a_2<googleplay.GooglePlayApi> googlePlayApiProvider;
        private ou.a_2<remoteconfig.RemoteConfigRepositoryImpl> remoteConfigRepositoryImplProvider;
        private ou.a_2<giftrepo.GiftRepository> giftRepositoryProvider;
        private ou.a_2<remoteconfig.RemoteConfigRepository> remoteConfigRepositoryProvider;
        private ou.a_2<elmelio.ElmeLioService> elmeLioServiceProvider;
        private ou.a_2<app.elmelio.api.ElmeLioApi> elmeLioApiProvider;
        private ou.a_2<boost.BoostRepository> boostRepositoryProvider;
        private ou.a_2<apiservice.FavoriteService> favoriteServiceProvider;
        private ou.a_2<event.EventRepository> eventRepositoryProvider;
        private ou.a_2<token.TokenRefresher> tokenRefresherProvider;
        private ou.a_2<app.torsavik.TorsaVikApi> torsaVikApiProvider;
        private ou.a_2<header.RequestHeaders> requestHeadersProvider;
        private ou.a_2<instantwinrepo.TorsaVikRepository> torsaVikRepositoryProvider;
        private ou.a_2<gift.GiftNotifier> giftNotifierProvider;
        private ou.a_2<login.LoginRepository> loginRepositoryProvider;
        private ou.a_2<notification.NotificationHelper> notificationHelperProvider;
        private ou.a_2<apiservice.AccountService> accountServiceProvider;
        private ou.a_2<socket.SocketManager> socketManagerProvider;
        private ou.a_2<app.dialog.otp.OtpApi> otpApiProvider;
        private ou.a_2<newsdata.NewsRepository> newsRepositoryProvider;
        private ou.a_2<mfa.MfaService> mfaServiceProvider;
        private ou.a_2<apiservice.LiveService> liveServiceProvider;
        private ou.a_2<jalrevan.ProgramRepository> programRepositoryProvider;

        /**
         * Each provider is a SwitchingProvider on the same component that differs only in its
         * integer, and 0 to 89 each appear exactly once. A new binding needs a number not used
         * here. The order of the statements does not follow the numbers (1 is set before 0, 31
         * before 29), so position in this method is not tied to the id.
         */
        private void initialize(AccountModule accountModule, app.container.AppServices appServices,
                ServiceRepositoryModule serviceRepositoryModule, xs.a_2 contextProvider,
                BetServiceModule betServiceModule, CaptchaModule captchaModule, ServiceModule3 serviceModule3,
                MarqueeModule marqueeModule, ElneTiaModule elneTiaModule, DeviceIdModule deviceIdModule,
                BetServiceModule2 betServiceModule2, SimpleApiModule simpleApiModule,
                BetServiceModule3 betServiceModule3, ApiRepositoryModule apiRepositoryModule,
                JalnoRexModule jalnoRexModule, GameRepositoryModule gameRepositoryModule,
                TorsaVikModule torsaVikModule, BrimeTixModule brimeTixModule, WalletModule walletModule,
                mfa.TwoFaRepositoryFactory twoFaRepositoryFactory, PromoModule promoModule,
                app.chat.data.ChatApiProvider chatApiProviderModule, tv.api.TvServiceFactory tvServiceFactory,
                app.container.NetworkModule networkModule, EventRepositoryModule eventRepositoryModule,
                PatronModule patronModule, MessageModule messageModule, RepositoryModule repositoryModule,
                ApiServiceModule2 apiServiceModule2, BasePayModule basePayModule, BetCodeModule betCodeModule,
                RepositoryModule2 repositoryModule2, SportModule sportModule, DraveNorModule draveNorModule,
                app.di2.ImageRepositoryModule imageRepositoryModule, ApiUrlModule apiUrlModule,
                app.network2.ApiModule apiModule, MelvaRioModule melvaRioModule, CacheModule cacheModule,
                app.network.ServiceProvider serviceProvider, kyc.KycModule kycModule,
                NewsUrlModule newsUrlModule, GooglePlayModule googlePlayModule) {
            // Most bindings are wrapped with at.b_2.a. The three worker entries further down use
            // at.d_2.a instead; keep that distinction when moving lines around.
            appPreferencesProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 1));
            environmentConfigProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 0));
            elneTiaCacheDBProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 4));
            eventCacheIOProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 3));
            // This provider, 5 and 6 are the three worker entries that createWorkerFactories puts
            // into its map. They are typed Object here, unlike the other fields.
            eventWorkerProvider = at.d_2.a(new SwitchingProvider<>(applicationComponentImpl, 2));
            analyticsUploadWorkerProvider = at.d_2.a(new SwitchingProvider<>(applicationComponentImpl, 5));
            apiCacheDaoProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 7));
            jsonParser2Provider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 8));
            apiCacheWorkerProvider = at.d_2.a(new SwitchingProvider<>(applicationComponentImpl, 6));
            // The same SwitchingProvider (id 9) is kept unwrapped in deepLinkNavigatorProvider and
            // wrapped in giftOpenerProvider. Both fields lead to one underlying provider, so
            // changing the id changes both.
            giftOpenerProvider = at.b_2.a(deepLinkNavigatorProvider = new SwitchingProvider<>(applicationComponentImpl, 9));
            reportHelperServiceProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 10));
            // Same pattern as above: eventChannelProvider holds the bare id 11 provider, and
            // eventStreamProvider holds the wrapped one.
            eventStreamProvider = at.b_2.a(eventChannelProvider = new SwitchingProvider<>(applicationComponentImpl, 11));
            accountHelper2Provider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 12));
            // sessionManagerImplProvider keeps the bare id 14 provider, and sessionManagerProvider
            // is the wrapped form. Code that asks for the interface goes through the wrapper.
            sessionManagerProvider = at.b_2.a(sessionManagerImplProvider = new SwitchingProvider<>(applicationComponentImpl, 14));
            lobbyAgentProvider = at.b_2.a(lobbyAgentImplProvider = new SwitchingProvider<>(applicationComponentImpl, 13));
            trackingHelperProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 15));
            profileServiceProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 16));
            imageServiceProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 17));
            promoRepositoryProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 18));
            // remoteConfigRepositoryImplProvider is the bare id 19 provider, and
            // remoteConfigRepositoryProvider wraps it.
            remoteConfigRepositoryProvider = at.b_2.a(remoteConfigRepositoryImplProvider = new SwitchingProvider<>(applicationComponentImpl, 19));
            elmeLioApiProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 20));
            favoriteServiceProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 21));
            // Delegate created first so the interceptor chain can depend on it before it is bound.
            tokenRefresherProvider = new at.a_2<>();
            // This is created after the token refresher placeholder but before that placeholder is
            // bound. Anything that reads tokenRefresherProvider must take the field itself, not
            // call get on it, while setup is still at this point.
            requestHeadersProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 23));
            // Binds the placeholder created above to the wrapped id 22 provider.
            // createInterceptors passes this same field object, so it sees the binding without the
            // field being re-assigned. Moving the binding below code that calls get on the field
            // would leave that code with an unbound provider.
            at.a_2.a(tokenRefresherProvider, at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 22)));
            giftNotifierProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 24));
            notificationHelperProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 25));
            socketManagerProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 26));
            newsRepositoryProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 27));
            liveServiceProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 28));
            promotionApiServiceProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 31));
            elmeLioRepoProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 30));
            boostInfoRepositoryProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 29));
            patronRepositoryProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 32));
            googlePlayRepositoryProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 33));
            cryptoRepoProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 34));
            adsSourceProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 35));
            brimeTixRepoProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 36));
            commonConfigsRepositoryProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 37));
            quaroTiaApiProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 39));
            relatedBetRepositoryProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 38));
            marketRepositoryProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 40));
            messageService2Provider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 42));
            messageRepositoryProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 41));
            elneTiaPersistentDBProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 45));
            eventCacheRepositoryProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 44));
            configRepositoryProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 43));
            cashOutApiProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 47));
            homeRepositoryProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 46));
            marketFiltersProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 49));
            captchaUseCaseProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 48));
            chatServiceProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 51));
            chatApiProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 50));
            localPayChannelDataSourceProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 53));
            accountInfoSourceProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 54));
            networkPayChannelDataSourceProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 55));
            paymentChannelSourceProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 52));
            // depositBountyConfigRepositoryImplProvider keeps the bare id 56 provider, and the
            // interface field wraps it.
            depositBountyConfigRepositoryProvider = at.b_2.a(depositBountyConfigRepositoryImplProvider = new SwitchingProvider<>(applicationComponentImpl, 56));
            paymentTrackerProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 57));
            assetsSourceProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 58));
            withdrawConfigSourceProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 59));
            disablePaymentSourceProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 60));
            paybillStepsResourcesProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 61));
            historyRepositoryProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 62));
            // otpRepositoryImplProvider keeps the bare id 64 provider, and otpRepositoryProvider
            // wraps it.
            otpRepositoryProvider = at.b_2.a(otpRepositoryImplProvider = new SwitchingProvider<>(applicationComponentImpl, 64));
            otpNavigatorProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 63));
            otpUseCaseProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 65));
            bonusRepositoryProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 66));
            googlePlayApiProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 67));
            giftRepositoryProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 68));
            elmeLioServiceProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 70));
            boostRepositoryProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 69));
            eventRepositoryProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 71));
            torsaVikApiProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 73));
            torsaVikRepositoryProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 72));
            loginRepositoryProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 74));
            accountServiceProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 75));
            otpApiProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 76));
            mfaServiceProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 77));
            programRepositoryProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 78));
            jalreVanDataStoreProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 79));
            otpCodeRepositoryProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 80));
            fixtureRepositoryProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 81));
            bankSourceProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 83));
            pinStatusRepositoryProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 82));
            payHistorySourceProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 84));
            configSourceProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 86));
            // velroVioRepositoryImplProvider keeps the bare id 85 provider, and
            // velroVioRepositoryProvider wraps it.
            velroVioRepositoryProvider = at.b_2.a(velroVioRepositoryImplProvider = new SwitchingProvider<>(applicationComponentImpl, 85));
            verifiedInfoApiProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 87));
            selfExclusionRepositoryProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 88));
            inboxRepositoryProvider = at.b_2.a(new SwitchingProvider<>(applicationComponentImpl, 89));
        }

        /**
         * Returns the same instance it was given, so callers may chain the call or drop the
         * result, as injectReceiver does.
         */
        @CanIgnoreReturnValue
        private SportyGameLobbyReopenReceiver injectSportyGameLobbyReopenReceiver(SportyGameLobbyReopenReceiver instance) {
            // The value is fetched from the provider at injection time, not cached on the
            // component.
            receiver.SportyGameLobbyReopenReceiver_MembersInjector.injectEventBus(instance, giftOpenerProvider.get());
            return instance;
        }

        private String getUserAgent() {
            return HeaderFactory.provideHeader(torsaVikModule, app.container.ApiUrlProvider.provideApiUrl(appServices));
        }

        /**
         * The token refresher goes in as a provider, while the account helper and request headers
         * are fetched now with get. Because of that, the refresher is resolved only when an
         * interceptor asks for it, which is why it can be bound after requestHeadersProvider in
         * initialize.
         */
        private Interceptor[] createInterceptors() {
            return InterceptorFactory.provideInterceptors(torsaVikModule,
                    tokenRefresherProvider,
                    accountHelper2Provider.get(),
                    requestHeadersProvider.get(),
                    app.container.ApiUrlProvider.provideApiUrl(appServices),
                    container.ClientInfoProvider.provideClientInfo(appServices));
        }

        /**
         * Not held in a field, so each call runs the factory again. The two services come from the
         * shared provider fields.
         */
        private image.ImageRepository getImageRepository() {
            return imagedi.ImageRepositoryFactory.provideImageRepository(imageRepositoryModule,
                    imageServiceProvider.get(), reportHelperServiceProvider.get());
        }

        /**
         * This method, getOutrightUseCase and getPreMatchSectionUseCase all draw on the same
         * elmeLioRepoProvider. They differ only in the module passed to each factory.
         */
        private prematch.usecase.LiveSectionUseCase getLiveSectionUseCase() {
            return LiveSectionUseCaseFactory.provideLiveSectionUseCase(walletModule, elmeLioRepoProvider.get());
        }

        /**
         * The keys are plain strings, so nothing ties them to the worker classes at compile time.
         * Renaming or moving a worker class means editing its string by hand. ImmutableMap.of
         * rejects duplicate keys with IllegalArgumentException and keeps this insertion order.
         */
        private Map<String, ou.a_2<o3.b_2<? extends androidx.work.c_2>>> createWorkerFactories() {
            return ImmutableMap.of(
                    "com.elnetia.plugin.event.worker.EventWorker", eventWorkerProvider,
                    "com.elnetia.android.analytics.worker.SportyAnalyticsDataUploadWorker", analyticsUploadWorkerProvider,
                    "com.elnetia.work.worker.ElneTiaAPICacheWorker", apiCacheWorkerProvider);
        }

        /**
         * Builds a new call through the factory each time, and only the cash-out API comes from a
         * stored provider.
         */
        private cashout.CashOutRepository getCashOutRepository() {
            return BalanceFactory.provideBalance(sportModule, cashOutApiProvider.get());
        }

        private app.outright.OutrightUseCase getOutrightUseCase() {
            return OutrightUseCaseFactory.provideOutrightUseCase(repositoryModule, elmeLioRepoProvider.get());
        }

        /**
         * The VelriVio service is made inline and handed straight to the repo factory. It is not
         * shared through any field, so each call passes a service from its own factory call.
         */
        private app.brimetix.repo.VelriVioRepo getVelriVioRepo() {
            return VelriVioRepoFactory.provideVelriVioRepo(betCodeModule, VelriVioServiceFactory.provideVelriVioService(betCodeModule));
        }

        private prematch.usecase.PreMatchSectionUseCase getPreMatchSectionUseCase() {
            return PreMatchSectionUseCaseFactory.providePreMatchSectionUseCase(repositoryModule2, elmeLioRepoProvider.get());
        }

        /**
         * A new repository object is built on every call. The DAO and JSON parser come from shared
         * providers, while RepositoryFactory.create is called again each time.
         */
        private repository.cache.ElneTiaApiCacheRepositoryImpl<GiftDisplayData> getElneTiaApiCacheRepositoryImpl() {
            return new repository.cache.ElneTiaApiCacheRepositoryImpl<>(apiCacheDaoProvider.get(), jsonParser2Provider.get(),
                    repository.provider.RepositoryFactory.create());
        }

        /**
         * Uses the same channel name as getTvApiService, both derived from newsUrlModule. The
         * interceptors, authenticator and cookie jar come from networkModule, not from
         * createInterceptors, so the token refresher set up in initialize is not part of this
         * client's chain.
         */
        private news.NewsApi getNewsApi() {
            return app.network.ClientFactory.provideNewsApi(serviceProvider, ChannelNameFactory.provideChannelName(newsUrlModule),
                    app.container.InterceptorsProvider.provideInterceptors(networkModule),
                    app.container.AuthenticatorProvider.provideAuthenticator(networkModule),
                    app.container.CookieJarProvider.provideCookieJar(networkModule));
        }

        /**
         * Shares its channel name and network pieces with getNewsApi; only the factory and its
         * module differ. Nothing here is stored, so each call goes back through the factories.
         */
        private tvapi.TvApiService getTvApiService() {
            return tv.TvApiServiceFactory.provideTvApiService(tvServiceFactory, ChannelNameFactory.provideChannelName(newsUrlModule),
                    app.container.InterceptorsProvider.provideInterceptors(networkModule),
                    app.container.AuthenticatorProvider.provideAuthenticator(networkModule),
                    app.container.CookieJarProvider.provideCookieJar(networkModule));
        }

        private playpurchase.PlayPurchaseUseCase getPlayPurchaseUseCase() {
            return PlayPurchaseUseCaseFactory.providePlayPurchaseUseCase(googlePlayModule, googlePlayRepositoryProvider.get());
        }

        @Override
        public vs.d_2 getActivityComponentBuilder() {
            // A new builder on every call, all tied to this one component.
            return new ServiceComponentBuilder(applicationComponentImpl);
        }

        @Override
        public Set<Boolean> getSupportedLocales() {
            // Always empty. ImmutableSet cannot be modified, so a caller that tries to add to it
            // gets UnsupportedOperationException.
            return ImmutableSet.of();
        }

        @Override
        public o3.a_2 getSecondaryComponent() {
            // The worker map is rebuilt from the three provider fields each time this is called.
            return o3.d_2.a(createWorkerFactories());
        }

        @Override
        public void injectReceiver(SportyGameLobbyReopenReceiver receiver) {
            // The returned instance is ignored; injection acts on the receiver passed in.
            injectSportyGameLobbyReopenReceiver(receiver);
        }
    }
}
