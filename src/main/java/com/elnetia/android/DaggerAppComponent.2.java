/*
 * Builds and holds the app-wide object graph for Dagger and Hilt. initialize fills the provider
 * fields, almost all wrapped in DoubleCheck or SingleCheck, so each binding is built on its first
 * get() and then reused. Each wrapped provider is a SwitchingProvider picked by an integer id, and
 * ids 0 to 89 are each used once. The private get and create methods build objects that are not
 * cached, combining module fields with cached providers on every call. The overrides expose these
 * as a component builder, a worker factory and receiver injection. initialize must run before any
 * getter or override, because they call get() on fields that stay null until it assigns them.
 */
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

/**
 * Serves only as the final outer holder of ApplicationComponentImpl. Because that class is private
 * and nested, only code inside DaggerAppComponent can name or construct it.
 */
public final class DaggerAppComponent {

    /**
     * Implements the AppInjectionBase contract from a set of provider fields. initialize assigns
     * those fields, the private getters combine module fields with them on demand, and the four
     * overrides at the end are what callers of AppInjectionBase reach. Nothing in this class keeps
     * the objects the getters return.
     */
    private static final class ApplicationComponentImpl extends AppInjectionBase {
        private javax.inject.Provider<app.api2.PromotionApiService> promotionApiServiceProvider;
        private javax.inject.Provider<jalrevan.JalreVanDataStore> jalreVanDataStoreProvider;
        private javax.inject.Provider<app.elmelio.repo.ElmeLioRepo> elmeLioRepoProvider;
        private javax.inject.Provider<otprepo.OtpCodeRepository> otpCodeRepositoryProvider;
        private javax.inject.Provider<app.boost.BoostInfoRepository> boostInfoRepositoryProvider;
        private javax.inject.Provider<fixture.FixtureRepository> fixtureRepositoryProvider;
        private javax.inject.Provider<patron.PatronRepository> patronRepositoryProvider;
        private javax.inject.Provider<paydata.BankSource> bankSourceProvider;
        private javax.inject.Provider<patron.GooglePlayRepository> googlePlayRepositoryProvider;
        private javax.inject.Provider<com.elnetia.android.melvario.PinStatusRepository> pinStatusRepositoryProvider;
        private javax.inject.Provider<app.brimetix.repo.CryptoRepo> cryptoRepoProvider;
        private javax.inject.Provider<paydata.PayHistorySource> payHistorySourceProvider;
        private javax.inject.Provider<data.source.AdsSource> adsSourceProvider;
        private javax.inject.Provider<data.source.ConfigSource> configSourceProvider;
        private javax.inject.Provider<app.brimetix.repo.BrimeTixRepo> brimeTixRepoProvider;
        private javax.inject.Provider<transactiondata.VelroVioRepositoryImpl> velroVioRepositoryImplProvider;
        private javax.inject.Provider<commonconfig.CommonConfigsRepository> commonConfigsRepositoryProvider;
        private javax.inject.Provider<app.transaction.domain.VelroVioRepository> velroVioRepositoryProvider;
        private javax.inject.Provider<quarotia.QuaroTiaApi> quaroTiaApiProvider;
        private javax.inject.Provider<app.verify.api.VerifiedInfoApi> verifiedInfoApiProvider;
        private javax.inject.Provider<relatedbetdata.RelatedBetRepository> relatedBetRepositoryProvider;
        private javax.inject.Provider<selfexclusion.SelfExclusionRepository> selfExclusionRepositoryProvider;
        private javax.inject.Provider<market.MarketRepository> marketRepositoryProvider;
        private javax.inject.Provider<inbox.InboxRepository> inboxRepositoryProvider;
        private javax.inject.Provider<app.api2.MessageService2> messageService2Provider;
        private javax.inject.Provider<message.MessageRepository> messageRepositoryProvider;
        private javax.inject.Provider<ElneTiaPersistentDB> elneTiaPersistentDBProvider;
        private javax.inject.Provider<eventcache.EventCacheRepository> eventCacheRepositoryProvider;
        private javax.inject.Provider<app.config.repository.ConfigRepository> configRepositoryProvider;
        private javax.inject.Provider<app.cashout.CashOutApi> cashOutApiProvider;
        private javax.inject.Provider<preferences.AppPreferences> appPreferencesProvider;
        private javax.inject.Provider<home.HomeRepository> homeRepositoryProvider;
        private javax.inject.Provider<environment.EnvironmentConfig> environmentConfigProvider;
        /**
         * The cached value is an array, so every consumer receives the same MarketFilter[] object,
         * and a write into one slot is seen by all of them.
         */
        private javax.inject.Provider<market.MarketFilter[]> marketFiltersProvider;
        private javax.inject.Provider<ElneTiaCacheDB> elneTiaCacheDBProvider;
        private javax.inject.Provider<captcha.CaptchaUseCase> captchaUseCaseProvider;
        private javax.inject.Provider<app.cache.io.EventCacheIO> eventCacheIOProvider;
        private javax.inject.Provider<chat.ChatService> chatServiceProvider;
        /**
         * Typed as Provider<Object>, like the other two worker providers. createWorkerFactories
         * therefore casts all three raw to fit the map's WorkerAssistedFactory value type, and the
         * compiler cannot check that the bound object is such a factory.
         */
        private javax.inject.Provider<Object> eventWorkerProvider;
        private javax.inject.Provider<app.chat.api.ChatApi> chatApiProvider;
        private javax.inject.Provider<Object> analyticsUploadWorkerProvider;
        private javax.inject.Provider<LocalPayChannelDataSource> localPayChannelDataSourceProvider;
        private javax.inject.Provider<cachedb.ApiCacheDao> apiCacheDaoProvider;
        private javax.inject.Provider<data.source.AccountInfoSource> accountInfoSourceProvider;
        private javax.inject.Provider<app.json.JsonParser2> jsonParser2Provider;
        private javax.inject.Provider<NetworkPayChannelDataSource> networkPayChannelDataSourceProvider;
        private javax.inject.Provider<Object> apiCacheWorkerProvider;
        private javax.inject.Provider<data.source.PaymentChannelSource> paymentChannelSourceProvider;
        /**
         * Holds the bare id-9 SwitchingProvider that giftOpenerProvider wraps, so calls here get
         * no DoubleCheck caching. eventChannelProvider, sessionManagerImplProvider,
         * lobbyAgentImplProvider, otpRepositoryImplProvider, remoteConfigRepositoryImplProvider,
         * depositBountyConfigRepositoryImplProvider and velroVioRepositoryImplProvider follow the
         * same pairing with their cached partner fields.
         */
        private javax.inject.Provider<app.gift.navigation.DeepLinkNavigator> deepLinkNavigatorProvider;
        private javax.inject.Provider<DepositBountyConfigRepositoryImpl> depositBountyConfigRepositoryImplProvider;
        private javax.inject.Provider<app.gift.navigation.GiftOpener> giftOpenerProvider;
        private javax.inject.Provider<paydata.DepositBountyConfigRepository> depositBountyConfigRepositoryProvider;
        private javax.inject.Provider<ReportHelperService> reportHelperServiceProvider;
        private javax.inject.Provider<payment.PaymentTracker> paymentTrackerProvider;
        private javax.inject.Provider<app.bvn.state.EventChannel> eventChannelProvider;
        private javax.inject.Provider<data.source.AssetsSource> assetsSourceProvider;
        private javax.inject.Provider<eventchannel.EventStream> eventStreamProvider;
        private javax.inject.Provider<data.source.WithdrawConfigSource> withdrawConfigSourceProvider;
        private javax.inject.Provider<account.AccountHelper2> accountHelper2Provider;
        private javax.inject.Provider<data.source.DisablePaymentSource> disablePaymentSourceProvider;
        private javax.inject.Provider<session.SessionManagerImpl> sessionManagerImplProvider;
        private javax.inject.Provider<PaybillStepsResources> paybillStepsResourcesProvider;
        private javax.inject.Provider<session.SessionManager> sessionManagerProvider;
        private javax.inject.Provider<history.HistoryRepository> historyRepositoryProvider;
        private javax.inject.Provider<lobby.LobbyAgentImpl> lobbyAgentImplProvider;
        private javax.inject.Provider<otp.OtpRepositoryImpl> otpRepositoryImplProvider;
        private javax.inject.Provider<lobby.LobbyAgent> lobbyAgentProvider;
        private javax.inject.Provider<payment.datastore.OtpRepository> otpRepositoryProvider;
        private javax.inject.Provider<tracking.TrackingHelper> trackingHelperProvider;
        private javax.inject.Provider<otpui.OtpNavigator> otpNavigatorProvider;
        private javax.inject.Provider<apiservice.ProfileService> profileServiceProvider;
        private javax.inject.Provider<otpusecase.OtpUseCase> otpUseCaseProvider;
        private javax.inject.Provider<ImageService> imageServiceProvider;
        private javax.inject.Provider<bonus.BonusRepository> bonusRepositoryProvider;
        private javax.inject.Provider<promo.PromoRepository> promoRepositoryProvider;
        private javax.inject.Provider<googleplay.GooglePlayApi> googlePlayApiProvider;
        private javax.inject.Provider<remoteconfig.RemoteConfigRepositoryImpl> remoteConfigRepositoryImplProvider;
        private javax.inject.Provider<giftrepo.GiftRepository> giftRepositoryProvider;
        private javax.inject.Provider<remoteconfig.RemoteConfigRepository> remoteConfigRepositoryProvider;
        private javax.inject.Provider<elmelio.ElmeLioService> elmeLioServiceProvider;
        private javax.inject.Provider<app.elmelio.api.ElmeLioApi> elmeLioApiProvider;
        private javax.inject.Provider<boost.BoostRepository> boostRepositoryProvider;
        private javax.inject.Provider<apiservice.FavoriteService> favoriteServiceProvider;
        private javax.inject.Provider<event.EventRepository> eventRepositoryProvider;
        /**
         * Holds a DelegateFactory rather than a DoubleCheck, so the field is a fixed object before
         * its real provider exists. Caching comes from the DoubleCheck set as its delegate.
         * createInterceptors passes this provider itself, not its value.
         */
        private javax.inject.Provider<token.TokenRefresher> tokenRefresherProvider;
        private javax.inject.Provider<app.torsavik.TorsaVikApi> torsaVikApiProvider;
        private javax.inject.Provider<header.RequestHeaders> requestHeadersProvider;
        private javax.inject.Provider<instantwinrepo.TorsaVikRepository> torsaVikRepositoryProvider;
        private javax.inject.Provider<gift.GiftNotifier> giftNotifierProvider;
        private javax.inject.Provider<login.LoginRepository> loginRepositoryProvider;
        private javax.inject.Provider<notification.NotificationHelper> notificationHelperProvider;
        private javax.inject.Provider<apiservice.AccountService> accountServiceProvider;
        private javax.inject.Provider<socket.SocketManager> socketManagerProvider;
        private javax.inject.Provider<app.dialog.otp.OtpApi> otpApiProvider;
        private javax.inject.Provider<newsdata.NewsRepository> newsRepositoryProvider;
        private javax.inject.Provider<mfa.MfaService> mfaServiceProvider;
        private javax.inject.Provider<apiservice.LiveService> liveServiceProvider;
        private javax.inject.Provider<jalrevan.ProgramRepository> programRepositoryProvider;

        /**
         * Only wires providers and builds no objects itself, because the DoubleCheck and
         * SingleCheck wrappers call the inner provider only on their own first get(). Calling it a
         * second time would replace every wrapper and drop the instances already cached in the old
         * ones.
         */
        private void initialize(AccountModule accountModule, app.container.AppServices appServices,
                ServiceRepositoryModule serviceRepositoryModule, dagger.hilt.android.internal.modules.ApplicationContextModule contextProvider,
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
            // Most bindings are wrapped with dagger.internal.DoubleCheck.provider. The three worker entries further down use
            // dagger.internal.SingleCheck.provider instead; keep that distinction when moving lines around.
            appPreferencesProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 1));
            // Assignment order does not follow the ids. appPreferences takes 1 just above this 0,
            // and later runs such as 31, 30, 29 go backwards. Order matters where one line uses a
            // field that another line sets, as with tokenRefresherProvider.
            environmentConfigProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 0));
            elneTiaCacheDBProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 4));
            eventCacheIOProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 3));
            // SingleCheck caches the first result without locking, so two threads racing on the
            // first get() can each run the underlying provider. DoubleCheck locks, so its wrapped
            // provider runs once. Later calls on either return the cached value.
            eventWorkerProvider = dagger.internal.SingleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 2));
            analyticsUploadWorkerProvider = dagger.internal.SingleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 5));
            apiCacheDaoProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 7));
            jsonParser2Provider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 8));
            apiCacheWorkerProvider = dagger.internal.SingleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 6));
            // giftOpenerProvider and deepLinkNavigatorProvider share SwitchingProvider 9, but only
            // calls through giftOpenerProvider are cached. The receiver injection reads
            // giftOpenerProvider, so every injected receiver gets that one instance.
            giftOpenerProvider = dagger.internal.DoubleCheck.provider(deepLinkNavigatorProvider = new SwitchingProvider<>(applicationComponentImpl, 9));
            reportHelperServiceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 10));
            // eventStreamProvider caches the id-11 result, while eventChannelProvider reaches the
            // same id with no DoubleCheck around it.
            eventStreamProvider = dagger.internal.DoubleCheck.provider(eventChannelProvider = new SwitchingProvider<>(applicationComponentImpl, 11));
            accountHelper2Provider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 12));
            // The session manager takes id 14 and the lobby agent below takes 13. Each keeps its
            // bare SwitchingProvider in the Impl field next to the cached one.
            sessionManagerProvider = dagger.internal.DoubleCheck.provider(sessionManagerImplProvider = new SwitchingProvider<>(applicationComponentImpl, 14));
            lobbyAgentProvider = dagger.internal.DoubleCheck.provider(lobbyAgentImplProvider = new SwitchingProvider<>(applicationComponentImpl, 13));
            trackingHelperProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 15));
            profileServiceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 16));
            imageServiceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 17));
            promoRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 18));
            remoteConfigRepositoryProvider = dagger.internal.DoubleCheck.provider(remoteConfigRepositoryImplProvider = new SwitchingProvider<>(applicationComponentImpl, 19));
            elmeLioApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 20));
            favoriteServiceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 21));
            // Delegate created first so the interceptor chain can depend on it before it is bound.
            tokenRefresherProvider = new dagger.internal.DelegateFactory<>();
            // Runs between creating the empty delegate and filling it. A get() on
            // tokenRefresherProvider in this window would fail, because Dagger's DelegateFactory
            // throws IllegalStateException while no delegate is set.
            requestHeadersProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 23));
            // Fills the delegate with the id-22 provider wrapped in DoubleCheck, so each get() on
            // tokenRefresherProvider forwards to one cached instance. DelegateFactory rejects a
            // second setDelegate, so each new DelegateFactory takes this call once.
            dagger.internal.DelegateFactory.setDelegate(tokenRefresherProvider, dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 22)));
            giftNotifierProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 24));
            notificationHelperProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 25));
            socketManagerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 26));
            newsRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 27));
            liveServiceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 28));
            promotionApiServiceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 31));
            elmeLioRepoProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 30));
            boostInfoRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 29));
            patronRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 32));
            googlePlayRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 33));
            cryptoRepoProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 34));
            adsSourceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 35));
            brimeTixRepoProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 36));
            commonConfigsRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 37));
            quaroTiaApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 39));
            relatedBetRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 38));
            marketRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 40));
            messageService2Provider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 42));
            messageRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 41));
            elneTiaPersistentDBProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 45));
            eventCacheRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 44));
            configRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 43));
            cashOutApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 47));
            homeRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 46));
            // id 49 is cached as one array for the whole component. A consumer that needs its own
            // copy of the filters has to clone it.
            marketFiltersProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 49));
            captchaUseCaseProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 48));
            chatServiceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 51));
            chatApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 50));
            localPayChannelDataSourceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 53));
            accountInfoSourceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 54));
            networkPayChannelDataSourceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 55));
            paymentChannelSourceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 52));
            // Same pairing as above: depositBountyConfigRepositoryProvider caches id 56, and the
            // Impl field calls it directly.
            depositBountyConfigRepositoryProvider = dagger.internal.DoubleCheck.provider(depositBountyConfigRepositoryImplProvider = new SwitchingProvider<>(applicationComponentImpl, 56));
            paymentTrackerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 57));
            assetsSourceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 58));
            withdrawConfigSourceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 59));
            disablePaymentSourceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 60));
            paybillStepsResourcesProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 61));
            historyRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 62));
            // otpRepositoryProvider caches id 64, while otpRepositoryImplProvider holds the same
            // SwitchingProvider without caching. otpNavigator on the next line takes the lower id
            // 63.
            otpRepositoryProvider = dagger.internal.DoubleCheck.provider(otpRepositoryImplProvider = new SwitchingProvider<>(applicationComponentImpl, 64));
            otpNavigatorProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 63));
            otpUseCaseProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 65));
            bonusRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 66));
            googlePlayApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 67));
            giftRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 68));
            elmeLioServiceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 70));
            boostRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 69));
            eventRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 71));
            torsaVikApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 73));
            torsaVikRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 72));
            loginRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 74));
            accountServiceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 75));
            otpApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 76));
            mfaServiceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 77));
            programRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 78));
            jalreVanDataStoreProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 79));
            otpCodeRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 80));
            fixtureRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 81));
            bankSourceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 83));
            pinStatusRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 82));
            payHistorySourceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 84));
            configSourceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 86));
            // velroVioRepositoryImplProvider keeps the bare id 85 provider, and
            // velroVioRepositoryProvider wraps it.
            velroVioRepositoryProvider = dagger.internal.DoubleCheck.provider(velroVioRepositoryImplProvider = new SwitchingProvider<>(applicationComponentImpl, 85));
            verifiedInfoApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 87));
            selfExclusionRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 88));
            inboxRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, 89));
        }

        @CanIgnoreReturnValue
        private SportyGameLobbyReopenReceiver injectSportyGameLobbyReopenReceiver(SportyGameLobbyReopenReceiver instance) {
            // Passes the cached id-9 GiftOpener to the members injector's injectEventBus. Every
            // receiver injected here therefore gets the same object rather than one from the
            // uncached deepLinkNavigatorProvider.
            receiver.SportyGameLobbyReopenReceiver_MembersInjector.injectEventBus(instance, giftOpenerProvider.get());
            return instance;
        }

        /**
         * Computes the value anew on each call from torsaVikModule and the API URL that
         * ApiUrlProvider reads from appServices. No field caches it.
         */
        private String getUserAgent() {
            return HeaderFactory.provideHeader(torsaVikModule, app.container.ApiUrlProvider.provideApiUrl(appServices));
        }

        private Interceptor[] createInterceptors() {
            // tokenRefresherProvider goes in as a provider, which leaves the choice of when to
            // resolve the token refresher to the interceptor factory. The account helper and
            // request headers are resolved now through get(), so they are the cached instances
            // from ids 12 and 23. The API URL and client info are recomputed from appServices each
            // call.
            return InterceptorFactory.provideInterceptors(torsaVikModule,
                    tokenRefresherProvider,
                    accountHelper2Provider.get(),
                    requestHeadersProvider.get(),
                    app.container.ApiUrlProvider.provideApiUrl(appServices),
                    container.ClientInfoProvider.provideClientInfo(appServices));
        }

        private image.ImageRepository getImageRepository() {
            // Calls the factory again each time, but its two inputs are the cached ImageService
            // (id 17) and ReportHelperService (id 10). Repositories from separate calls therefore
            // share those services.
            return imagedi.ImageRepositoryFactory.provideImageRepository(imageRepositoryModule,
                    imageServiceProvider.get(), reportHelperServiceProvider.get());
        }

        /**
         * This method, getOutrightUseCase and getPreMatchSectionUseCase all draw on the same
         * elmeLioRepoProvider. They differ only in the module passed to each factory.
         */
        private prematch.usecase.LiveSectionUseCase getLiveSectionUseCase() {
            // Each call goes back to the factory with walletModule, and only the ElmeLioRepo from
            // id 30 is cached. Use cases from separate calls therefore share one repo.
            return LiveSectionUseCaseFactory.provideLiveSectionUseCase(walletModule, elmeLioRepoProvider.get());
        }

        /**
         * The map values are the SingleCheck worker providers themselves, not their results, so
         * each lookup reaches the same cached worker factory.
         */
        private Map<String, javax.inject.Provider<androidx.hilt.work.WorkerAssistedFactory<? extends androidx.work.ListenableWorker>>> createWorkerFactories() {
            // Keys are fully qualified worker class names, and HiltWorkerFactory returns null for
            // a class name it does not find. A key that does not match a worker's real class name
            // leaves that worker unhandled here. ImmutableMap.of throws on a null value or a
            // repeated key, so this must run after initialize has set all three worker providers.
            return ImmutableMap.<String, javax.inject.Provider<androidx.hilt.work.WorkerAssistedFactory<? extends androidx.work.ListenableWorker>>>of(
                    "com.elnetia.plugin.event.worker.EventWorker", (javax.inject.Provider) eventWorkerProvider,
                    "com.elnetia.android.analytics.worker.SportyAnalyticsDataUploadWorker", (javax.inject.Provider) analyticsUploadWorkerProvider,
                    "com.elnetia.work.worker.ElneTiaAPICacheWorker", (javax.inject.Provider) apiCacheWorkerProvider);
        }

        /**
         * Returns a CashOutRepository through BalanceFactory.provideBalance. Its inputs are
         * sportModule and the cached CashOutApi from id 47, and nothing keeps the result.
         */
        private cashout.CashOutRepository getCashOutRepository() {
            return BalanceFactory.provideBalance(sportModule, cashOutApiProvider.get());
        }

        /**
         * Nothing keeps the OutrightUseCase, so a caller that needs one instance across uses has
         * to hold on to it.
         */
        private app.outright.OutrightUseCase getOutrightUseCase() {
            return OutrightUseCaseFactory.provideOutrightUseCase(repositoryModule, elmeLioRepoProvider.get());
        }

        /**
         * The VelriVio service is made inline and handed straight to the repo factory. It is not
         * shared through any field, so each call passes a service from its own factory call.
         */
        private app.brimetix.repo.VelriVioRepo getVelriVioRepo() {
            // betCodeModule feeds both factory calls. Unlike most getters here, this one calls
            // get() on no provider field.
            return VelriVioRepoFactory.provideVelriVioRepo(betCodeModule, VelriVioServiceFactory.provideVelriVioService(betCodeModule));
        }

        private prematch.usecase.PreMatchSectionUseCase getPreMatchSectionUseCase() {
            return PreMatchSectionUseCaseFactory.providePreMatchSectionUseCase(repositoryModule2, elmeLioRepoProvider.get());
        }

        private repository.cache.ElneTiaApiCacheRepositoryImpl<GiftDisplayData> getElneTiaApiCacheRepositoryImpl() {
            // Builds a new repository on each call, typed for GiftDisplayData. It shares the
            // cached ApiCacheDao (id 7) and JsonParser2 (id 8) with other users of those
            // providers, while RepositoryFactory.create() runs again each time.
            return new repository.cache.ElneTiaApiCacheRepositoryImpl<>(apiCacheDaoProvider.get(), jsonParser2Provider.get(),
                    repository.provider.RepositoryFactory.create());
        }

        private news.NewsApi getNewsApi() {
            // The channel name comes from newsUrlModule, and the interceptors, authenticator and
            // cookie jar are fetched from networkModule on every call. getTvApiService passes the
            // same four values and differs only in its factory and that factory's module.
            return app.network.ClientFactory.provideNewsApi(serviceProvider, ChannelNameFactory.provideChannelName(newsUrlModule),
                    app.container.InterceptorsProvider.provideInterceptors(networkModule),
                    app.container.AuthenticatorProvider.provideAuthenticator(networkModule),
                    app.container.CookieJarProvider.provideCookieJar(networkModule));
        }

        private tvapi.TvApiService getTvApiService() {
            // Uses the same inputs as getNewsApi, including the newsUrlModule channel name, so a
            // change to any of those inputs affects both clients.
            return tv.TvApiServiceFactory.provideTvApiService(tvServiceFactory, ChannelNameFactory.provideChannelName(newsUrlModule),
                    app.container.InterceptorsProvider.provideInterceptors(networkModule),
                    app.container.AuthenticatorProvider.provideAuthenticator(networkModule),
                    app.container.CookieJarProvider.provideCookieJar(networkModule));
        }

        private playpurchase.PlayPurchaseUseCase getPlayPurchaseUseCase() {
            // Reads the cached GooglePlayRepository from id 33 and hands it, with
            // googlePlayModule, to the factory. The use case itself is rebuilt on each call.
            return PlayPurchaseUseCaseFactory.providePlayPurchaseUseCase(googlePlayModule, googlePlayRepositoryProvider.get());
        }

        @Override
        public dagger.hilt.android.internal.builders.ServiceComponentBuilder getActivityComponentBuilder() {
            // Creates a new builder on every call. Each builder receives the same
            // applicationComponentImpl reference.
            return new ServiceComponentBuilder(applicationComponentImpl);
        }

        @Override
        public Set<Boolean> getSupportedLocales() {
            // Returns an empty immutable set, so callers iterate over nothing, and any attempt to
            // add to it throws UnsupportedOperationException.
            return ImmutableSet.of();
        }

        @Override
        public androidx.hilt.work.HiltWorkerFactory getSecondaryComponent() {
            // Each call creates a new HiltWorkerFactory over a freshly built worker map. The
            // worker providers inside are the same cached fields every time.
            return androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory.provideFactory(createWorkerFactories());
        }

        @Override
        public void injectReceiver(SportyGameLobbyReopenReceiver receiver) {
            // Delegates to injectSportyGameLobbyReopenReceiver and ignores the receiver it
            // returns.
            injectSportyGameLobbyReopenReceiver(receiver);
        }
    }
}
