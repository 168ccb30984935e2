/*
 * Wires the app's objects by hand in Hilt's component layers: App builds the singleton layer
 * through Builder, Hilt's managers then ask it for an activity-retained builder, and the activity
 * layer builds the fragment and view layers; each layer's inject methods fill the fields of one
 * Android class. View models come from the activity layer's key set plus ViewModelCImpl's map of
 * providers, with a new view-model layer for each view model that still reaches the retained
 * layer. Objects wrapped in DoubleCheck are created once on first use and shared by every layer
 * that reaches them; everything else is new on each injection or view-model build. Country data is
 * read from CountryManager when a value is asked for, not when objects are wired.
 */
package com.elnetia.android;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import app.datastore.PreferenceDataStore;
import app.datastore.PreferenceDataStoreImpl;
import app.di.DraveNorModule;
import app.json.GsonJsonParser;
import app.json.JsonParser2;
import app.provider.ProviderApi;
import app.elmelio.api.UpcomingEventsApi;
import app.jalvedor.usecase.QuaroTiaUseCase;
import app.network2.ApiModule;
import app.service.ApiServices;
import app.torsavik.retrofit.RetrofitProvider2;
import captcha.CaptchaUseCase;
import app.brimetix.AstroPayListener;
import app.brimetix.AstroPayResultListener;
import app.hilt.JetonDepositFragment;
import app.hilt.JetonWithdrawFragment;
import app.talroto.ComponentInjector;
import app.talroto.SportyBankAccountFragment;
import app.talroto.SportyBankVerifyFragment;
import app.util.ServiceLocator;
import com.elnetia.android.auth.AccountHelper;
import com.dorrimex.android.common.fragment.CommonImageDialogFragment;
import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.activity.BaseActivityComponent;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.auth.AccountHelperEntryPointImpl;
import com.elnetia.android.basepay.TransactionSuccessActivity;
import com.elnetia.android.basepay.TransactionSuccessActivity_GeneratedInjector;
import com.elnetia.android.brimetix.BrimeTixBaseActivity;
import com.elnetia.android.brimetix.DepositActivityInjector;
import com.elnetia.android.brimetix.GlobalDepositActivity;
import com.elnetia.android.brimetix.GlobalWithdrawActivity;
import com.elnetia.android.brimetix.ProviderSelectFragment;
import com.elnetia.android.brimetix.WithdrawActivityInjector;
import com.elnetia.android.brimetix.astropay.AstroPayDepositFragment;
import com.elnetia.android.brimetix.astropay.WithdrawAstropayFragment;
import com.elnetia.android.brimetix.cryptoPay.CryptoEditWalletActivity;
import com.elnetia.android.brimetix.cryptoPay.CryptoEditWalletInjector;
import com.elnetia.android.brimetix.cryptoPay.CryptoFragmentAInjector;
import com.elnetia.android.brimetix.cryptoPay.CryptoFragmentDInjector;
import com.elnetia.android.brimetix.cryptoPay.CryptoFragmentEInjector;
import com.elnetia.android.brimetix.cryptoPay.CryptoFragmentFInjector;
import com.elnetia.android.brimetix.cryptoPay.CryptoFragmentHInjector;
import com.elnetia.android.brimetix.cryptoPay.CryptoPayDepositFragment;
import com.elnetia.android.brimetix.cryptoPay.CryptoPaySuccessActivity;
import com.elnetia.android.brimetix.cryptoPay.CryptoPaySuccessInjector;
import com.elnetia.android.brimetix.cryptoPay.CryptoWithdrawFragment;
import com.elnetia.android.brimetix.cryptoPay.EmptyPaymentFragment;
import com.elnetia.android.brimetix.cryptoPay.NoWalletAddressFragment;
import com.elnetia.android.brimetix.cryptoPay.ReconfirmCurrencyActivity;
import com.elnetia.android.brimetix.cryptoPay.ReconfirmCurrencyInjector;
import com.elnetia.android.brimetix.cryptoPay.WithdrawAddressConfirmFragment;
import com.elnetia.android.bvn.VerifyBvnActivity;
import com.elnetia.android.bvn.VerifyBvnActivity_GeneratedInjector;
import com.elnetia.android.bvn.VerifyBvnWithdrawActivity;
import com.elnetia.android.bvn.VerifyBvnWithdrawActivity_GeneratedInjector;
import com.elnetia.plugin.galvetra.activities.GalveTraActivity;
import com.elnetia.plugin.galvetra.activities.GalveTraActivity_GeneratedInjector;
import com.elnetia.android.fragment.AssetsAwareFragment;
import com.elnetia.android.fragment.AssetsFragmentInjector;
import com.elnetia.android.home.MainActivity;
import com.elnetia.android.home.MainActivityInjector;
import com.elnetia.android.home.MainViewModel;
import com.elnetia.android.home.RestrictionActivity;
import com.elnetia.android.home.RestrictionActivityInjector;
import com.elnetia.android.home.RestrictionViewModel;
import com.elnetia.android.home.SplashActivity;
import com.elnetia.android.home.SplashActivityInjector;
import com.elnetia.android.paystack.NgDepositActivity;
import com.elnetia.android.paystack.NgDepositActivityListener;
import com.elnetia.android.paystack.OnCardActionListener;
import com.elnetia.android.paystack.OnlineWithdrawFragment;
import com.elnetia.android.paystack.ResultCallback;
import com.elnetia.android.paystack.VerifyDialogFragment;
import com.elnetia.android.paystack.p2p.TransferPinActivity;
import com.elnetia.android.paystack.p2p.TransferPinCallback;
import com.elnetia.android.paystack.p2p.TransferVerifyFragment;
import com.elnetia.android.paystack.p2p.TransferVerifyInjector;
import com.elnetia.android.user.ChangeUserInfoActivity;
import com.elnetia.android.user.ChangeUserInfoListener;
import com.elnetia.plugin.elmelio.home.HomeViewModel;
import com.elnetia.android.widget.SafeImageComponent;
import com.elnetia.android.widget.SafeImageView;
import com.elnetia.plugin.elmelio.viewmodel.HomePageBroadcastInfoViewModel;
import com.elnetia.plugin.elmelio.widget.BottomBroadcastPanel;
import com.elnetia.plugin.elmelio.widget.BottomBroadcastPanel_GeneratedInjector;
import com.elnetia.plugin.elmelio.widget.MarqueeView;
import com.elnetia.plugin.elmelio.widget.MarqueeView_GeneratedInjector;
import app.di.MarqueeAdapterFactory;
import app.di.MarqueeModule;
import com.elnetia.plugin.elmelio.jalvedor.widget.JalvedorActivity;
import com.elnetia.plugin.elmelio.jalvedor.widget.JalvedorActivityInjector;
import com.elnetia.plugin.common.gift.GiftsActivity;
import com.elnetia.plugin.common.gift.GiftsComponent;
import com.elnetia.plugin.elmelio.live.livepage.LivePageActivity;
import com.elnetia.plugin.elmelio.live.livepage.LivePageInjector;
import com.elnetia.plugin.elmelio.live.livepage.LivePageViewModel;
import com.elnetia.plugin.elmelio.live.livetournament.LiveTournamentActivity;
import com.elnetia.plugin.elmelio.live.livetournament.LiveTournamentInjector;
import com.elnetia.plugin.elmelio.live.livetournament.LiveTournamentViewModel;
import com.dorrimex.android.book.presentation.quarotia.QuaroTiaViewModel;
import com.elnetia.plugin.elmelio.search.SearchActivity;
import com.elnetia.plugin.elmelio.search.SearchActivityComponent;
import com.elnetia.plugin.elmelio.search.SearchFragment;
import com.elnetia.plugin.elmelio.search.SearchFragmentComponent;
import com.elnetia.plugin.elmelio.search.SearchViewModel;
import app.boost.BoostInfoRepoImpl;
import com.elnetia.plugin.elmelio.belvador.BelvaDorViewModel;
import app.elmelio.repo.ElmeLioRepoImpl;
import app.api2.SportySimApiService;
import search.datastore.SearchDataStoreImpl;
import com.elnetia.plugin.elmelio.prematch.PreMatchSportActivity;
import com.elnetia.plugin.elmelio.outrights.detail.OutrightViewModel;
import com.elnetia.plugin.elmelio.outrights.detail.OutrightsActivity;
import com.elnetia.plugin.elmelio.outrights.detail.OutrightsInjector;
import app.outright.OutrightUseCase;
import app.outright.OutrightDetailUseCase;
import com.elnetia.android.galvovio.GalvoVioActivity;
import com.elnetia.android.galvovio.GalvoVioInjector;
import com.elnetia.android.galvovio.GalvoVioUseCase;
import com.elnetia.android.galvovio.GalvoVioViewModel;
import app.lorvemex.LorveMexRepoImpl;
import com.elnetia.plugin.elmelio.prematch.PreMatchSportInjector;
import com.elnetia.plugin.lgg.JalnoRexInfoUseCase;
import com.elnetia.plugin.myfavorite.activities.PreMatchMyFavoriteActivity;
import com.elnetia.plugin.myfavorite.activities.PreMatchMyFavoriteActivityInjector;
import com.elnetia.plugin.elmelio.activities.PreMatchEventActivity;
import com.elnetia.plugin.elmelio.activities.PreMatchEventActivity_GeneratedInjector;
import com.elnetia.plugin.elmelio.viewmodel.PreMatchEventViewModel;
import com.elnetia.plugin.webcontainer.activities.WebViewActivity;
import com.elnetia.plugin.webcontainer.activities.WebViewActivity_GeneratedInjector;
import commonconfigs.CommonConfigsApi;
import commonconfigs.CommonConfigsUseCaseImpl;
import geo.googleplay.GooglePlayAvailabilityUseCase;
import kotlinx.coroutines.Dispatchers;
import patron.PatronRepositoryImpl;
import com.elnetia.android.account.AccountLoginComponent;
import com.elnetia.android.account.AccountActivationComponent;
import com.elnetia.android.account.international.INTAuthActivity;
import com.elnetia.android.account.international.INTAuthActivityComponent;
import com.elnetia.android.account.international.login.INTLoginFragment;
import com.elnetia.android.account.international.login.INTLoginFragmentComponent;
import com.elnetia.android.account.international.login.INTLoginViewModel;
import com.elnetia.android.activity.ChangeRegionActivity;
import com.elnetia.android.activity.ChangeRegionComponent;
import com.elnetia.datastore.PreferenceDataStoreViewModel;
import app.account.login.ContactTypeDetector;
import app.account.login.MobilePrefixFetcher;
import app.bvn.state.BvnStateSource;
import app.bvn.state.EventChannel;
import app.country.CountryInfo;
import app.country.CountryManager;
import app.service.IntlAccountApiServices;
import international.repo.INTRepoImpl;
import com.elnetia.android.account.AccountActivationWebViewActivity;
import com.elnetia.android.account.AccountLoginFragment;
import com.elnetia.android.account.viewmodel.AccountLoginViewModel;
import com.elnetia.feature.otp.OTPChannelSelectorViewModel;
import com.elnetia.feature.otp.OtpFragmentInjector;
import com.elnetia.feature.otp.OtpMethodSelectorFragment;
import com.elnetia.feature.otp.smsVoiceOtp.OtpVerifyFragment;
import com.elnetia.feature.otp.smsVoiceOtp.SmsVoiceOTPViewModel;
import quarotia.QuaroTiaApi;
import repository.CommonConfigsRepositoryImpl;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Hand-written stand-in for the generated DaggerAppComponent while its ten pieces are not yet
 * merged (structure.md section 1). It has the same layers as the generated graph (singleton,
 * activity-retained, activity, fragment, view model) and the entry points Hilt's component managers look
 * up, with only the bindings used by the classes in the build.
 */
public final class StartComponent {
    /**
     * Never instantiated; the class only groups the builder and the component layers.
     */
    private StartComponent() {
    }

    /**
     * Start point for App: each call gives a fresh builder, and each build() gives a separate
     * singleton layer with its own shared objects, so the app must keep the one it built.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Application application;

        private Builder() {
        }

        /**
         * Rejects null at once with a NullPointerException, so a missing application is reported
         * at this call rather than when a provider first needs it.
         */
        public Builder application(Application application) {
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

        /**
         * Throws IllegalStateException when application was never set; otherwise creates the
         * singleton layer, whose DoubleCheck providers build nothing until first asked.
         */
        public SingletonCImpl build() {
            Preconditions.checkBuilderRequirement(application, Application.class);
            return new SingletonCImpl(application);
        }
    }

    /** The application-wide component; App hands it to Hilt's managers. */
    public static final class SingletonCImpl implements GeneratedComponent,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
            FragmentGetContextFix.FragmentGetContextFixEntryPoint, AccountHelperEntryPointImpl.ProviderEntryPoint,
            com.elnetia.android.account.otp.inhouseCaptcha.InHouseCaptchaActivity.CaptchaEntryPoint,
            dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint,
            com.elnetia.android.game.receiver.SportyGameLobbyReopenReceiver_GeneratedInjector {
        /**
         * The application given to the builder; the singleton providers use it as their Context,
         * and the activity, fragment and view-model layers reach it through singletonC.application
         * for the lobby agent, data stores and view models that need one.
         */
        private final Application application;

        /**
         * Gives each receiver a new deep-link navigator, so nothing is shared between receivers
         * and the receiver needs no other part of this layer.
         */
        @Override
        public void injectSportyGameLobbyReopenReceiver(com.elnetia.android.game.receiver.SportyGameLobbyReopenReceiver receiver) {
            receiver.router = new app.gift.navigation.DeepLinkNavigator();
        }

        /**
         * Set in the constructor; the one PreferenceDataStoreImpl it makes on first get serves
         * every layer, including the torsavik storage, the footer views, the settings factory and
         * several view models.
         */
        private final Provider<PreferenceDataStore> preferenceDataStoreProvider;

        /**
         * One Gson-based parser for the whole app, created on first get; the configs use case, the
         * API cache worker, the gifts page and several view models all receive this instance.
         */
        private final Provider<JsonParser2> jsonParserProvider = DoubleCheck.provider(
                (Provider<JsonParser2>) GsonJsonParser::new);

        /**
         * Built once on first get: DraveNorModule wraps a patron repository on the IO dispatcher;
         * in this wiring only RestrictionViewModel asks for it.
         */
        private final Provider<GooglePlayAvailabilityUseCase> googlePlayAvailabilityUseCaseProvider = DoubleCheck.provider(
                (Provider<GooglePlayAvailabilityUseCase>) () -> new DraveNorModule().provideDraveNorRepository(
                        new PatronRepositoryImpl(ApiServices.INSTANCE.getPatronApiService(), Dispatchers.getIO())));

        /** The cash-out suspension rule's version the relay loads and the cash-out pages read. */
        final com.elnetia.android.cashoutphase3.CashOutSuspendDeactivateVersion cashOutSuspendDeactivateVersion =
                new com.elnetia.android.cashoutphase3.CashOutSuspendDeactivateVersion();

        /**
         * One configs use case for the app, over a repository on the common service and the shared
         * parser; every view model and page that takes it sees the same instance and so the same
         * loaded configs.
         */
        private final Provider<CommonConfigsApi> commonConfigsApiProvider = DoubleCheck.provider(
                (Provider<CommonConfigsApi>) () -> new CommonConfigsUseCaseImpl(
                        new CommonConfigsRepositoryImpl(ApiServices.INSTANCE.getCommonApiService()), jsonParserProvider.get()));

        /** The app's one PaymentApi: its cached balance, deposit state and withdraw data are shared by all screens. */
        private final Provider<payment.PaymentApi> paymentApiProvider = DoubleCheck.provider(
                (Provider<payment.PaymentApi>) () -> new payment.PocketRepoImpl(ApiServices.INSTANCE.getPocketSuspendApiService(),
                        jsonParserProvider.get(), AccountHelper.getInstance(), ViewModelCImpl.currentCountry()));

        /**
         * Created eagerly with the layer and given both to the captcha provider below and, through
         * captchaInHouseRepository(), to the captcha activity's entry point, so the provider and
         * the activity share one repository instance.
         */
        private final repository.CaptchaInHouseRepository captchaInHouseRepository = new repository.CaptchaInHouseRepository();

        /** The in-house quiz is the app's one captcha provider (no provider SDK is in the app). */
        private final Provider<CaptchaUseCase> captchaUseCaseProvider = DoubleCheck.provider(
                (Provider<CaptchaUseCase>) () -> new CaptchaUseCase(new ProviderApi[] {
                        new com.elnetia.android.account.otp.inhouseCaptcha.InHouseCaptchaProvider(SingletonCImpl.this.application, captchaInHouseRepository)},
                        ApiServices.INSTANCE.getMsgApiService()));

        /**
         * Entry point for the in-house captcha activity; returns the same instance the captcha
         * provider holds, never a new one.
         */
        @Override
        public repository.CaptchaInHouseRepository captchaInHouseRepository() {
            return captchaInHouseRepository;
        }

        /**
         * One CMS repository made on first get, caching through a CmsCacheIO; in this wiring its
         * only user is the card-deposit view model's card-image provider.
         */
        private final Provider<app.cms.repository.CmsRepository> cmsRepositoryProvider = DoubleCheck.provider(
                (Provider<app.cms.repository.CmsRepository>) () -> new app.cms.repository.CMSRepositoryImpl(
                        app.service.ExtraApiServices.INSTANCE.getInstance(), new app.cache.io.CmsCacheIO()));

        /** The loyalty push topic's keeper, one for the app. */
        final Provider<rr.PersonalTopicManager> personalTopicManagerProvider = DoubleCheck.provider(
                (Provider<rr.PersonalTopicManager>) rr.PersonalTopicManager::new);

        /** The survey web view's owner, one for the app. */
        final Provider<surveyweb.SurveyWebViewManager> surveyWebViewManagerProvider = DoubleCheck.provider(
                (Provider<surveyweb.SurveyWebViewManager>) () -> new surveyweb.SurveyWebViewManager(SingletonCImpl.this.application));

        /** The app's one cache database (in memory, as the cache module builds it), read through the event cache. */
        private final Provider<app.cache.io.EventCacheIO> eventCacheIOProvider;

        /** Instant Virtuals: the game server's API, the instant-win token's storage, the slip's state. */
        final app.di.TorsaVikModule torsaVikModule = new app.di.TorsaVikModule();
        /**
         * Built on first get from the module and the shared preference store; it reads
         * preferenceDataStoreProvider through the qualified this at get time, after the
         * constructor has set it, so asking for it during construction would find null.
         */
        final Provider<app.torsavik.storage.TorsaVikStorage> torsaVikStorageProvider = DoubleCheck.provider(
                (Provider<app.torsavik.storage.TorsaVikStorage>) () -> app.di.EndpointFactory.provideEndpoint(torsaVikModule, SingletonCImpl.this.preferenceDataStoreProvider.get()));
        /**
         * An anonymous class rather than a lambda, because only inside another class body may a
         * field's initializer name the field itself; provideApi receives this very provider
         * together with the account helper, the storage and the API URL for "/". DoubleCheck makes
         * the API exist at most once, even when several threads ask at the same time.
         */
        final Provider<app.torsavik.TorsaVikApi> torsaVikApiProvider = DoubleCheck.provider(
                new Provider<app.torsavik.TorsaVikApi>() {
                    @Override
                    public app.torsavik.TorsaVikApi get() {
                        // Reaches torsaVikStorageProvider, so the first API get also builds the
                        // storage and, through it, the preference store.
                        return torsaVikModule.provideApi(torsaVikApiProvider, AccountHelper.getInstance(), torsaVikStorageProvider.get(),
                                app.torsavik.retrofit.RetrofitProvider2.getApiUrl("/"));
                    }
                });
        /**
         * The one state object that the torsavik activities, views, fragments and every
         * PellaDexHelper built here wrap; StakeFactory builds it from the module on first get.
         */
        final Provider<app.torsavik.ticket.TorsaVikState> torsaVikStateProvider = DoubleCheck.provider(
                (Provider<app.torsavik.ticket.TorsaVikState>) () -> app.di.StakeFactory.provideStake(torsaVikModule));

        /** That one cache database, whose response cache the API cache worker clears. */
        private final Provider<com.elnetia.roomcache.ElneTiaCacheDB> cacheDbProvider;

        /**
         * Sets the providers that need the application; cacheDbProvider is assigned before
         * eventCacheIOProvider, whose lambda reads it. None of them builds anything until it is
         * asked.
         */
        private SingletonCImpl(Application application) {
            this.application = application;
            this.preferenceDataStoreProvider = DoubleCheck.provider(
                    (Provider<PreferenceDataStore>) () -> new PreferenceDataStoreImpl(this.application));
            // An in-memory Room database: its rows are lost when the process ends, and it is built
            // at most once, on the first get by the event cache or the API cache worker.
            this.cacheDbProvider = DoubleCheck.provider((Provider<com.elnetia.roomcache.ElneTiaCacheDB>) () ->
                    androidx.room.Room.inMemoryDatabaseBuilder(this.application, com.elnetia.roomcache.ElneTiaCacheDB.class).build());
            // The event cache wraps the one database instance, so view models and the event worker
            // read and write the same tables.
            this.eventCacheIOProvider = DoubleCheck.provider((Provider<app.cache.io.EventCacheIO>) () -> new app.cache.io.EventCacheIO(
                    cacheDbProvider.get()));
        }

        /**
         * Called by Hilt's retained-component manager; each call gives a new builder bound to this
         * singleton layer, so every retained layer reaches the same singletons.
         */
        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            return new ActivityRetainedCBuilder(this);
        }

        /** The one AccountHelper of the app, for code that reaches it through the entry point. */
        @Override
        public AccountHelper getAccountHelper() {
            // Returns the static AccountHelper singleton rather than anything held here, the same
            // accessor every other layer uses.
            return AccountHelper.getInstance();
        }

        /** The services' component (the FCM MessageService). */
        @Override
        public dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder() {
            // A new builder on each call; services get a fresh component each time and share only
            // what they reach through static accessors.
            return new ServiceCBuilder();
        }

        /** The workers that take a repository, built with it; WorkManager builds any other worker itself. */
        public androidx.work.WorkerFactory workerFactory() {
            // A new factory object on each call; App asks for one when WorkManager reads its
            // configuration, and each createWorker call builds a new worker.
            return new androidx.work.WorkerFactory() {
                @Override
                public androidx.work.ListenableWorker createWorker(android.content.Context context, String workerClassName,
                        androidx.work.WorkerParameters parameters) {
                    // Class names are compared exactly, so a worker must be enqueued under the
                    // same class it is registered with here; WorkManager keeps the name with
                    // stored work, so pending work enqueued under a renamed class no longer
                    // matches.
                    if (workerClassName.equals(com.elnetia.android.analytics.worker.SportyAnalyticsDataUploadWorker.class.getName())) {
                        // Every upload worker gets the uploader's INSTANCE, so all runs use one
                        // uploader.
                        return new com.elnetia.android.analytics.worker.SportyAnalyticsDataUploadWorker(context, parameters,
                                analytics.LogEventUploader.INSTANCE);
                    }
                    if (workerClassName.equals(com.elnetia.plugin.event.worker.EventWorker.class.getName())) {
                        // Takes the shared event cache, so a worker run builds the in-memory
                        // database if nothing in the process has done so yet.
                        return new com.elnetia.plugin.event.worker.EventWorker(context, parameters, eventCacheIOProvider.get());
                    }
                    if (workerClassName.equals(com.elnetia.work.worker.ElneTiaAPICacheWorker.class.getName())) {
                        // Builds a new cache repository per worker over the response-cache DAO of
                        // the same in-memory database the event cache uses, the shared parser and
                        // a RepositoryFactory.
                        return new com.elnetia.work.worker.ElneTiaAPICacheWorker(context, parameters,
                                new repository.cache.ElneTiaApiCacheRepositoryImpl<>(cacheDbProvider.get().responseCacheDao(),
                                        jsonParserProvider.get(), repository.provider.RepositoryFactory.create()));
                    }
                    return null;
                }
            };
        }

        /** The app sets no flag, so the fragments' getContext() fix stays off (Hilt's default). */
        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            return Collections.emptySet();
        }
    }

    /**
     * Builder for the service layer; it ignores the Service passed to service(), so every build
     * gives the same kind of component whichever service asks.
     */
    private static final class ServiceCBuilder implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
        @Override
        public ServiceCBuilder service(android.app.Service service) {
            return this;
        }

        @Override
        public dagger.hilt.android.components.ServiceComponent build() {
            // A new component per build; it holds no state of its own.
            return new ServiceCImpl();
        }
    }

    /**
     * The service layer: its one injection gives the message service a message repository.
     */
    private static final class ServiceCImpl implements dagger.hilt.android.components.ServiceComponent, GeneratedComponent,
            com.elnetia.android.firebase.MessageServiceComponent {
        @Override
        public void injectMessageService(com.elnetia.android.firebase.MessageService messageService) {
            // A new MsgRepoImpl on the IO dispatcher for each injected service; it is not the
            // instance any view model receives.
            com.elnetia.android.firebase.MessageServiceMembersInjector.injectDependency(messageService,
                    new msg.MsgRepoImpl(ApiServices.INSTANCE.getMsgApiService(), Dispatchers.getIO()));
        }
    }

    /**
     * Keeps the singleton layer and collects the saved-state holder Hilt passes before build.
     */
    private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
        private final SingletonCImpl singletonC;

        private SavedStateHandleHolder savedStateHandleHolder;

        private ActivityRetainedCBuilder(SingletonCImpl singletonC) {
            this.singletonC = singletonC;
        }

        @Override
        public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
            // Null is rejected here with a NullPointerException.
            this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
            return this;
        }

        @Override
        public ActivityRetainedComponent build() {
            // Throws IllegalStateException if savedStateHandleHolder was not set; then builds the
            // retained layer over this builder's singleton layer.
            Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
            return new ActivityRetainedCImpl(singletonC);
        }
    }

    /**
     * The activity-retained layer, which lives across configuration changes of one activity in
     * Hilt's retained scope; it hands out activity builders and holds the objects the view models
     * of that activity share.
     */
    private static final class ActivityRetainedCImpl implements ActivityRetainedComponent, GeneratedComponent,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
        private final SingletonCImpl singletonC;

        /**
         * One lifecycle object per retained layer, created on first get through Hilt's lifecycle
         * module and returned on every later call.
         */
        private final Provider<ActivityRetainedLifecycle> activityRetainedLifecycleProvider =
                DoubleCheck.provider(ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());

        private ActivityRetainedCImpl(SingletonCImpl singletonC) {
            this.singletonC = singletonC;
        }

        /** The international sign-up's state, shared by its steps' view models (activity-retained). */
        private final Provider<norbetix.RegistrationInteractor> registrationInteractorProvider = DoubleCheck.provider(
                () -> new norbetix.RegistrationInteractor(new INTRepoImpl(IntlAccountApiServices.INSTANCE.getInstance()),
                        new app.brimetix.repo.BrimeTixRepoImpl(RetrofitProvider2.retrofit().create(app.brimetix.api.BrimeTixApi.class)),
                        AccountHelper.getInstance()));

        /**
         * Each activity instance gets its own activity layer, but every one of them shares this
         * retained layer's objects.
         */
        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityCBuilder(singletonC, this);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // The same instance on every call, from the memoized provider.
            return activityRetainedLifecycleProvider.get();
        }
    }

    /**
     * Collects the Activity Hilt passes before build; the layer itself keeps only the two outer
     * layers.
     */
    private static final class ActivityCBuilder implements ActivityComponentBuilder {
        private final SingletonCImpl singletonC;

        private final ActivityRetainedCImpl activityRetainedC;

        private Activity activity;

        private ActivityCBuilder(SingletonCImpl singletonC, ActivityRetainedCImpl activityRetainedC) {
            this.singletonC = singletonC;
            this.activityRetainedC = activityRetainedC;
        }

        @Override
        public ActivityCBuilder activity(Activity activity) {
            // Null is rejected here with a NullPointerException.
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public ActivityComponent build() {
            // Throws IllegalStateException without an activity; each build gives a new activity
            // layer, so per-layer objects such as accountEvents are not shared between activities.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityCImpl(singletonC, activityRetainedC);
        }
    }

    /**
     * The activity layer: it decides which view models go through the map-based factory, builds
     * fragment and view layers tied to itself, and fills activity fields. Several activities reuse
     * one routine; the torsavik activities except the tutorial run injectTorsaVikBaseActivity
     * before their own members.
     */
    private static final class ActivityCImpl implements ActivityComponent, GeneratedComponent,
            DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint,
            ViewComponentManager.ViewComponentBuilderEntryPoint,
            SplashActivityInjector, MainActivityInjector, RestrictionActivityInjector, JalvedorActivityInjector,
            WebViewActivity_GeneratedInjector, PreMatchMyFavoriteActivityInjector, BaseActivityComponent,
            com.elnetia.android.brimetix.ActivityInjector, DepositActivityInjector, WithdrawActivityInjector,
            CryptoEditWalletInjector, CryptoPaySuccessInjector, ReconfirmCurrencyInjector,
            TransactionSuccessActivity_GeneratedInjector, VerifyBvnWithdrawActivity_GeneratedInjector,
            com.elnetia.plugin.share.activities.PreviewImageActivity_GeneratedInjector,
            com.elnetia.android.social.presentation.SocialActivity_GeneratedInjector,
            com.elnetia.android.codehub.ui.CodeHubActivity_GeneratedInjector,
            VerifyBvnActivity_GeneratedInjector, GalveTraActivity_GeneratedInjector,
            com.elnetia.plugin.sportydesk.activities.SportyDeskActivity_GeneratedInjector,
            com.elnetia.feature.settings.shortcutwidget.ShortcutWidgetConfigureActivity_GeneratedInjector,
            com.elnetia.android.activity.oddsformat.OddsFormatPreferenceActivity_GeneratedInjector,
            com.elnetia.feature.me.givefeedback.GiveFeedbackActivity_GeneratedInjector,
            com.elnetia.feature.inappreview.InAppReviewDialogActivity_GeneratedInjector,
            com.elnetia.feature.country.Hilt_ChangeRegionRemoteActivity_GeneratedInjector,
            com.elnetia.android.activity.ChangeRegionRemoteComponent,
            com.elnetia.feature.gift.redeemcode.RedeemCodeActivity_GeneratedInjector,
            com.elnetia.feature.loyal.LoyalJoinDialogActivity_GeneratedInjector,
            com.elnetia.feature.loyal.LoyalRewardDialogActivity_GeneratedInjector,
            com.dorrimex.android.platform.features.loyalty.upgradedialog.LoyaltyUpgradeActivity_GeneratedInjector,
            com.dorrimex.android.platform.features.loyalty.LoyaltyActivity_GeneratedInjector,
            com.elnetia.android.game.activity.SportyGameLobbyDummyActivity_GeneratedInjector,
            com.elnetia.android.game.activity.BaseRouterActivity_GeneratedInjector,
            com.elnetia.android.game.activity.AccountRequiredActivity_GeneratedInjector,
            com.elnetia.android.game.activity.BaseGameActivity_GeneratedInjector,
            com.dorrimex.android.platform.features.register.RegistrationSuccessfulActivity_GeneratedInjector,
            com.elnetia.android.payment.security.nameupdate.presentation.activity.NameUpdateOtpUnifyAgentActivity_GeneratedInjector,
            com.elnetia.android.activity.OtpVerifyResultComponent,
            NgDepositActivityListener, TransferPinCallback, ChangeUserInfoListener, LivePageInjector,
            PreMatchSportInjector, PreMatchEventActivity_GeneratedInjector, OutrightsInjector,
            HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, SearchActivityComponent, GalvoVioInjector,
            GiftsComponent, LiveTournamentInjector, AccountActivationComponent, INTAuthActivityComponent,
            com.elnetia.android.account.AccountActivationListener,
            ChangeRegionComponent,
            com.elnetia.android.activity.LanguagePreferenceComponent,
            com.elnetia.android.user.avatar.ChangeAvatarInjector,
            com.elnetia.android.payment.common.presentation.activity.TradingActivityComponent,
            com.elnetia.android.payment.transaction.presentation.activity.TxFixStatusActivity_GeneratedInjector,
            com.elnetia.android.payment.transaction.presentation.activity.TxSuccessActivityComponent,
            com.elnetia.android.transaction.ui.txlist.TxListComponent,
            com.elnetia.plugin.elmelio.activities.MivoRioActivity_GeneratedInjector,
            com.elnetia.plugin.elmelio.activities.LiveMivoRioActivity_GeneratedInjector,
            com.elnetia.plugin.elmelio.dravenor.ui.DraveNorCalendarActivityInjector,
            com.elnetia.feature.message.MessageActivityInjector,
            com.dorrimex.android.sportymedia.ui.SportyMediaActivityInjector,
            com.elnetia.feature.notificationcenter.NotificationCenterActivity_GeneratedInjector,
            com.dorrimex.android.jalrevan.ui.StreamingActivityInjector,
            com.elnetia.android.settings.SettingsInjector, com.elnetia.android.user.ProfileActivityComponent,
            com.elnetia.android.activity.MultifactorAuthenticationComponent,
            com.elnetia.android.user.verifiedinfo.VerifiedInfoInjector,
            com.elnetia.android.basepay.ui.CommonMobileMoneyWithdrawActivityInjector,
            com.elnetia.android.ghpay.GhDepositInjector,
            com.elnetia.android.basepay.ui.TzDepositActivityInjector,
            com.elnetia.android.basepay.ui.CommonDepositActivityInjector,
            com.elnetia.android.basepay.ui.TzWithdrawActivityInjector,
            com.elnetia.plugin.torsavik.activities.TorsaVikActivityInjector,
            com.elnetia.plugin.torsavik.activities.PellaDexTutorialActivityInjector,
            com.elnetia.plugin.torsavik.activities.DraveNorActivityInjector,
            com.elnetia.plugin.torsavik.activities.DraveNorDetailActivityInjector,
            com.elnetia.plugin.torsavik.activities.InstantJalvedorActivityInjector,
            com.elnetia.plugin.torsavik.activities.LiveScoreActivityInjector,
            com.elnetia.plugin.torsavik.activities.BetsResultActivityInjector,
            com.elnetia.plugin.torsavik.activities.TorsaVikBaseActivityInjector {
        private final SingletonCImpl singletonC;

        // Kept so the view-model builders made here carry the retained layer, and with it the one
        // registration interactor.
        private final ActivityRetainedCImpl activityRetainedC;

        private ActivityCImpl(SingletonCImpl singletonC, ActivityRetainedCImpl activityRetainedC) {
            this.singletonC = singletonC;
            this.activityRetainedC = activityRetainedC;
        }

        /** The view models the Hilt factory builds; any other class goes to the default factory. */
        @Override
        public Map<Class<?>, Boolean> getViewModelKeys() {
            // A new map on each call; every class listed here is sent to the map-based factory,
            // which builds it from ViewModelCImpl.getHiltViewModelMap, so a class added here needs
            // a provider there too and the two lists must stay in step.
            Map<Class<?>, Boolean> keys = new HashMap<>();
            keys.put(RestrictionViewModel.class, false);
            keys.put(MainViewModel.class, false);
            keys.put(com.elnetia.feature.me.MeViewModel.class, false);
            keys.put(com.elnetia.android.update.viewmodel.VersionCheckViewModel.class, false);
            keys.put(HomeViewModel.class, false);
            keys.put(LivePageViewModel.class, false);
            keys.put(PreMatchEventViewModel.class, false);
            keys.put(com.elnetia.plugin.event.EventViewModel.class, false);
            keys.put(com.elnetia.plugin.elmelio.viewmodel.RadioStreamViewModel.class, false);
            keys.put(QuaroTiaViewModel.class, false);
            keys.put(SearchViewModel.class, false);
            keys.put(BelvaDorViewModel.class, false);
            keys.put(OutrightViewModel.class, false);
            keys.put(GalvoVioViewModel.class, false);
            keys.put(HomePageBroadcastInfoViewModel.class, false);
            keys.put(com.elnetia.plugin.yyg.viewmodel.BingoWinBroadcastInfoViewModel.class, false);
            keys.put(LiveTournamentViewModel.class, false);
            keys.put(AccountLoginViewModel.class, false);
            keys.put(com.elnetia.android.paystack.viewModel.CardDepositViewModel.class, false);
            keys.put(com.elnetia.android.paystack.viewModel.OnlineWithdrawViewModel.class, false);
            keys.put(com.elnetia.android.payment.withdraw.presentation.viewmodel.WithdrawConfirmViewModel.class, false);
            keys.put(com.elnetia.android.brimetix.viewmodel.BrimeTixViewModel.class, false);
            keys.put(com.elnetia.android.brimetix.viewmodel.AstroPayViewModel.class, false);
            keys.put(com.elnetia.android.brimetix.viewmodel.PixViewModel.class, false);
            keys.put(com.elnetia.android.brimetix.viewmodel.CryptoViewModel.class, false);
            keys.put(com.elnetia.android.brimetix.cryptoPay.addwallet.AddWalletAddressViewModel.class, false);
            keys.put(com.elnetia.android.brimetix.viewmodel.CryptoPaySuccessViewModel.class, false);
            keys.put(com.elnetia.android.melvario.MelvaRioViewModel.class, false);
            keys.put(INTLoginViewModel.class, false);
            keys.put(com.elnetia.android.account.international.verify.INTVerifyViewModel.class, false);
            keys.put(com.elnetia.android.account.international.resetpwd.ResetPwdConfirmViewModel.class, false);
            keys.put(com.elnetia.android.account.international.resetpwd.ResetPwdViewModel.class, false);
            keys.put(com.elnetia.android.account.international.INTAuthViewModel.class, false);
            keys.put(com.elnetia.android.account.international.registration.country.INTSignUpCountryViewModel.class, false);
            keys.put(com.elnetia.android.account.international.registration.email.INTSignUpEmailViewModel.class, false);
            keys.put(OTPChannelSelectorViewModel.class, false);
            keys.put(channels.ChannelViewModel.class, false);
            keys.put(com.dorrimex.android.platform.features.newotp.otpselector.OtpSelectorViewModel.class, false);
            keys.put(com.elnetia.feature.otp.OtpSessionViewModel.class, false);
            keys.put(SmsVoiceOTPViewModel.class, false);
            keys.put(com.elnetia.feature.otp.reversedOtp.ReversedOTPViewModel.class, false);
            keys.put(com.elnetia.android.account.viewmodel.AccountRegisterViewModel.class, false);
            keys.put(com.elnetia.android.account.ghaccountregister.password.GHSetPasswordViewModel.class, false);
            keys.put(com.elnetia.android.account.ghaccountregister.account.PribeTixViewModel.class, false);
            keys.put(com.elnetia.android.account.viewmodel.FindAccountViewModel.class, false);
            keys.put(com.elnetia.android.account.otp.viewmodel.ResetPasswordViewModel.class, false);
            keys.put(com.elnetia.android.user.viewmodel.EnterOldPasswordViewModel.class, false);
            keys.put(com.elnetia.android.user.viewmodel.ChangeUserInfoViewModel.class, false);
            keys.put(com.elnetia.plugin.sportydesk.viewmodel.SportyDeskViewModel.class, false);
            keys.put(com.elnetia.android.settings.SettingsViewModel.class, false);
            keys.put(com.elnetia.android.user.avatar.ChangeAvatarViewModel.class, false);
            keys.put(PreferenceDataStoreViewModel.class, false);
            keys.put(com.elnetia.feature.message.MessageViewModel.class, false);
            keys.put(com.dorrimex.android.tallevik.viewmodel.TalleVikListViewModel.class, false);
            keys.put(com.dorrimex.android.tallevik.viewmodel.TalleVikDetailViewModel.class, false);
            keys.put(com.dorrimex.android.jalrevan.viewmodel.ProgramPageViewModel.class, false);
            keys.put(com.dorrimex.android.jalrevan.viewmodel.MyProgramListViewModel.class, false);
            keys.put(com.elnetia.android.sportybank.viewmodel.SportyBankViewModel.class, false);
            keys.put(com.elnetia.android.payment.common.presentation.viewmodel.PaymentMethodsViewModel.class, false);
            keys.put(com.elnetia.android.transaction.ui.txlist.viewmodel.TxListViewModel.class, false);
            keys.put(com.elnetia.android.melvario.viewModel.VerifyResetPinViewModel.class, false);
            keys.put(com.elnetia.android.transaction.ui.calendar.viewmodel.BranoToViewModel.class, false);
            keys.put(com.elnetia.plugin.mivorio.MivoRioSharedViewModel.class, false);
            keys.put(com.elnetia.android.cashoutphase3.CashOutViewModel.class, false);
            keys.put(com.elnetia.android.cashoutphase3.relay.CashOutRelayViewModel.class, false);
            // Class objects are the keys, so view models with the same simple name in different
            // packages, such as the two CashOutRelayViewModel, the two CashOutViewModel and the
            // two MeViewModel, do not collide; each has its own provider in the map.
            keys.put(cashoutrelay.CashOutRelayViewModel.class, false);
            keys.put(com.elnetia.android.cashout.CashOutViewModel.class, false);
            keys.put(com.elnetia.feature.gift.GiftDetailViewModel.class, false);
            keys.put(com.elnetia.android.luckywheel.LuckyWheelViewModel.class, false);
            keys.put(com.elnetia.feature.gift.redeemcode.RedeemCodeViewModel.class, false);
            keys.put(bd.LoyaltyViewModel.class, false);
            keys.put(metab.MeViewModel.class, false);
            keys.put(com.elnetia.plugin.elmelio.viewmodel.JalnoRexViewModel.class, false);
            keys.put(com.elnetia.plugin.lgg.LiveJalnoRexInfoViewModel.class, false);
            keys.put(com.elnetia.plugin.lgg.confirm.JalnoRexConfirmViewModel.class, false);
            keys.put(com.elnetia.plugin.elmelio.viewmodel.DraveNorViewModel.class, false);
            keys.put(com.elnetia.android.torsavik.viewmodel.DraveNorDetailViewModel.class, false);
            keys.put(com.elnetia.android.torsavik.viewmodel.RoundInfoViewModel.class, false);
            keys.put(com.elnetia.plugin.torsavik.viewmodel.UnsettleRoundViewModel.class, false);
            keys.put(com.elnetia.plugin.torsavik.viewmodel.TorsaVikJalveDorViewModel.class, false);
            keys.put(com.elnetia.plugin.torsavik.viewmodel.MatchEventDetailViewModel.class, false);
            keys.put(com.elnetia.plugin.torsavik.viewmodel.LeagueSwitchViewModel.class, false);
            keys.put(com.elnetia.plugin.torsavik.viewmodel.EventsResultByLeagueViewModel.class, false);
            keys.put(com.elnetia.android.basepay.viewModel.WithHoldingTaxViewModel.class, false);
            keys.put(com.elnetia.android.basepay.ui.viewmodel.CommonPaybillViewModel.class, false);
            keys.put(com.elnetia.android.basepay.ui.viewmodel.TzMultiChannelPaybillViewModel.class, false);
            keys.put(com.elnetia.android.basepay.ui.viewmodel.CommonMobileMoneyDepositViewModel.class, false);
            keys.put(com.elnetia.android.basepay.ui.viewmodel.MultiChannelMobileMoneyDepositViewModel.class, false);
            keys.put(com.elnetia.android.basepay.ui.viewmodel.TzDepositViewModel.class, false);
            keys.put(com.elnetia.android.basepay.ui.viewmodel.TzWithdrawViewModel.class, false);
            keys.put(com.elnetia.android.basepay.ui.viewmodel.TzMultiChannelMobileMoneyWithdrawViewModel.class, false);
            keys.put(com.elnetia.android.basepay.ui.viewmodel.AdsViewModel.class, false);
            keys.put(com.elnetia.android.basepay.ui.viewmodel.CommonMobileMoneyWithdrawViewModel.class, false);
            keys.put(com.elnetia.android.basepay.ui.viewmodel.TzMobileMoneyWithdrawViewModel.class, false);
            keys.put(com.elnetia.android.basepay.ui.viewmodel.CommonWithdrawConfirmViewModel.class, false);
            keys.put(com.elnetia.android.account.mfa.MFAViewModel.class, false);
            keys.put(com.elnetia.android.user.verifiedinfo.VerifiedInfoViewModel.class, false);
            keys.put(com.elnetia.plugin.elmelio.viewmodel.TransactionViewModel.class, false);
            keys.put(com.elnetia.feature.kyc.nin.NINVerificationViewModel.class, false);
            keys.put(com.dorrimex.android.platform.features.register.RegistrationViewModel.class, false);
            keys.put(entrymodel.BioAuthEntryViewModel.class, false);
            return keys;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Builds the factory from a fresh key map and a new ViewModelCBuilder over this
            // activity's singleton and retained layers; fragments reach the same factory through
            // their own getHiltInternalFactoryFactory.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                    getViewModelKeys(), new ViewModelCBuilder(singletonC, activityRetainedC));
        }

        /** For hiltViewModel() in Compose, which asks the activity's component for the same keys and builder. */
        @Override
        public ViewModelComponentBuilder getViewModelComponentBuilder() {
            // The same kind of builder the factory path uses, so a view model gets the same wiring
            // whether it is asked for from Compose or from an activity or fragment.
            return new ViewModelCBuilder(singletonC, activityRetainedC);
        }

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            // Each fragment layer keeps this activity layer, so its injections reach accountEvents
            // and the singleton providers through it.
            return new FragmentCBuilder(this);
        }

        @Override
        public ViewComponentBuilder viewComponentBuilder() {
            // A new view layer per view, tied to this activity layer and through it to the
            // singletons.
            return new ViewCBuilder(this);
        }

        // None of these activities (nor BaseActivity2 above them) has members to inject: the
        // classes in the build declare no injected fields, so each shell's call only ends here.
        @Override
        public void injectSplashActivity(SplashActivity splashActivity) {
        }

        // A mobile-money market's withdrawal: nothing to inject.
        @Override
        public void injectCommonMobileMoneyWithdrawActivity(com.elnetia.android.basepay.ui.CommonMobileMoneyWithdrawActivity activity) {
        }

        // The Ghana deposit page: its tabs come from the app's payment settings.
        @Override
        public void inject(com.elnetia.android.ghpay.GhDepositActivity activity) {
            // The manager comes from the channel config's INSTANCE on each injection, the same
            // accessor the Me tab's payment fragment uses.
            com.elnetia.android.ghpay.GhDepositMembersInjector.injectTabSource(activity, channel.WithdrawChannelConfig.INSTANCE.getManager());
        }

        // The mobile-money markets' deposit hosts: nothing to inject.
        @Override
        public void injectTzDepositActivity(com.elnetia.android.basepay.ui.TzDepositActivity activity) {
        }

        @Override
        public void injectCommonDepositActivity(com.elnetia.android.basepay.ui.CommonDepositActivity activity) {
        }

        // A mobile-money market's withdrawal host: nothing to inject.
        @Override
        public void injectTzWithdrawActivity(com.elnetia.android.basepay.ui.TzWithdrawActivity activity) {
        }

        @Override
        public void injectMainActivity(MainActivity mainActivity) {
        }

        @Override
        public void injectRestrictionActivity(RestrictionActivity restrictionActivity) {
        }

        @Override
        public void inject(com.elnetia.android.payment.common.presentation.activity.TradingActivity activity) {
        }

        @Override
        public void injectTxFixStatusActivity(com.elnetia.android.payment.transaction.presentation.activity.TxFixStatusActivity activity) {
            // A new event processor per activity instance; nothing is shared with the dialogs that
            // take their own.
            activity.commonUiEventProcessor = new com.dorrimex.android.common.uievent.CommonUiEventProcessor();
        }

        @Override
        public void inject(com.elnetia.android.payment.transaction.presentation.activity.TxSuccessActivity activity) {
            // The country is a live view from currentCountry, so the page reads the site's current
            // currency and codes whenever it asks; the image service comes from the service
            // locator, and the route factory is new for each activity.
            com.elnetia.android.payment.transaction.presentation.activity.TxSuccessActivity_MembersInjector.injectCountryInfo(activity, ViewModelCImpl.currentCountry());
            com.elnetia.android.payment.transaction.presentation.activity.TxSuccessActivity_MembersInjector.injectImageService(activity, ServiceLocator.getImageService());
            com.elnetia.android.payment.transaction.presentation.activity.TxSuccessActivity_MembersInjector.injectRouteFactory(activity, new route.RouteFactory());
        }

        @Override
        public void inject(JalvedorActivity jalvedorActivity) {
        }

        @Override
        public void injectWebViewActivity(WebViewActivity webViewActivity) {
        }

        @Override
        public void injectPreMatchMyFavoriteActivity(PreMatchMyFavoriteActivity activity) {
        }

        @Override
        public void inject(BaseActivity2 activity) {
        }

        // Shared by every torsavik activity that calls it: the account helper, the image service,
        // and the memoized API, storage and state; the PellaDexHelper and the navigator are new
        // per activity but the helper wraps the same state object.
        @Override
        public void injectTorsaVikBaseActivity(com.elnetia.plugin.torsavik.activities.TorsaVikBaseActivity instance) {
            com.elnetia.plugin.torsavik.activities.TorsaVikBaseActivityFieldInjector.injectAccountManager(instance, AccountHelper.getInstance());
            com.elnetia.plugin.torsavik.activities.TorsaVikBaseActivityFieldInjector.injectImageService(instance, ServiceLocator.getImageService());
            // The first injection of any torsavik activity builds the API, and with it the storage
            // and the preference store.
            com.elnetia.plugin.torsavik.activities.TorsaVikBaseActivityFieldInjector.injectAccessTokenService(instance, singletonC.torsaVikApiProvider.get());
            com.elnetia.plugin.torsavik.activities.TorsaVikBaseActivityFieldInjector.injectSessionManager(instance, singletonC.torsaVikStorageProvider.get());
            com.elnetia.plugin.torsavik.activities.TorsaVikBaseActivityFieldInjector.injectBetConfig(instance, singletonC.torsaVikStateProvider.get());
            // A new helper around the one shared state, so helpers of different activities all
            // work on the same state object.
            com.elnetia.plugin.torsavik.activities.TorsaVikBaseActivityFieldInjector.injectBetRepository(instance, new torsavik.PellaDexHelper(singletonC.torsaVikStateProvider.get()));
            com.elnetia.plugin.torsavik.activities.TorsaVikBaseActivityFieldInjector.injectNavigator(instance, new app.gift.navigation.AppNavigator());
        }

        // Runs the base injection first, then its own fields; betConfig is set again from the same
        // memoized provider, so both fields hold the same state object.
        @Override
        public void injectTorsaVikActivity(com.elnetia.plugin.torsavik.activities.TorsaVikActivity instance) {
            injectTorsaVikBaseActivity(instance);
            com.elnetia.plugin.torsavik.activities.TorsaVikActivityFieldInjector.injectImagePrefetcher(instance, new app.torsavik.ticket.ImagePrefetcher(ServiceLocator.getImageService(), ServiceLocator.getReportHelperService()));
            com.elnetia.plugin.torsavik.activities.TorsaVikActivityFieldInjector.injectBetConfig(instance, singletonC.torsaVikStateProvider.get());
            // A second new navigator, separate from the one the base injection set.
            com.elnetia.plugin.torsavik.activities.TorsaVikActivityFieldInjector.injectNavigator(instance, new app.gift.navigation.AppNavigator());
        }

        // Takes only the base members.
        @Override
        public void injectDraveNorActivity(com.elnetia.plugin.torsavik.activities.DraveNorActivity instance) {
            injectTorsaVikBaseActivity(instance);
        }

        @Override
        public void injectDraveNorDetailActivity(com.elnetia.plugin.torsavik.activities.DraveNorDetailActivity instance) {
            // Takes only the base members.
            injectTorsaVikBaseActivity(instance);
        }

        // Base members first, then the account helper as its language manager and a new image
        // prefetcher for its live images.
        @Override
        public void injectLiveScoreActivity(com.elnetia.plugin.torsavik.activities.LiveScoreActivity instance) {
            injectTorsaVikBaseActivity(instance);
            com.elnetia.plugin.torsavik.activities.LiveScoreActivityFieldInjector.injectLanguageManager(instance, AccountHelper.getInstance());
            com.elnetia.plugin.torsavik.activities.LiveScoreActivityFieldInjector.injectLiveImages(instance, new app.torsavik.ticket.ImagePrefetcher(ServiceLocator.getImageService(), ServiceLocator.getReportHelperService()));
        }

        // Base members first, then its own: another PellaDexHelper over the same state, a new
        // prefetcher in the app-config field, the report helper and a new navigator.
        @Override
        public void injectBetsResultActivity(com.elnetia.plugin.torsavik.activities.BetsResultActivity instance) {
            injectTorsaVikBaseActivity(instance);
            com.elnetia.plugin.torsavik.activities.BetsResultActivityFieldInjector.injectAccountService(instance, new torsavik.PellaDexHelper(singletonC.torsaVikStateProvider.get()));
            com.elnetia.plugin.torsavik.activities.BetsResultActivityFieldInjector.injectImageService(instance, ServiceLocator.getImageService());
            com.elnetia.plugin.torsavik.activities.BetsResultActivityFieldInjector.injectAppConfig(instance, new app.torsavik.ticket.ImagePrefetcher(ServiceLocator.getImageService(), ServiceLocator.getReportHelperService()));
            com.elnetia.plugin.torsavik.activities.BetsResultActivityFieldInjector.injectReportHelperService(instance, ServiceLocator.getReportHelperService());
            com.elnetia.plugin.torsavik.activities.BetsResultActivityFieldInjector.injectNavigator(instance, new app.gift.navigation.AppNavigator());
        }

        // Base members first, then betConfig from the same memoized state provider.
        @Override
        public void injectInstantJalvedorActivity(com.elnetia.plugin.torsavik.activities.InstantJalvedorActivity instance) {
            injectTorsaVikBaseActivity(instance);
            com.elnetia.plugin.torsavik.activities.InstantJalvedorActivityFieldInjector.injectBetConfig(instance, singletonC.torsaVikStateProvider.get());
        }

        // Does not run the base injection; only the image service and a new prefetcher for its
        // guide texts are set.
        @Override
        public void injectPellaDexTutorialActivity(com.elnetia.plugin.torsavik.activities.PellaDexTutorialActivity instance) {
            com.elnetia.plugin.torsavik.activities.PellaDexTutorialActivityFieldInjector.injectImageService(instance, ServiceLocator.getImageService());
            com.elnetia.plugin.torsavik.activities.PellaDexTutorialActivityFieldInjector.injectGuideTexts(instance, new app.torsavik.ticket.ImagePrefetcher(ServiceLocator.getImageService(), ServiceLocator.getReportHelperService()));
        }

        @Override
        public void injectActivity(BrimeTixBaseActivity activity) {
        }

        @Override
        public void injectDepositActivity(GlobalDepositActivity activity) {
        }

        @Override
        public void injectWithdrawActivity(GlobalWithdrawActivity activity) {
        }

        @Override
        public void injectActivity(CryptoEditWalletActivity activity) {
        }

        @Override
        public void injectActivity(CryptoPaySuccessActivity activity) {
        }

        @Override
        public void injectTxListActivity(com.elnetia.android.transaction.ui.txlist.TxListActivity activity) {
        }

        @Override
        public void injectActivity(ReconfirmCurrencyActivity activity) {
        }

        @Override
        public void injectTransactionSuccessActivity(TransactionSuccessActivity activity) {
        }

        // A new CountryManager and a new JalvedorSettings per activity; the image service comes
        // from the service locator.
        @Override
        public void injectPreviewImageActivity(com.elnetia.plugin.share.activities.PreviewImageActivity activity) {
            activity.imageService = ServiceLocator.getImageService();
            activity.countryHelper = new CountryManager();
            activity.selectionManager = new app.jalvedor.JalvedorSettings();
        }

        /** The social pages' host: its country. */
        @Override
        public void injectSocialActivity(com.elnetia.android.social.presentation.SocialActivity activity) {
            // A new CountryManager per activity.
            activity.countryManager = new CountryManager();
        }

        /** The Code Hub: nothing to inject. */
        @Override
        public void injectCodeHubActivity(com.elnetia.android.codehub.ui.CodeHubActivity activity) {
        }

        @Override
        public void injectVerifyBvnWithdrawActivity(VerifyBvnWithdrawActivity activity) {
        }

        @Override
        public void injectVerifyBvnActivity(VerifyBvnActivity activity) {
        }

        @Override
        public void injectGalveTraActivity(GalveTraActivity activity) {
        }

        @Override
        public void injectSportyDeskActivity(com.elnetia.plugin.sportydesk.activities.SportyDeskActivity activity) {
        }

        @Override
        public void injectShortcutWidgetConfigureActivity(com.elnetia.feature.settings.shortcutwidget.ShortcutWidgetConfigureActivity activity) {
            // The system widget manager for this activity's context.
            activity.appWidgetManager = android.appwidget.AppWidgetManager.getInstance(activity);
        }

        @Override
        public void injectOddsFormatPreferenceActivity(com.elnetia.android.activity.oddsformat.OddsFormatPreferenceActivity activity) {
        }

        @Override
        public void injectGiveFeedbackActivity(com.elnetia.feature.me.givefeedback.GiveFeedbackActivity activity) {
            // The router singleton and a new AccountUtils per activity.
            activity.iRouter = app.util.Router.getInstance();
            activity.utils = new ui.AccountUtils();
        }

        @Override
        public void injectInAppReviewDialogActivity(com.elnetia.feature.inappreview.InAppReviewDialogActivity activity) {
            // A Play in-app review manager made for this activity.
            activity.reviewManager = com.google.android.play.core.review.ReviewManagerFactory.create(activity);
        }

        @Override
        public void injectChangeRegionRemoteActivity(com.elnetia.feature.country.ChangeRegionRemoteActivity activity) {
        }

        @Override
        public void inject(com.elnetia.android.activity.ChangeRegionRemoteActivity activity) {
        }

        @Override
        public void injectRedeemCodeActivity(com.elnetia.feature.gift.redeemcode.RedeemCodeActivity activity) {
        }

        @Override
        public void injectLoyalJoinDialogActivity(com.elnetia.feature.loyal.LoyalJoinDialogActivity activity) {
        }

        @Override
        public void injectSportyGameLobbyDummyActivity(com.elnetia.android.game.activity.SportyGameLobbyDummyActivity activity) {
            // A new lobby agent per activity, given the application rather than the activity.
            activity.agent = new lobby.LobbyAgentImpl(singletonC.application);
        }

        @Override
        public void injectBaseRouterActivity(com.elnetia.android.game.activity.BaseRouterActivity activity) {
            // The three game activities take the same static account helper.
            activity.accountHelper = AccountHelper.getInstance();
        }

        @Override
        public void injectBaseGameActivity(com.elnetia.android.game.activity.BaseGameActivity activity) {
            activity.accountHelper = AccountHelper.getInstance();
        }

        @Override
        public void injectAccountRequiredActivity(com.elnetia.android.game.activity.AccountRequiredActivity activity) {
            activity.accountHelper = AccountHelper.getInstance();
        }

        @Override
        public void injectLoyaltyActivity(com.dorrimex.android.platform.features.loyalty.LoyaltyActivity activity) {
            // The web base URL built with an empty path; the topic manager is the memoized one,
            // and in this wiring this activity is its only user.
            activity.baseUrl = app.torsavik.retrofit.RetrofitProvider2.getWebUrl("");
            activity.iRouter = app.util.Router.getInstance();
            activity.iPersonalTopicManager = singletonC.personalTopicManagerProvider.get();
        }

        @Override
        public void inject(com.elnetia.android.activity.OtpVerifyResultActivity activity) {
        }

        @Override
        public void injectNameUpdateOtpUnifyAgentActivity(com.elnetia.android.payment.security.nameupdate.presentation.activity.NameUpdateOtpUnifyAgentActivity activity) {
            // A live country view, so the page reads the current country whenever it asks.
            activity.countryManager = ViewModelCImpl.currentCountry();
        }

        @Override
        public void inject(com.dorrimex.android.jalrevan.ui.StreamingActivity activity) {
            activity.reportHelperService = ServiceLocator.getReportHelperService();
        }

        @Override
        public void injectNotificationCenterActivity(com.elnetia.feature.notificationcenter.NotificationCenterActivity activity) {
            // A new navigation router per activity, not the app.util.Router singleton that other
            // pages take.
            activity.router = new navigation.Router();
        }

        @Override
        public void inject(com.dorrimex.android.sportymedia.ui.SportyMediaActivity activity) {
            com.dorrimex.android.sportymedia.ui.SportyMediaActivityMembersInjector.injectReportHelperService(activity,
                    ServiceLocator.getReportHelperService());
        }

        @Override
        public void injectRegistrationSuccessfulActivity(com.dorrimex.android.platform.features.register.RegistrationSuccessfulActivity activity) {
            // The router singleton.
            activity.router = app.util.Router.getInstance();
        }

        @Override
        public void injectLoyaltyUpgradeActivity(com.dorrimex.android.platform.features.loyalty.upgradedialog.LoyaltyUpgradeActivity activity) {
            // The router singleton.
            activity.iRouter = app.util.Router.getInstance();
        }

        @Override
        public void injectLoyalRewardDialogActivity(com.elnetia.feature.loyal.LoyalRewardDialogActivity activity) {
            // The router joins RouteFactory.SCHEME, "://" and the destination's route, then opens
            // the result: a route of "gifts" opens SCHEME + "://gifts". The Me tab's navigator is
            // built the same way.
            activity.iRouter = destination -> app.util.Router.getInstance().open(route.RouteFactory.SCHEME + "://" + destination.getRoute());
        }

        @Override
        public void onDepositActivityAttached(NgDepositActivity activity) {
        }

        @Override
        public void onPinVerified(TransferPinActivity activity) {
        }

        @Override
        public void onUserInfoChanged(ChangeUserInfoActivity activity) {
        }

        @Override
        public void inject(LivePageActivity activity) {
        }

        @Override
        public void inject(AccountActivationWebViewActivity activity) {
        }

        @Override
        public void onActivationFinished(com.elnetia.android.account.AccountActivationActivity activity) {
            // The activation page gets the patron API service and the report helper from the
            // locator.
            com.elnetia.android.account.ActivationMembersInjector.injectCoreService(activity, ApiServices.INSTANCE.getPatronApiService());
            com.elnetia.android.account.ActivationMembersInjector.injectReportHelper(activity, ServiceLocator.getReportHelperService());
        }

        /** The international account screens share one event source per screen. */
        final BvnStateSource accountEvents = new EventChannel();

        @Override
        public void inject(INTAuthActivity activity) {
            // The injector gets a provider that always returns this activity layer's
            // accountEvents; INTLoginFragment's injector receives the same object through its
            // fragment layer's activityC, which is how the screen and its login fragment share
            // events.
            new com.elnetia.android.account.international.INTAuthActivityMembersInjector(() -> accountEvents).injectMembers(activity);
        }

        @Override
        public void inject(ChangeRegionActivity activity) {
        }

        @Override
        public void inject(PreMatchSportActivity activity) {
        }

        @Override
        public void inject(OutrightsActivity activity) {
        }

        @Override
        public void injectPreMatchEventActivity(PreMatchEventActivity activity) {
            activity.tracker = AccountHelper.getInstance();
            activity.reportHelper = ServiceLocator.getReportHelperService();
        }

        @Override
        public void inject(SearchActivity activity) {
        }

        @Override
        public void inject(GalvoVioActivity activity) {
        }

        @Override
        public void inject(GiftsActivity activity) {
        }

        @Override
        public void inject(LiveTournamentActivity activity) {
        }

        @Override
        public void injectMivoRioActivity(com.elnetia.plugin.elmelio.activities.MivoRioActivity activity) {
        }

        @Override
        public void injectLiveMivoRioActivity(com.elnetia.plugin.elmelio.activities.LiveMivoRioActivity activity) {
        }

        @Override
        public void inject(com.elnetia.plugin.elmelio.dravenor.ui.DraveNorCalendarActivity activity) {
        }

        @Override
        public void inject(com.elnetia.feature.message.MessageActivity activity) {
        }

        @Override
        public void inject(com.elnetia.android.activity.MultifactorAuthenticationActivity activity) {
        }

        @Override
        public void injectActivity(com.elnetia.android.user.verifiedinfo.VerifiedInfoActivity activity) {
        }

        @Override
        public void inject(com.elnetia.android.settings.SettingsActivity activity) {
            // The settings view-model factory is made from the shared preference store.
            com.elnetia.android.settings.SettingsActivityInjector.injectViewModelFactory(activity,
                    singletonC.preferenceDataStoreProvider.get());
        }

        @Override
        public void inject(com.elnetia.android.activity.LanguagePreferenceActivity activity) {
            // A new members injector per activity, built with no arguments.
            new com.elnetia.android.activity.LanguagePreferenceActivityMembersInjector().injectMembers(activity);
        }

        @Override
        public void injectMembers(com.elnetia.android.user.avatar.ChangeAvatarActivity activity) {
            // A new members injector per activity, built with no arguments.
            new com.elnetia.android.user.avatar.ChangeAvatarSaverInjector().injectMembers(activity);
        }

        @Override
        public void injectProfileActivity(com.elnetia.feature.profile.ProfileActivity activity) {
            // A new members injector per activity, built with no arguments.
            new com.elnetia.android.user.ProfileActivityMembersInjector().injectMembers(activity);
        }
    }

    /**
     * Builder for one view's layer; it keeps the activity layer so view injections reach the
     * singletons.
     */
    private static final class ViewCBuilder implements ViewComponentBuilder {
        private final ActivityCImpl activityC;

        private View view;

        private ViewCBuilder(ActivityCImpl activityC) {
            this.activityC = activityC;
        }

        @Override
        public ViewCBuilder view(View view) {
            // Null is rejected here with a NullPointerException.
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public ViewComponent build() {
            // Throws IllegalStateException without a view; then makes a new view layer tied to
            // this activity layer.
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewCImpl(activityC);
        }
    }

    /** The views' layer: SafeImageView (through HiltImageView) gets its report helper here. */
    private static final class ViewCImpl implements ViewComponent, GeneratedComponent, SafeImageComponent,
            MarqueeView_GeneratedInjector, BottomBroadcastPanel_GeneratedInjector,
            com.elnetia.plugin.elmelio.event.comment.ReplyPanel_GeneratedInjector,
            com.elnetia.plugin.elmelio.home.LivePanel_GeneratedInjector,
            com.elnetia.plugin.elmelio.event.widget.LiveEventHeaderView_GeneratedInjector,
            com.elnetia.android.user.LineTextViewPanel_GeneratedInjector,
            com.elnetia.plugin.lgg.JalnoRexViewInjector,
            com.elnetia.android.torsavik.widget.SubTitleBarInjector,
            com.elnetia.plugin.torsavik.widgets.TorsaVikQuickBetViewInjector,
            com.elnetia.plugin.torsavik.widgets.StakeItemLayoutInjector,
            com.elnetia.plugin.torsavik.widgets.TorsaVikFooterLayoutInjector {
        /**
         * All shared objects for views come through here, as activityC.singletonC.
         */
        private final ActivityCImpl activityC;

        private ViewCImpl(ActivityCImpl activityC) {
            this.activityC = activityC;
        }

        @Override
        public void inject(com.elnetia.plugin.torsavik.widgets.StakeItemLayout view) {
            // Stake limits come from the one shared state, the same object the torsavik activities
            // hold.
            com.elnetia.plugin.torsavik.widgets.StakeItemLayoutMembersInjector.injectStakeLimits(view,
                    activityC.singletonC.torsaVikStateProvider.get());
        }

        @Override
        public void inject(com.elnetia.plugin.torsavik.widgets.TorsaVikFooterLayout view) {
            // The footer gets the shared preference store and the shared state, not copies.
            com.elnetia.plugin.torsavik.widgets.TorsaVikFooterLayoutMembersInjector.injectPreferenceDataStore(view,
                    activityC.singletonC.preferenceDataStoreProvider.get());
            com.elnetia.plugin.torsavik.widgets.TorsaVikFooterLayoutMembersInjector.injectTorsaVikState(view,
                    activityC.singletonC.torsaVikStateProvider.get());
        }

        @Override
        public void inject(com.elnetia.plugin.torsavik.widgets.TorsaVikQuickBetView view) {
            // Passes suppliers rather than instances: the account helper is looked up when asked,
            // each helper request makes a new PellaDexHelper over the shared state, and the API
            // and state providers go in as they are, so nothing is built until the injector asks.
            SingletonCImpl singletonC = activityC.singletonC;
            new com.elnetia.plugin.torsavik.widgets.TorsaVikQuickBetViewMembersInjector(AccountHelper::getInstance,
                    () -> new torsavik.PellaDexHelper(singletonC.torsaVikStateProvider.get()),
                    singletonC.torsaVikApiProvider, singletonC.torsaVikStateProvider).injectMembers(view);
        }

        @Override
        public void inject(com.elnetia.android.torsavik.widget.SubTitleBarTitleForEvent view) {
            // The image service from the locator.
            com.elnetia.android.torsavik.widget.SubTitleBarTitleForEventMembersInjector.injectImageService(view, ServiceLocator.getImageService());
        }

        @Override
        public void injectJalnoRexView(com.elnetia.plugin.lgg.JalnoRexView view) {
            // A method reference, so the image service is looked up when the injector asks for it.
            new com.elnetia.plugin.lgg.JalnoRexViewMembersInjector(ServiceLocator::getImageService).injectMembers(view);
        }

        /** The row has no injected fields. */
        @Override
        public void injectPanel(com.elnetia.android.user.LineTextViewPanel panel) {
        }

        @Override
        public void injectImage(SafeImageView safeImageView) {
            // The report helper from the locator.
            safeImageView.reportHelperService = ServiceLocator.getReportHelperService();
        }

        @Override
        public void injectMarqueeView(MarqueeView marqueeView) {
            // A new adapter per marquee, made by the factory from a new module.
            marqueeView.marqueeAdapter = MarqueeAdapterFactory.provideMarqueeAdapter(new MarqueeModule());
        }

        /** The header has no injected fields. */
        @Override
        public void injectLiveEventHeaderView(com.elnetia.plugin.elmelio.event.widget.LiveEventHeaderView liveEventHeaderView) {
        }

        /** The panel has no injected fields. */
        @Override
        public void injectBottomBroadcastPanel(BottomBroadcastPanel bottomBroadcastPanel) {
        }

        /** The comment row's reply thread has no injected fields. */
        @Override
        public void injectReplyPanel(com.elnetia.plugin.elmelio.event.comment.ReplyPanel replyPanel) {
        }

        @Override
        public void injectLivePanel(com.elnetia.plugin.elmelio.home.LivePanel livePanel) {
            // Builds a new boost repository per panel over a new ElmeLioRepoImpl with the same six
            // services, in the same order, as ViewModelCImpl.elmeLioRepo.
            com.elnetia.plugin.elmelio.home.LivePanel_MembersInjector.injectBoostInfoLoader(livePanel,
                    new BoostInfoRepoImpl(new ElmeLioRepoImpl(
                            RetrofitProvider2.retrofit().create(UpcomingEventsApi.class),
                            ApiServices.INSTANCE.getOrdersApiService(), ApiServices.INSTANCE.getCommonApiService(),
                            RetrofitProvider2.retrofit().create(SportySimApiService.class),
                            ApiServices.INSTANCE.getPromotionApiService(), ApiServices.INSTANCE.getLorveMexApiService())));
        }
    }

    /**
     * Builder for one fragment's layer; it keeps the activity layer that fragment lives in.
     */
    private static final class FragmentCBuilder implements FragmentComponentBuilder {
        private final ActivityCImpl activityC;

        private Fragment fragment;

        private FragmentCBuilder(ActivityCImpl activityC) {
            this.activityC = activityC;
        }

        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
            // Null is rejected here with a NullPointerException.
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        @Override
        public FragmentComponent build() {
            // Throws IllegalStateException without a fragment; then makes a new fragment layer
            // tied to this activity layer.
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new FragmentCImpl(activityC);
        }
    }

    /**
     * The fragment layer: it fills fragment and dialog fields, reaches shared objects through the
     * activity layer, and hands view-model creation back to the activity's factory.
     */
    private static final class FragmentCImpl implements FragmentComponent, GeneratedComponent,
            app.synotor.FragmentComponent, app.pelladex.ui.Injector, app.pelladex.ui.EventsFragmentInjector, app.pelladex.ui.PellaDexInjector,
            injection.BaseFragmentInjector, lobbydialog.LobbyDialogComponent, lobbyfragment.LobbyFragmentComponent,
            com.elnetia.android.basepay.ui.FragmentComponentInjector, com.elnetia.android.basepay.ui.ListFragmentInjector,
            com.elnetia.android.basepay.ui.SelectorFragmentInjector, com.elnetia.android.basepay.ui.TzMobileMoneyWithdrawFragmentInjector,
            com.elnetia.android.basepay.ui.WithdrawFragmentInjector,
            com.elnetia.android.basepay.ui.PaymentFragmentInjector,
            DefaultViewModelFactories.FragmentEntryPoint, AssetsFragmentInjector, app.hilt.FragmentInjector,
            app.hilt.ActivityInjector, ComponentInjector, app.talroto.FragmentInjector,
            com.elnetia.android.brimetix.FragmentInjector, AstroPayListener, AstroPayResultListener,
            CryptoFragmentAInjector, CryptoFragmentDInjector, CryptoFragmentEInjector, CryptoFragmentFInjector,
            CryptoFragmentHInjector, OnCardActionListener, ResultCallback, TransferVerifyInjector,
            injection.FragmentInjector, di.RecentCodeBottomSheetFragmentInjector, SearchFragmentComponent,
            com.dorrimex.android.common.survey.SurveyDialogFragment_GeneratedInjector,
            com.elnetia.plugin.lgg.LiveJalnoRexInfoDialogInjector, injection.GiftGrabConfirmDialogInjector,
            AccountLoginComponent, INTLoginFragmentComponent, OtpFragmentInjector, app.otp.di.SmsVoiceOtpInjector,
            com.elnetia.feature.otp.OtpChannelSelectorFragmentInjector,
            reversedotpdi.BaseFragment2, com.elnetia.android.account.AccountRegisterComponent,
            com.elnetia.android.account.SetPasswordComponent, com.elnetia.android.account.FindAccountListener,
            com.elnetia.android.account.ResetPasswordComponent, mfa.MfaInjector,
            injection.OpenBetFragment_GeneratedInjector, com.elnetia.feature.gift.GiftFragmentInjector,
            app.dravenor.DraveNorFragment_GeneratedInjector, com.elnetia.android.fragment.SystemInfoFragmentInjector,
            com.elnetia.android.account.international.verify.INTVerifyInjector,
            com.elnetia.android.account.international.resetpwd.ResetPwdConfirmInjector,
            com.elnetia.android.account.international.resetpwd.ResetPwdFragmentInjector, app.me.FragmentInjector,
            com.elnetia.feature.me.MeFragment_GeneratedInjector,
            com.dorrimex.android.tallevik.ui.NewsListFragmentInjector,
            com.dorrimex.android.tallevik.ui.MediaHostFragmentInjector,
            com.dorrimex.android.tallevik.ui.ArticleDetailFragmentInjector,
            com.dorrimex.android.tallevik.ui.TagNewsFragmentInjector,
            com.dorrimex.android.tallevik.ui.NewsVideoDetailFragmentInjector,
            com.dorrimex.android.jalrevan.ui.JalreVanFragment_GeneratedInjector,
            com.elnetia.android.account.international.registration.country.INTSignUpCountryComponent,
            com.elnetia.android.account.international.registration.email.INTSignUpEmailComponent,
            injection.SwipeTutorialDialog_GeneratedInjector,
            com.elnetia.android.editbet.view.EditDraveNorPopupFragment_GeneratedInjector,
            app.password.rules.GHSetPasswordViewModelConsumer, app.account.AccountRegisterInjector,
            bioauthverifyidentity.BioAuthVerifyIdentityFragmentComponent, bioauthsuccessful.BioAuthVerificationSuccessfulFragmentComponent,
            bioauthverification.BioAuthVerificationFragmentComponent,
            bioauthentry.BioAuthEntryFragmentComponent, bioauthsettings.BioAuthSettingsFragmentComponent,
            fn.DepositEWalletOPayFragment_GeneratedInjector, fn.DepositEWalletPalmPayFragment_GeneratedInjector,
            fn.DepositConfirmCompletedDialogFragment_GeneratedInjector, fn.DepositDirectBankDedicatedKudaFragment_GeneratedInjector,
            fn.DepositBankTransferOneTimeAccountFragment_GeneratedInjector,
            fn.WithdrawPartnerFragment_GeneratedInjector,
            fn.WithdrawMomoFragment_GeneratedInjector,
            fn.WithdrawTransferFragment_GeneratedInjector,
            fn.WithdrawBankFragment_GeneratedInjector,
            di.DepositPaybillFragment_GeneratedInjector,
            fn.DepositMomoFragment_GeneratedInjector,
            di.DepositOthersFragment_GeneratedInjector,
            fn.DepositOtherBanksFragment_GeneratedInjector,
            fn.DepositCardFragment_GeneratedInjector, fn.DepositNewCardDialogFragment_GeneratedInjector,
            com.elnetia.android.payment.common.presentation.fragment.AddNewMobileNumberDialogFragment_GeneratedInjector,
            com.elnetia.android.payment.tradeadditional.presentation.fragment.TradeAdditionalCheckHoldingDialogFragment_GeneratedInjector,
            com.elnetia.android.payment.tradeadditional.presentation.fragment.TradeAdditionalPhoneDialogFragment_GeneratedInjector,
            com.elnetia.android.payment.tradeadditional.presentation.fragment.TradeAdditionalDialOtpDialogFragment_GeneratedInjector,
            com.elnetia.android.payment.tradeadditional.presentation.fragment.TradeAdditionalSmsDialogFragment_GeneratedInjector,
            app.viewmodel.FragmentInjector, app.payment.switcher.FragmentComponent,
            com.elnetia.android.user.EnterOldPasswordFragment_GeneratedInjector, com.elnetia.android.user.ChangePasswordFragment_GeneratedInjector,
            com.elnetia.feature.settings.shortcutwidget.AddWidgetsFragment_GeneratedInjector,
            com.elnetia.android.cashoutphase3.CashOutFragmentComponent,
            cashout.CashOutRelayInjector, com.elnetia.android.cashoutphase3.relay.CashOutRelayContainerFragment_GeneratedInjector,
            com.elnetia.android.cashout.CashOutFragmentInjector,
            com.elnetia.android.social.presentation.network.MySocialCreationConfirmDialog_GeneratedInjector,
            com.elnetia.android.social.presentation.network.SocialUnfollowConfirmDialog_GeneratedInjector,
            com.elnetia.android.social.presentation.network.SocialNetworkFragment_GeneratedInjector,
            com.elnetia.android.social.presentation.creation.MySocialCreationFragment_GeneratedInjector,
            com.elnetia.android.social.presentation.personal.PersonalSocialFragment_GeneratedInjector,
            com.elnetia.android.social.presentation.personal.PersonalSocialShareDialogHelper_SocialShareBottomSheetDialog_GeneratedInjector,
            com.elnetia.plugin.elmelio.fragments.DraveNorFragment_GeneratedInjector,
            yyg.fragments.MostPopularFragmentCallback {
        // Every shared object a fragment gets comes through here: the singletons as
        // activityC.singletonC and the activity's account events as activityC.accountEvents.
        private final ActivityCImpl activityC;

        private FragmentCImpl(ActivityCImpl activityC) {
            this.activityC = activityC;
        }

        // BingoWin's most-popular page: nothing to inject.
        @Override
        public void onFragmentReady(yyg.fragments.MostPopularFragment2 fragment) {
        }

        // A mobile-money market's deposit page of one channel: nothing to inject.
        @Override
        public void injectSelectorFragment(com.elnetia.android.basepay.ui.CommonMobileMoneyDepositFragment fragment) {
        }

        // A mobile-money market's multi-channel withdrawal page: nothing to inject.
        @Override
        public void injectWithdrawFragment(com.elnetia.android.basepay.ui.TzMultiChannelMobileMoneyWithdrawFragment fragment) {
        }

        // A mobile-money deposit with a switchable channel: nothing to inject.
        @Override
        public void injectPaymentFragment(com.elnetia.android.basepay.ui.MultiChannelDepositFragment fragment) {
        }

        // A Tanzanian mobile-money withdrawal form: nothing to inject.
        @Override
        public void injectTzMobileMoneyWithdrawFragment(com.elnetia.android.basepay.ui.TzMobileMoneyWithdrawFragment fragment) {
        }

        // The Tanzanian channels' paybill list: nothing to inject.
        @Override
        public void injectListFragment(com.elnetia.android.basepay.ui.ListFragment fragment) {
        }

        // The paybill page of a mobile-money market: nothing to inject.
        @Override
        public void injectComponentFragment(com.elnetia.android.basepay.ui.CommonPaybillFragment fragment) {
        }

        /** The match list's pages: a market's matches, the bet builder's matches. */
        @Override
        public void inject(app.pelladex.ui.MatchEventsFragment fragment) {
            // The image service from the locator, and the shared state in the manager field.
            app.pelladex.ui.MatchEventsMembersInjector.injectImageService(fragment, ServiceLocator.getImageService());
            app.pelladex.ui.MatchEventsMembersInjector.injectJalveDorManager(fragment, activityC.singletonC.torsaVikStateProvider.get());
        }

        @Override
        public void inject(app.pelladex.ui.PellaDexEventsFragment fragment) {
            // A new navigator, the shared state and the image service.
            app.pelladex.ui.ServiceMembersInjector.injectRepository(fragment, new app.gift.navigation.AppNavigator());
            app.pelladex.ui.ServiceMembersInjector.injectOddsRepository(fragment, activityC.singletonC.torsaVikStateProvider.get());
            app.pelladex.ui.ServiceMembersInjector.injectImageService(fragment, ServiceLocator.getImageService());
        }

        /** The Instant Virtuals slip's confirm dialog: the navigator to the gifts page, the slip's state. */
        @Override
        public void inject(app.pelladex.ui.InstantGiftDialog fragment) {
            app.pelladex.ui.PellaDexMembersInjector.injectPresenter(fragment, new app.gift.navigation.AppNavigator());
            app.pelladex.ui.PellaDexMembersInjector.injectNavigator(fragment, activityC.singletonC.torsaVikStateProvider.get());
        }

        /** The Instant Virtuals fragments' base: the account helper it holds. */
        @Override
        public void injectBaseFragment(com.elnetia.android.torsavik.fragment.BaseFragment fragment) {
            // The static account helper.
            fragment.loader = AccountHelper.getInstance();
        }

        /** The virtual lobby page: the account helper its action bar reads. */
        @Override
        public void injectLobbyFragment(com.elnetia.android.virtual.presentation.fragment.VirtualLobbyFragment fragment) {
            // Set through the fragment's setter rather than a field.
            fragment.setAccountHelper(AccountHelper.getInstance());
        }

        /** The virtual lobby's get-started sheet: nothing to inject. */
        @Override
        public void injectLobbyDialog(com.elnetia.android.virtual.presentation.dialog.VirtualLobbyGetStartDialog dialog) {
        }

        @Override
        public void inject(app.synotor.RoundTicketsFragment fragment) {
            // A new PellaDexHelper per fragment over the shared state.
            app.synotor.RoundTicketsInjector.injectRoundSelection(fragment, new torsavik.PellaDexHelper(activityC.singletonC.torsaVikStateProvider.get()));
        }

        @Override
        public void inject(com.elnetia.android.account.mfa.TwoFaVerifyFragment fragment) {
        }

        /** The phase-3 cash-out page: its view model comes from the factory. */
        @Override
        public void inject(com.elnetia.android.cashoutphase3.CashOutFragment fragment) {
        }

        /** The cash-out relay container: its view models come from the factory. */
        @Override
        public void inject(cashout.CashOutRelayContainerFragment fragment) {
        }

        /** The older cash-out page: its view model comes from the factory. */
        @Override
        public void inject(com.elnetia.android.cashout.CashOutFragment fragment) {
        }

        /** The social pages' confirm dialogs: nothing to inject. */
        @Override
        public void injectMySocialCreationConfirmDialog(com.elnetia.android.social.presentation.network.MySocialCreationConfirmDialog dialog) {
        }

        @Override
        public void injectSocialUnfollowConfirmDialog(com.elnetia.android.social.presentation.network.SocialUnfollowConfirmDialog dialog) {
        }

        /** The personal page's share sheet: the account, to offer the apps to the page's owner. */
        @Override
        public void injectSocialShareBottomSheetDialog(
                com.elnetia.android.social.presentation.personal.PersonalSocialShareDialogHelper.SocialShareBottomSheetDialog dialog) {
            // The static account helper.
            dialog.accountHelper = com.elnetia.android.auth.AccountHelper.getInstance();
        }

        /** The social pages: the router, account and country of the network page; the others take none. */
        @Override
        public void injectSocialNetworkFragment(com.elnetia.android.social.presentation.network.SocialNetworkFragment fragment) {
            // The router singleton, the account helper and a new CountryManager per fragment.
            fragment.router = app.util.Router.getInstance();
            fragment.accountHelper = com.elnetia.android.auth.AccountHelper.getInstance();
            fragment.countryManager = new CountryManager();
        }

        @Override
        public void injectMySocialCreationFragment(com.elnetia.android.social.presentation.creation.MySocialCreationFragment fragment) {
        }

        @Override
        public void injectPersonalSocialFragment(com.elnetia.android.social.presentation.personal.PersonalSocialFragment fragment) {
        }

        /** The bet history with bulk delete: its account; its view models come from the factories. */
        @Override
        public void injectDraveNorFragment(com.elnetia.plugin.elmelio.fragments.DraveNorFragment fragment) {
            // The static account helper.
            fragment.accountHelper = com.elnetia.android.auth.AccountHelper.getInstance();
        }

        /** The phase-3 cash-out relay container. */
        @Override
        public void injectCashOutRelayContainerFragment(com.elnetia.android.cashoutphase3.relay.CashOutRelayContainerFragment fragment) {
            // The same version object the singleton layer created eagerly, so every relay
            // container in the process gets that one instance.
            fragment.cashOutSuspendDeactivateVersion = activityC.singletonC.cashOutSuspendDeactivateVersion;
            fragment.accountHelper = com.elnetia.android.auth.AccountHelper.getInstance();
        }

        @Override
        public void injectBioAuthVerifyIdentityFragment(
                com.dorrimex.android.platform.features.biometric.presentation.verifyidentity.BioAuthVerifyIdentityFragment fragment) {
        }

        @Override
        public void injectBioAuthVerificationSuccessfulFragment(
                com.dorrimex.android.platform.features.biometric.presentation.successful.BioAuthVerificationSuccessfulFragment fragment) {
            // Each bio-auth fragment that takes a router gets the same singleton router; the
            // identity fragment takes nothing.
            fragment.router = app.util.Router.getInstance();
        }

        @Override
        public void injectBioAuthVerificationFragment(
                com.dorrimex.android.platform.features.biometric.presentation.verification.BioAuthVerificationFragment fragment) {
            fragment.router = app.util.Router.getInstance();
        }

        @Override
        public void injectBioAuthEntryFragment(
                com.dorrimex.android.platform.features.biometric.presentation.entry.BioAuthEntryFragment fragment) {
            fragment.router = app.util.Router.getInstance();
        }

        @Override
        public void injectBioAuthSettingsFragment(
                com.dorrimex.android.platform.features.biometric.presentation.settings.BioAuthSettingsFragment fragment) {
            fragment.router = app.util.Router.getInstance();
        }

        /** The trading module's deposit pages and confirm dialog have no injected members. */
        @Override
        public void injectDepositEWalletOPayFragment(com.elnetia.android.payment.deposit.presentation.fragment.DepositEWalletOPayFragment fragment) {
        }

        @Override
        public void injectDepositEWalletPalmPayFragment(com.elnetia.android.payment.deposit.presentation.fragment.DepositEWalletPalmPayFragment fragment) {
        }

        @Override
        public void injectDepositDirectBankDedicatedKudaFragment(com.elnetia.android.payment.deposit.presentation.fragment.DepositDirectBankDedicatedKudaFragment fragment) {
        }

        @Override
        public void injectDepositBankTransferOneTimeAccountFragment(com.elnetia.android.payment.deposit.presentation.fragment.DepositBankTransferOneTimeAccountFragment fragment) {
        }

        @Override
        public void injectWithdrawPartnerFragment(com.elnetia.android.payment.withdraw.presentation.fragment.WithdrawPartnerFragment fragment) {
        }

        @Override
        public void injectWithdrawMomoFragment(com.elnetia.android.payment.withdraw.presentation.fragment.WithdrawMomoFragment fragment) {
        }

        @Override
        public void injectWithdrawTransferFragment(com.elnetia.android.payment.withdraw.presentation.fragment.WithdrawTransferFragment fragment) {
            // A live country view, read whenever the page asks.
            fragment.countryManager = ViewModelCImpl.currentCountry();
        }

        @Override
        public void injectWithdrawBankFragment(com.elnetia.android.payment.withdraw.presentation.fragment.WithdrawBankFragment fragment) {
        }

        @Override
        public void injectDepositPaybillFragment(com.elnetia.android.payment.deposit.presentation.fragment.DepositPaybillFragment fragment) {
        }

        @Override
        public void injectDepositMomoFragment(com.elnetia.android.payment.deposit.presentation.fragment.DepositMomoFragment fragment) {
        }

        @Override
        public void injectDepositOthersFragment(com.elnetia.android.payment.deposit.presentation.fragment.DepositOthersFragment fragment) {
        }

        @Override
        public void injectDepositOtherBanksFragment(com.elnetia.android.payment.deposit.presentation.fragment.DepositOtherBanksFragment fragment) {
        }

        @Override
        public void injectDepositCardFragment(com.elnetia.android.payment.deposit.presentation.fragment.DepositCardFragment fragment) {
        }

        @Override
        public void injectAddNewMobileNumberDialogFragment(com.elnetia.android.payment.common.presentation.fragment.AddNewMobileNumberDialogFragment fragment) {
            // The image service, a new AccountUtils and a new event processor per dialog.
            fragment.imageService = ServiceLocator.getImageService();
            fragment.uiHelper = new account.AccountUtils();
            fragment.commonUiEventProcessor = new com.dorrimex.android.common.uievent.CommonUiEventProcessor();
        }

        /** The new card dialog loads the card brands' logos through the image service. */
        @Override
        public void injectDepositNewCardDialogFragment(com.elnetia.android.payment.deposit.presentation.fragment.DepositNewCardDialogFragment fragment) {
            fragment.imageService = ServiceLocator.getImageService();
        }

        @Override
        public void injectTradeAdditionalCheckHoldingDialogFragment(com.elnetia.android.payment.tradeadditional.presentation.fragment.TradeAdditionalCheckHoldingDialogFragment fragment) {
        }

        @Override
        public void injectTradeAdditionalPhoneDialogFragment(com.elnetia.android.payment.tradeadditional.presentation.fragment.TradeAdditionalPhoneDialogFragment fragment) {
        }

        @Override
        public void injectTradeAdditionalDialOtpDialogFragment(com.elnetia.android.payment.tradeadditional.presentation.fragment.TradeAdditionalDialOtpDialogFragment fragment) {
        }

        /** The payment item switcher loads the items' icons through the image service. */
        @Override
        public void inject(app.payment.switcher.SwitchPaymentItemDialogFragment fragment) {
            app.payment.switcher.ImageServiceMembersInjector.injectImageService(fragment, ServiceLocator.getImageService());
        }

        /** The withdraw confirm sheet has no injected members. */
        @Override
        public void inject(app.viewmodel.WithdrawConfirmDialogFragment fragment) {
        }

        @Override
        public void injectTradeAdditionalSmsDialogFragment(com.elnetia.android.payment.tradeadditional.presentation.fragment.TradeAdditionalSmsDialogFragment fragment) {
        }

        @Override
        public void injectDepositConfirmCompletedDialogFragment(com.elnetia.android.payment.deposit.presentation.fragment.DepositConfirmCompletedDialogFragment fragment) {
        }

        /** The Me tab's payment tabs: the app's payment settings, which it loads. */
        @Override
        public void inject(app.me.MeFragment meFragment) {
            // The manager from the channel config's INSTANCE, the same accessor the Ghana deposit
            // activity uses.
            app.me.MeFragmentMembersInjector.injectDependency(meFragment, channel.WithdrawChannelConfig.INSTANCE.getManager());
        }

        /** The second Me tab: its theme, masking, country, account, router (as the loyalty dialog's), help desk and loyalty. */
        @Override
        public void injectMeFragment(com.elnetia.feature.me.MeFragment fragment) {
            // Every member is new per fragment except the static account helper and the router it
            // looks up when navigating.
            fragment.themeManager = new theming.ThemeManager();
            fragment.privacyMasker = new di.PrivacyMasker();
            fragment.appConfig = new app.country.CountryManager();
            fragment.accountManager = AccountHelper.getInstance();
            // The same destination-to-URI lambda as the loyalty reward dialog: scheme, "://", then
            // the route.
            fragment.navigator = destination -> app.util.Router.getInstance().open(route.RouteFactory.SCHEME + "://" + destination.getRoute());
            fragment.helpNavigator = new ui.AccountUtils();
            // A new loyalty manager on a new Retrofit service per fragment; metab.MeViewModel
            // builds its own separately.
            fragment.loyaltyManager = new com.elnetia.android.loyalty.LoyaltyManager(RetrofitProvider2.retrofit().create(bd.LoyaltyApi.class));
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Fragments use their activity's factory, so their view models get the same key set
            // and the same retained layer as the activity's.
            return activityC.getHiltInternalFactoryFactory();
        }

        // None of these fragments (nor AssetsAwareFragment or PayBaseFragment above them) has
        // members to inject: the classes in the build declare no injected fields.
        @Override
        public void injectFragment(com.elnetia.plugin.elmelio.jalvedor.recentcode.RecentCodeBottomSheetFragment fragment) {
        }

        @Override
        public void injectFragment(AssetsAwareFragment fragment) {
        }

        @Override
        public void injectFragment(com.elnetia.android.fragment.SystemInfoFragment fragment) {
        }

        @Override
        public void inject(com.elnetia.feature.gift.GiftDetailFragment fragment) {
        }

        @Override
        public void injectFragment(JetonDepositFragment fragment) {
        }

        @Override
        public void injectFragment(JetonWithdrawFragment fragment) {
        }

        @Override
        public void inject(SportyBankAccountFragment fragment) {
        }

        @Override
        public void injectFragment(SportyBankVerifyFragment fragment) {
        }

        @Override
        public void injectFragment(ProviderSelectFragment fragment) {
        }

        @Override
        public void onEvent(AstroPayDepositFragment fragment) {
        }

        @Override
        public void onResult(WithdrawAstropayFragment fragment) {
        }

        @Override
        public void injectFragment(CryptoPayDepositFragment fragment) {
        }

        @Override
        public void injectFragment(CryptoWithdrawFragment fragment) {
        }

        @Override
        public void injectFragment(EmptyPaymentFragment fragment) {
        }

        @Override
        public void injectFragment(NoWalletAddressFragment fragment) {
        }

        @Override
        public void injectFragment(WithdrawAddressConfirmFragment fragment) {
        }

        @Override
        public void onCardAction(VerifyDialogFragment fragment) {
        }

        @Override
        public void onResult(OnlineWithdrawFragment fragment) {
        }

        @Override
        public void injectTransferVerifyFragment(TransferVerifyFragment fragment) {
        }

        @Override
        public void inject(com.dorrimex.android.tallevik.ui.SportyMediaHostFragment fragment) {
            android.net.Uri link = fragment.requireActivity().getIntent().getData();
            com.dorrimex.android.tallevik.ui.MediaHostMembersInjector.injectHostString(fragment,
                    link != null && link.getHost() != null ? link.getHost() : "media");
        }

        @Override
        public void injectJalreVanFragment(com.dorrimex.android.jalrevan.ui.JalreVanFragment fragment) {
            // The static account helper and the report helper from the locator.
            fragment.accountHelper = AccountHelper.getInstance();
            fragment.reportHelperService = ServiceLocator.getReportHelperService();
        }

        @Override
        public void inject(com.dorrimex.android.tallevik.ui.TalleVikArticleDetailFragment fragment) {
            // Reads a string resource through the fragment, so the fragment must be attached to a
            // context when this runs.
            com.dorrimex.android.tallevik.ui.ArticleDetailMembersInjector.injectArticleString(fragment,
                    fragment.getString(com.elnetia.android.gp.R.string.sporty_news));
        }

        @Override
        public void inject(com.dorrimex.android.tallevik.ui.TalleVikVideoDetailFragment fragment) {
            // The "articleId" argument, or "" when there are no arguments or the key is missing.
            android.os.Bundle args = fragment.getArguments();
            com.dorrimex.android.tallevik.ui.NewsVideoDetailMembersInjector.injectStringArg(fragment,
                    args != null ? args.getString("articleId", "") : "");
        }

        @Override
        public void inject(com.dorrimex.android.tallevik.ui.SportyTagNewsFragment fragment) {
            // A new news repository on a new Retrofit service per fragment.
            com.dorrimex.android.tallevik.ui.TagNewsMembersInjector.injectTagNewsDependency(fragment,
                    new news.ApiRepositoryImpl(RetrofitProvider2.retrofit().create(app.news.api.NewsApi.class)));
        }

        @Override
        public void inject(com.dorrimex.android.tallevik.ui.TalleVikListFragment fragment) {
            // The image service from the locator.
            com.dorrimex.android.tallevik.ui.NewsListMembersInjector.injectImageService(fragment, ServiceLocator.getImageService());
        }

        @Override
        public void injectCommonImageDialogFragment(CommonImageDialogFragment fragment) {
            // The image service from the locator.
            fragment.imageService = ServiceLocator.getImageService();
        }

        /** The live-bet gift's dialogs have no injected fields. */
        @Override
        public void injectLiveJalnoRexInfoDialog(com.elnetia.plugin.lgg.LiveJalnoRexInfoDialog dialog) {
        }

        @Override
        public void injectJalnoRexConfirmDialog(com.elnetia.plugin.lgg.confirm.JalnoRexConfirmDialog dialog) {
        }

        @Override
        public void injectSurveyDialogFragment(com.dorrimex.android.common.survey.SurveyDialogFragment fragment) {
            // The memoized survey web-view manager, so every survey dialog in the process gets the
            // same one.
            fragment.surveyWebViewManager = activityC.singletonC.surveyWebViewManagerProvider.get();
        }

        @Override
        public void inject(SearchFragment fragment) {
        }

        @Override
        public void inject(AccountLoginFragment fragment) {
        }

        @Override
        public void inject(INTLoginFragment fragment) {
            // The provider returns the activity layer's accountEvents, the same object the hosting
            // INTAuthActivity received when that activity's layer built this fragment's layer.
            new com.elnetia.android.account.international.login.INTLoginFragmentMembersInjector(() -> activityC.accountEvents).injectMembers(fragment);
        }

        @Override
        public void inject(com.elnetia.android.account.international.registration.country.INTSignUpCountryFragment fragment) {
        }

        @Override
        public void inject(com.elnetia.android.account.international.registration.email.INTSignUpEmailFragment fragment) {
            // A method reference, so the report helper is looked up when the injector asks for it.
            new com.elnetia.android.account.international.registration.email.INTSignUpEmailMembersInjector(
                    ServiceLocator::getReportHelperService).injectMembers(fragment);
        }

        @Override
        public void inject(com.elnetia.android.account.international.verify.INTVerifyFragment fragment) {
        }

        @Override
        public void accept(com.elnetia.android.account.ghaccountregister.password.GHSetPasswordFragment fragment) {
        }

        @Override
        public void inject(com.elnetia.android.account.ghaccountregister.account.PribeTixRegisterFragment fragment) {
            // A method reference, so the report helper is looked up when the injector asks for it.
            new app.account.AccountViewModelMembersInjector(ServiceLocator::getReportHelperService).injectMembers(fragment);
        }

        @Override
        public void inject(com.elnetia.android.account.international.resetpwd.ResetPwdConfirmFragment fragment) {
        }

        @Override
        public void inject(com.elnetia.android.account.international.resetpwd.ResetPwdFragment fragment) {
        }

        @Override
        public void inject(OtpMethodSelectorFragment fragment) {
        }

        @Override
        public void injectOtpChannelSelectorFragment(com.elnetia.feature.otp.OtpChannelSelectorFragment fragment) {
            // A new AccountUtils per fragment.
            fragment.utils = new account.AccountUtils();
        }

        @Override
        public void inject(OtpVerifyFragment fragment) {
        }

        // The account and OTP screens below declare no injected fields either.
        @Override
        public void inject(com.elnetia.feature.otp.reversedOtp.ReversedOtpFragment fragment) {
        }

        @Override
        public void inject(com.elnetia.android.account.AccountRegisterFragment fragment) {
        }

        @Override
        public void inject(com.elnetia.android.account.SetPasswordFragment fragment) {
        }

        @Override
        public void onAccountFound(com.elnetia.android.account.FindAccountFragment fragment) {
        }

        @Override
        public void inject(com.elnetia.android.account.ResetPasswordFragment fragment) {
        }

        @Override
        public void injectMivoRioFragment(com.elnetia.plugin.mivorio.MivoRioFragment fragment) {
        }

        @Override
        public void injectDraveNorFragment(app.dravenor.DraveNorFragment fragment) {
        }

        @Override
        public void inject(com.elnetia.android.user.EnterOldPasswordFragment fragment) {
        }

        @Override
        public void inject(com.elnetia.android.user.ChangePasswordFragment fragment) {
            // A new PrivacyMasker per fragment.
            fragment.mDataMasker = new di.PrivacyMasker();
        }

        @Override
        public void injectAddWidgetsFragment(com.elnetia.feature.settings.shortcutwidget.AddWidgetsFragment fragment) {
            // Uses requireContext, so the fragment must be attached when this runs.
            fragment.manager = android.appwidget.AppWidgetManager.getInstance(fragment.requireContext());
        }

        @Override
        public void injectSwipeTutorialDialog(com.elnetia.plugin.elmelio.callback.dravenor.tutorial.SwipeTutorialDialog dialog) {
        }

        @Override
        public void injectEditDraveNorPopupFragment(com.elnetia.android.editbet.view.EditDraveNorPopupFragment fragment) {
        }
    }

    /**
     * The builder Hilt's factory uses once per view model; it carries both outer layers so the
     * view model's providers reach the singletons and the retained interactor.
     */
    private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
        private final SingletonCImpl singletonC;

        private final ActivityRetainedCImpl activityRetainedC;

        private SavedStateHandle savedStateHandle;

        private ViewModelLifecycle viewModelLifecycle;

        private ViewModelCBuilder(SingletonCImpl singletonC, ActivityRetainedCImpl activityRetainedC) {
            this.singletonC = singletonC;
            this.activityRetainedC = activityRetainedC;
        }

        @Override
        public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
            // Null is rejected here with a NullPointerException.
            this.savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
            // Null is rejected here with a NullPointerException.
            this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
            return this;
        }

        @Override
        public ViewModelComponent build() {
            // Both values must be set or IllegalStateException is thrown; the saved-state handle
            // is passed on to the new view-model layer.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            return new ViewModelCImpl(singletonC, savedStateHandle, activityRetainedC);
        }
    }

    private static final class ViewModelCImpl implements ViewModelComponent, GeneratedComponent,
            HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        private final SingletonCImpl singletonC;

        /** The saved state of the view model being built (for those that take it). */
        private final SavedStateHandle savedStateHandle;

        private final ActivityRetainedCImpl activityRetainedC;

        private ViewModelCImpl(SingletonCImpl singletonC, SavedStateHandle savedStateHandle, ActivityRetainedCImpl activityRetainedC) {
            this.singletonC = singletonC;
            this.savedStateHandle = savedStateHandle;
            this.activityRetainedC = activityRetainedC;
        }

        @Override
        public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
            // A new map with new providers on every call; a provider's get builds a fresh view
            // model and fresh repositories, and only objects reached through the memoized
            // singleton and retained providers are shared between view models.
            Map<Class<?>, Provider<ViewModel>> map = new HashMap<>();
            // A new two-factor repository on the patron service, with the shared captcha use case.
            map.put(com.elnetia.android.account.mfa.MFAViewModel.class, () -> new com.elnetia.android.account.mfa.MFAViewModel(
                    new mfa.TwoFaRepoImpl(ApiServices.INSTANCE.getPatronApiService()), singletonC.captchaUseCaseProvider.get()));
            map.put(com.elnetia.android.user.verifiedinfo.VerifiedInfoViewModel.class, () -> new com.elnetia.android.user.verifiedinfo.VerifiedInfoViewModel(
                    new com.elnetia.android.user.kyc.data.KYCRepoImpl(ApiServices.INSTANCE.getPatronApiService())));
            // No dependencies: built through its no-argument constructor.
            map.put(com.dorrimex.android.platform.features.register.RegistrationViewModel.class, com.dorrimex.android.platform.features.register.RegistrationViewModel::new);
            // Reads App.getInstance(), which App.onCreate sets before anything else, so it is only
            // non-null once the application has started.
            map.put(entrymodel.BioAuthEntryViewModel.class, () -> new entrymodel.BioAuthEntryViewModel(com.elnetia.android.App.getInstance()));
            // A new Retrofit service for the NIN API per view model.
            map.put(com.elnetia.feature.kyc.nin.NINVerificationViewModel.class, () -> new com.elnetia.feature.kyc.nin.NINVerificationViewModel(
                    app.torsavik.retrofit.RetrofitProvider2.retrofit().create(com.elnetia.feature.kyc.nin.NINVerificationApi.class)));
            // The memoized Play-availability use case and the shared preference store.
            map.put(RestrictionViewModel.class, () -> new RestrictionViewModel(
                    singletonC.googlePlayAvailabilityUseCaseProvider.get(), singletonC.preferenceDataStoreProvider.get()));
            // The Me tab's view model: the shared payment API, a payment-config repository over
            // its own data store, a message-count use case and a patron repository; currentCountry
            // is called twice, each call making a separate live view over the same source.
            map.put(com.elnetia.feature.me.MeViewModel.class, () -> new com.elnetia.feature.me.MeViewModel(
                    new luckywheel.LuckyWheelUseCase(new promotion.PromotionRepoImpl(ApiServices.INSTANCE.getPromotionApiService())),
                    singletonC.paymentApiProvider.get(),
                    new paymentconfig.PaymentConfigRepository(singletonC.commonConfigsApiProvider.get(),
                            new payment.datastore.PaymentDataStoreImpl(singletonC.application, currentCountry()), currentCountry()),
                    new app.domain.usecase.SystemCountUseCase(new msg.MsgRepoImpl(ApiServices.INSTANCE.getMsgApiService(), Dispatchers.getIO()),
                            singletonC.preferenceDataStoreProvider.get()),
                    new PatronRepositoryImpl(ApiServices.INSTANCE.getPatronApiService(), Dispatchers.getIO())));
            // A use case over a new update repository on the common service.
            map.put(com.elnetia.android.update.viewmodel.VersionCheckViewModel.class, () -> new com.elnetia.android.update.viewmodel.VersionCheckViewModel(
                    new app.update3.AppUpdateUseCaseImpl(new app.update2.AppUpdateRepoImpl(ApiServices.INSTANCE.getCommonApiService()))));
            // The shared configs and captcha use cases, and a JalnoRex info use case over the
            // shared preference store and parser.
            map.put(MainViewModel.class, () -> new MainViewModel(singletonC.commonConfigsApiProvider.get(),
                    singletonC.captchaUseCaseProvider.get(),
                    new JalnoRexInfoUseCase(singletonC.preferenceDataStoreProvider.get(), singletonC.jsonParserProvider.get())));
            // A new boost repository over a new elmeLioRepo, next to the LorveMex service.
            map.put(HomeViewModel.class, () -> new HomeViewModel(ApiServices.INSTANCE.getLorveMexApiService(),
                    new BoostInfoRepoImpl(elmeLioRepo())));
            // The LorveMex service and a new Retrofit service for upcoming events.
            map.put(LivePageViewModel.class, () -> new LivePageViewModel(ApiServices.INSTANCE.getLorveMexApiService(),
                    RetrofitProvider2.retrofit().create(UpcomingEventsApi.class)));
            // The shared preference store.
            map.put(PreMatchEventViewModel.class, () -> new PreMatchEventViewModel(singletonC.preferenceDataStoreProvider.get()));
            // A use case over a new LorveMex repository, a patron repository on IO and the shared
            // event cache, so events it stores land in the same in-memory database the event
            // worker reads.
            map.put(com.elnetia.plugin.event.EventViewModel.class, () -> new com.elnetia.plugin.event.EventViewModel(
                    new com.elnetia.plugin.event.EventUseCase(new LorveMexRepoImpl(ApiServices.INSTANCE.getLorveMexApiService()),
                            new PatronRepositoryImpl(ApiServices.INSTANCE.getPatronApiService(), Dispatchers.getIO()),
                            singletonC.eventCacheIOProvider.get()),
                    singletonC.preferenceDataStoreProvider.get()));
            // The ElmeLio and LorveMex services.
            map.put(com.elnetia.plugin.elmelio.viewmodel.RadioStreamViewModel.class, () -> new com.elnetia.plugin.elmelio.viewmodel.RadioStreamViewModel(
                    app.service.ElmeLioApiServices.INSTANCE.getInstance(), ApiServices.INSTANCE.getLorveMexApiService()));
            // A new ApiModule creates the repository over a Retrofit QuaroTia API, and the use
            // case runs on the IO dispatcher.
            map.put(QuaroTiaViewModel.class, () -> new QuaroTiaViewModel(new QuaroTiaUseCase(new ApiModule()
                    .createRepository(RetrofitProvider2.retrofit().create(QuaroTiaApi.class)), Dispatchers.getIO())));
            // A new elmeLioRepo and a search data store over the application.
            map.put(SearchViewModel.class, () -> new SearchViewModel(elmeLioRepo(),
                    new SearchDataStoreImpl(singletonC.application)));
            // BelvaDor, GalvoVio, the broadcast info, LiveTournament and DraveNor view models each
            // get their own new elmeLioRepo; none shares a repository with another.
            map.put(BelvaDorViewModel.class, () -> new BelvaDorViewModel(elmeLioRepo()));
            // Two use cases: the list over elmeLioRepo and the detail over a new LorveMex
            // repository.
            map.put(OutrightViewModel.class, () -> new OutrightViewModel(new OutrightUseCase(elmeLioRepo()),
                    new OutrightDetailUseCase(new LorveMexRepoImpl(ApiServices.INSTANCE.getLorveMexApiService()))));
            // A use case over its own elmeLioRepo.
            map.put(GalvoVioViewModel.class, () -> new GalvoVioViewModel(new GalvoVioUseCase(elmeLioRepo())));
            // Its own elmeLioRepo.
            map.put(HomePageBroadcastInfoViewModel.class, () -> new HomePageBroadcastInfoViewModel(elmeLioRepo()));
            // A new repository on the bingo-win service.
            map.put(com.elnetia.plugin.yyg.viewmodel.BingoWinBroadcastInfoViewModel.class, () -> new com.elnetia.plugin.yyg.viewmodel.BingoWinBroadcastInfoViewModel(
                    new bingo.YygRepository(ApiServices.INSTANCE.getBingowinApiService())));
            // Its own elmeLioRepo.
            map.put(LiveTournamentViewModel.class, () -> new LiveTournamentViewModel(elmeLioRepo()));
            // A new patron repository on the IO dispatcher.
            map.put(AccountLoginViewModel.class, () -> new AccountLoginViewModel(
                    new PatronRepositoryImpl(ApiServices.INSTANCE.getPatronApiService(), Dispatchers.getIO())));
            // The card images come through the shared CMS repository, its only consumer here.
            map.put(com.elnetia.android.paystack.viewModel.CardDepositViewModel.class, () -> new com.elnetia.android.paystack.viewModel.CardDepositViewModel(
                    new payment.cardimages.CardImagesProvider(singletonC.cmsRepositoryProvider.get())));
            // A live country view, read whenever the view model asks.
            map.put(com.elnetia.android.payment.withdraw.presentation.viewmodel.WithdrawConfirmViewModel.class,
                    () -> new com.elnetia.android.payment.withdraw.presentation.viewmodel.WithdrawConfirmViewModel(currentCountry()));
            // The shared captcha use case and the patron service.
            map.put(com.elnetia.android.paystack.viewModel.OnlineWithdrawViewModel.class, () -> new com.elnetia.android.paystack.viewModel.OnlineWithdrawViewModel(
                    singletonC.captchaUseCaseProvider.get(), ApiServices.INSTANCE.getPatronApiService()));
            // International pay: the BrimeTix, Pix, crypto and PIN-status view models.
            map.put(com.elnetia.android.brimetix.viewmodel.BrimeTixViewModel.class, () -> new com.elnetia.android.brimetix.viewmodel.BrimeTixViewModel(
                    new app.brimetix.repo.BrimeTixRepoImpl(RetrofitProvider2.retrofit().create(app.brimetix.api.BrimeTixApi.class))));
            // The same kind of repository as BrimeTixViewModel, but its own instance on its own
            // Retrofit service.
            map.put(com.elnetia.android.brimetix.viewmodel.AstroPayViewModel.class, () -> new com.elnetia.android.brimetix.viewmodel.AstroPayViewModel(
                    new app.brimetix.repo.BrimeTixRepoImpl(RetrofitProvider2.retrofit().create(app.brimetix.api.BrimeTixApi.class))));
            // A use case over a repository on a new Retrofit service.
            map.put(com.elnetia.android.brimetix.viewmodel.PixViewModel.class, () -> new com.elnetia.android.brimetix.viewmodel.PixViewModel(
                    new velrivio.usecase.VelriVioUseCase(new app.brimetix.repo.VelriVioRepoImpl(
                            RetrofitProvider2.retrofit().create(app.brimetix.service.VelriVioService.class)))));
            // The application and a crypto repository on a new Retrofit service.
            map.put(com.elnetia.android.brimetix.viewmodel.CryptoViewModel.class, () -> new com.elnetia.android.brimetix.viewmodel.CryptoViewModel(
                    singletonC.application, new app.brimetix.repo.CryptoRepoImpl(RetrofitProvider2.retrofit().create(app.brimetix.service.CryptoService.class))));
            // Its own crypto repository, separate from CryptoViewModel's.
            map.put(com.elnetia.android.brimetix.cryptoPay.addwallet.AddWalletAddressViewModel.class, () -> new com.elnetia.android.brimetix.cryptoPay.addwallet.AddWalletAddressViewModel(
                    new app.brimetix.repo.CryptoRepoImpl(RetrofitProvider2.retrofit().create(app.brimetix.service.CryptoService.class))));
            // Takes this layer's savedStateHandle; since one view-model layer is built per view
            // model, the handle is this view model's own.
            map.put(com.elnetia.android.brimetix.viewmodel.CryptoPaySuccessViewModel.class, () -> new com.elnetia.android.brimetix.viewmodel.CryptoPaySuccessViewModel(
                    savedStateHandle, new app.brimetix.repo.BrimeTixRepoImpl(RetrofitProvider2.retrofit().create(app.brimetix.api.BrimeTixApi.class))));
            // A PIN-status repository on a new Retrofit service.
            map.put(com.elnetia.android.melvario.MelvaRioViewModel.class, () -> new com.elnetia.android.melvario.MelvaRioViewModel(
                    new com.elnetia.android.melvario.PinStatusRepositoryImpl(RetrofitProvider2.retrofit().create(com.elnetia.android.melvario.WithdrawPinApi.class))));
            // One INTRepoImpl is shared by the view model and its mobile-prefix fetcher, so both
            // query the same repository; the contact-type detector and the view model get separate
            // live country views.
            map.put(INTLoginViewModel.class, () -> {
                INTRepoImpl repo = new INTRepoImpl(IntlAccountApiServices.INSTANCE.getInstance());
                return new INTLoginViewModel(repo, new MobilePrefixFetcher(repo), new ContactTypeDetector(currentCountry()),
                        currentCountry());
            });
            // A new international repository with the shared captcha use case.
            map.put(com.elnetia.android.account.international.verify.INTVerifyViewModel.class, () -> new com.elnetia.android.account.international.verify.INTVerifyViewModel(
                    new INTRepoImpl(IntlAccountApiServices.INSTANCE.getInstance()), singletonC.captchaUseCaseProvider.get()));
            // A new international repository with the shared captcha use case.
            map.put(com.elnetia.android.account.international.resetpwd.ResetPwdConfirmViewModel.class, () -> new com.elnetia.android.account.international.resetpwd.ResetPwdConfirmViewModel(
                    new INTRepoImpl(IntlAccountApiServices.INSTANCE.getInstance()), singletonC.captchaUseCaseProvider.get()));
            // A new international repository.
            map.put(com.elnetia.android.account.international.resetpwd.ResetPwdViewModel.class, () -> new com.elnetia.android.account.international.resetpwd.ResetPwdViewModel(
                    new INTRepoImpl(IntlAccountApiServices.INSTANCE.getInstance())));
            // The interactor comes from the retained layer this builder carries, so this view
            // model and the two sign-up view models below, under one activity, get one object;
            // another activity gets another.
            map.put(com.elnetia.android.account.international.INTAuthViewModel.class, () -> new com.elnetia.android.account.international.INTAuthViewModel(
                    activityRetainedC.registrationInteractorProvider.get()));
            // The application and the retained layer's interactor.
            map.put(com.elnetia.android.account.international.registration.country.INTSignUpCountryViewModel.class, () -> new com.elnetia.android.account.international.registration.country.INTSignUpCountryViewModel(
                    singletonC.application, activityRetainedC.registrationInteractorProvider.get()));
            // The retained layer's interactor and the shared captcha use case.
            map.put(com.elnetia.android.account.international.registration.email.INTSignUpEmailViewModel.class, () -> new com.elnetia.android.account.international.registration.email.INTSignUpEmailViewModel(
                    activityRetainedC.registrationInteractorProvider.get(), singletonC.captchaUseCaseProvider.get()));
            // The shared captcha use case, the message and patron services, and a new channel
            // repository.
            map.put(OTPChannelSelectorViewModel.class, () -> new OTPChannelSelectorViewModel(singletonC.captchaUseCaseProvider.get(),
                    ApiServices.INSTANCE.getMsgApiService(), ApiServices.INSTANCE.getPatronApiService(),
                    new otp.repo.OtpChannelRepoImpl(ApiServices.INSTANCE.getMsgApiService())));
            // Only the message service.
            map.put(channels.ChannelViewModel.class, () -> new channels.ChannelViewModel(ApiServices.INSTANCE.getMsgApiService()));
            // The selector is generic; the diamond lets Java infer its type argument from the
            // declared type.
            map.put(com.dorrimex.android.platform.features.newotp.otpselector.OtpSelectorViewModel.class, () -> new com.dorrimex.android.platform.features.newotp.otpselector.OtpSelectorViewModel<>(
                    new otp.repo.OtpChannelRepoImpl(ApiServices.INSTANCE.getMsgApiService())));
            // Built like the channel selector: the shared captcha use case, both services and a
            // new channel repository.
            map.put(com.elnetia.feature.otp.OtpSessionViewModel.class, () -> new com.elnetia.feature.otp.OtpSessionViewModel(singletonC.captchaUseCaseProvider.get(),
                    ApiServices.INSTANCE.getMsgApiService(), ApiServices.INSTANCE.getPatronApiService(),
                    new otp.repo.OtpChannelRepoImpl(ApiServices.INSTANCE.getMsgApiService())));
            // The shared captcha use case, the patron and message services and a new
            // reset-password repository.
            map.put(SmsVoiceOTPViewModel.class, () -> new SmsVoiceOTPViewModel(singletonC.captchaUseCaseProvider.get(),
                    ApiServices.INSTANCE.getPatronApiService(), ApiServices.INSTANCE.getMsgApiService(),
                    new account.resetpassword.ResetPasswordRepoImpl(ApiServices.INSTANCE.getPatronApiService())));
            // Built like the SMS and voice view model, with the message and patron services in the
            // other order.
            map.put(com.elnetia.feature.otp.reversedOtp.ReversedOTPViewModel.class, () -> new com.elnetia.feature.otp.reversedOtp.ReversedOTPViewModel(
                    singletonC.captchaUseCaseProvider.get(), ApiServices.INSTANCE.getMsgApiService(),
                    ApiServices.INSTANCE.getPatronApiService(),
                    new account.resetpassword.ResetPasswordRepoImpl(ApiServices.INSTANCE.getPatronApiService())));
            // GHSetPassword and PribeTix each get a new register repository and new progress steps
            // over the application.
            map.put(com.elnetia.android.account.ghaccountregister.password.GHSetPasswordViewModel.class, () -> new com.elnetia.android.account.ghaccountregister.password.GHSetPasswordViewModel(
                    new patron.RegisterRepoImpl(ApiServices.INSTANCE.getPatronApiService()), new app.register.RegisterProgressSteps(singletonC.application)));
            map.put(com.elnetia.android.account.ghaccountregister.account.PribeTixViewModel.class, () -> new com.elnetia.android.account.ghaccountregister.account.PribeTixViewModel(
                    new patron.RegisterRepoImpl(ApiServices.INSTANCE.getPatronApiService()), new app.register.RegisterProgressSteps(singletonC.application)));
            // A new register repository.
            map.put(com.elnetia.android.account.viewmodel.AccountRegisterViewModel.class, () -> new com.elnetia.android.account.viewmodel.AccountRegisterViewModel(
                    new patron.RegisterRepoImpl(ApiServices.INSTANCE.getPatronApiService())));
            // A new reset-password repository.
            map.put(com.elnetia.android.account.viewmodel.FindAccountViewModel.class, () -> new com.elnetia.android.account.viewmodel.FindAccountViewModel(
                    new account.resetpassword.ResetPasswordRepoImpl(ApiServices.INSTANCE.getPatronApiService())));
            // A new reset-password repository.
            map.put(com.elnetia.android.account.otp.viewmodel.ResetPasswordViewModel.class, () -> new com.elnetia.android.account.otp.viewmodel.ResetPasswordViewModel(
                    new account.resetpassword.ResetPasswordRepoImpl(ApiServices.INSTANCE.getPatronApiService())));
            // A new reset-password repository.
            map.put(com.elnetia.android.user.viewmodel.EnterOldPasswordViewModel.class, () -> new com.elnetia.android.user.viewmodel.EnterOldPasswordViewModel(
                    new account.resetpassword.ResetPasswordRepoImpl(ApiServices.INSTANCE.getPatronApiService())));
            // The shared captcha use case and the patron service.
            map.put(com.elnetia.android.user.viewmodel.ChangeUserInfoViewModel.class, () -> new com.elnetia.android.user.viewmodel.ChangeUserInfoViewModel(
                    singletonC.captchaUseCaseProvider.get(), ApiServices.INSTANCE.getPatronApiService()));
            map.put(com.elnetia.plugin.sportydesk.viewmodel.SportyDeskViewModel.class, () -> new com.elnetia.plugin.sportydesk.viewmodel.SportyDeskViewModel(
                    new INTRepoImpl(IntlAccountApiServices.INSTANCE.getInstance())));
            // A new live-event notification repository.
            map.put(com.elnetia.android.settings.SettingsViewModel.class, () -> new com.elnetia.android.settings.SettingsViewModel(
                    new notification.LiveEventNotificationRepo()));
            // A patron repository on IO, the shared configs use case and the shared parser.
            map.put(com.elnetia.android.user.avatar.ChangeAvatarViewModel.class, () -> new com.elnetia.android.user.avatar.ChangeAvatarViewModel(
                    new PatronRepositoryImpl(ApiServices.INSTANCE.getPatronApiService(), Dispatchers.getIO()),
                    singletonC.commonConfigsApiProvider.get(), singletonC.jsonParserProvider.get()));
            // The shared preference store.
            map.put(PreferenceDataStoreViewModel.class, () -> new PreferenceDataStoreViewModel(
                    singletonC.preferenceDataStoreProvider.get()));
            // The shared preference store.
            map.put(com.elnetia.feature.message.MessageViewModel.class, () -> new com.elnetia.feature.message.MessageViewModel(
                    singletonC.preferenceDataStoreProvider.get()));
            // A TV repository on a new Retrofit service and a data store over App.getInstance().
            map.put(com.dorrimex.android.jalrevan.viewmodel.ProgramPageViewModel.class, () -> new com.dorrimex.android.jalrevan.viewmodel.ProgramPageViewModel(
                    new jalrevan.TvRepoImpl(RetrofitProvider2.retrofit().create(api.TvApiService.class)),
                    new jalrevan.JalreVanDataStoreImpl(com.elnetia.android.App.getInstance())));
            // A use case over its own TV repository, and its own data store over
            // App.getInstance().
            map.put(com.dorrimex.android.jalrevan.viewmodel.MyProgramListViewModel.class, () -> new com.dorrimex.android.jalrevan.viewmodel.MyProgramListViewModel(
                    new jalrevan.usecase.JalreVanUseCase(new jalrevan.TvRepoImpl(RetrofitProvider2.retrofit().create(api.TvApiService.class))),
                    new jalrevan.JalreVanDataStoreImpl(com.elnetia.android.App.getInstance())));
            // The detail and list view models each build their own use case and news repository.
            map.put(com.dorrimex.android.tallevik.viewmodel.TalleVikDetailViewModel.class, () -> new com.dorrimex.android.tallevik.viewmodel.TalleVikDetailViewModel(
                    new tallevik.usecase.TalleVikUseCase(new news.ApiRepositoryImpl(
                            RetrofitProvider2.retrofit().create(app.news.api.NewsApi.class)))));
            map.put(com.dorrimex.android.tallevik.viewmodel.TalleVikListViewModel.class, () -> new com.dorrimex.android.tallevik.viewmodel.TalleVikListViewModel(
                    new tallevik.usecase.TalleVikUseCase(new news.ApiRepositoryImpl(
                            RetrofitProvider2.retrofit().create(app.news.api.NewsApi.class)))));
            map.put(com.elnetia.android.sportybank.viewmodel.SportyBankViewModel.class, () -> new com.elnetia.android.sportybank.viewmodel.SportyBankViewModel(
                    singletonC.commonConfigsApiProvider.get()));
            // One PaymentDataStoreImpl is passed to the config repository, the use case and the
            // view model, so all three use the same store; each gets its own live country view.
            map.put(com.elnetia.android.payment.common.presentation.viewmodel.PaymentMethodsViewModel.class, () -> {
                payment.datastore.PaymentDataStoreImpl dataStore = new payment.datastore.PaymentDataStoreImpl(singletonC.application, currentCountry());
                return new com.elnetia.android.payment.common.presentation.viewmodel.PaymentMethodsViewModel(
                        new app.payment.usecase.GetPaymentMethodConfigUseCase(new paymentconfig.PaymentConfigRepository(
                                singletonC.commonConfigsApiProvider.get(), dataStore, currentCountry()),
                                dataStore, currentCountry()), dataStore);
            });
            // The category/date-range transaction list and its date-range picker.
            map.put(com.elnetia.android.transaction.ui.txlist.viewmodel.TxListViewModel.class, () -> new com.elnetia.android.transaction.ui.txlist.viewmodel.TxListViewModel(
                    new transaction.history.GetTxPageUseCase(CountryManager.getCountryCode(), ApiServices.getPocketApiService()),
                    new app.transaction.domain.VelroVioRepositoryImpl(),
                    new transaction.history.TxDateRangeNewFeatureAlertUseCase(new com.elnetia.android.basepay.data.NewFeatureAlertDataStoreImpl(singletonC.application)),
                    new payment.usecase.CheckAuditStatusUseCase(AccountHelper.getInstance()),
                    new payment.usecase.GetFirstDepositStatusUseCase(ApiServices.getPocketApiService())));
            // The shared captcha use case and the patron service.
            map.put(com.elnetia.android.melvario.viewModel.VerifyResetPinViewModel.class, () -> new com.elnetia.android.melvario.viewModel.VerifyResetPinViewModel(
                    singletonC.captchaUseCaseProvider.get(), ApiServices.INSTANCE.getPatronApiService()));
            // The date-range alert use case over its own data store on the application.
            map.put(com.elnetia.android.transaction.ui.calendar.viewmodel.BranoToViewModel.class, () -> new com.elnetia.android.transaction.ui.calendar.viewmodel.BranoToViewModel(
                    new transaction.history.TxDateRangeNewFeatureAlertUseCase(new com.elnetia.android.basepay.data.NewFeatureAlertDataStoreImpl(singletonC.application))));
            // Open bets: the count through the cash-out repository, booking codes through ElmeLioApi.
            map.put(com.elnetia.plugin.mivorio.MivoRioSharedViewModel.class, () -> new com.elnetia.plugin.mivorio.MivoRioSharedViewModel(
                    new booking.BookingRepository(RetrofitProvider2.retrofit().create(app.elmelio.api.ElmeLioApi.class)),
                    new mivorio.MivoRioCountRepository(new app.cashout.ElmeLioGameRepoImpl(ApiServices.INSTANCE.getElmeLioGameApiService()))));
            // The phase-3 cash-out page: open bets and their offers through the cash-out repository.
            map.put(com.elnetia.android.cashoutphase3.CashOutViewModel.class, () -> {
                // One cash-out repository shared by the use case and the calculator holder, so
                // both talk to the same instance; the configs use case is the shared one.
                app.cashout.ElmeLioGameRepoImpl repo = new app.cashout.ElmeLioGameRepoImpl(ApiServices.INSTANCE.getElmeLioGameApiService());
                return new com.elnetia.android.cashoutphase3.CashOutViewModel(new cashout2.MivoRioUseCase(repo),
                        new cashout2.CashOutCalcHolder(repo), singletonC.commonConfigsApiProvider.get());
            });
            // The cash-out relay: which cash-out page the back office's flags pick.
            map.put(com.elnetia.android.cashoutphase3.relay.CashOutRelayViewModel.class, () -> new com.elnetia.android.cashoutphase3.relay.CashOutRelayViewModel(
                    new cashout2.CashOutCalcHolder(new app.cashout.ElmeLioGameRepoImpl(ApiServices.INSTANCE.getElmeLioGameApiService())),
                    singletonC.commonConfigsApiProvider.get()));
            // The older cash-out page: open bets through the cash-out repository.
            map.put(com.elnetia.android.cashout.CashOutViewModel.class, () -> new com.elnetia.android.cashout.CashOutViewModel(
                    new usecase.OpenBetUseCase(new app.cashout.ElmeLioGameRepoImpl(ApiServices.INSTANCE.getElmeLioGameApiService()))));
            // Built the same way as the phase-3 relay view model, but as a separate class with its
            // own calculator holder and repository.
            map.put(cashoutrelay.CashOutRelayViewModel.class, () -> new cashoutrelay.CashOutRelayViewModel(
                    new cashout2.CashOutCalcHolder(new app.cashout.ElmeLioGameRepoImpl(ApiServices.INSTANCE.getElmeLioGameApiService())),
                    singletonC.commonConfigsApiProvider.get()));
            // Promotions: the gifts page.
            map.put(com.elnetia.feature.gift.GiftDetailViewModel.class, () -> {
                // One promotion repository serves as the GiftRepository of both use cases; the
                // display-data use case also gets a new API cache repository over the shared
                // parser and runs on IO.
                promotion.GiftRepository repo = new promotion.PromotionRepoImpl(ApiServices.INSTANCE.getPromotionApiService());
                return new com.elnetia.feature.gift.GiftDetailViewModel(new app.domain.usecase.GiftDetailUseCase(repo),
                        singletonC.paymentApiProvider.get(), new promotion.gift.GetGiftDisplayDataUseCase(repo,
                        new com.elnetia.repository.ElneTiaAPICacheRepositoryImpl<>(singletonC.jsonParserProvider.get()),
                        Dispatchers.getIO()));
            });
            // Promotions: the loyalty page.
            map.put(bd.LoyaltyViewModel.class, () -> new bd.LoyaltyViewModel(RetrofitProvider2.retrofit().create(bd.LoyaltyApi.class)));
            // The application and the shared payment API, plus new patron, lucky-wheel,
            // message-count and loyalty objects of its own.
            map.put(metab.MeViewModel.class, () -> new metab.MeViewModel(singletonC.application, singletonC.paymentApiProvider.get(),
                    new PatronRepositoryImpl(ApiServices.INSTANCE.getPatronApiService(), Dispatchers.getIO()),
                    new luckywheel.LuckyWheelUseCase(new promotion.PromotionRepoImpl(ApiServices.INSTANCE.getPromotionApiService())),
                    new app.domain.usecase.SystemCountUseCase(new msg.MsgRepoImpl(ApiServices.INSTANCE.getMsgApiService(), Dispatchers.getIO()),
                            singletonC.preferenceDataStoreProvider.get()),
                    new com.elnetia.android.loyalty.LoyaltyManager(RetrofitProvider2.retrofit().create(bd.LoyaltyApi.class))));
            // Promotions: the live-bet gift panel and its dialogs.
            map.put(com.elnetia.plugin.elmelio.viewmodel.JalnoRexViewModel.class, () -> new com.elnetia.plugin.elmelio.viewmodel.JalnoRexViewModel(
                    new app.boost.JalnoRexRepoImpl(RetrofitProvider2.retrofit().create(app.elmelio.api.JalnoRexApi.class))));
            // Each of the three JalnoRex view models gets its own repository on its own Retrofit
            // service.
            map.put(com.elnetia.plugin.lgg.LiveJalnoRexInfoViewModel.class, () -> new com.elnetia.plugin.lgg.LiveJalnoRexInfoViewModel(
                    new app.boost.JalnoRexRepoImpl(RetrofitProvider2.retrofit().create(app.elmelio.api.JalnoRexApi.class))));
            // Its own repository, separate from the other two JalnoRex view models'.
            map.put(com.elnetia.plugin.lgg.confirm.JalnoRexConfirmViewModel.class, () -> new com.elnetia.plugin.lgg.confirm.JalnoRexConfirmViewModel(
                    new app.boost.JalnoRexRepoImpl(RetrofitProvider2.retrofit().create(app.elmelio.api.JalnoRexApi.class))));
            // Promotions: the redeem-code screen.
            map.put(com.elnetia.feature.gift.redeemcode.RedeemCodeViewModel.class, () -> new com.elnetia.feature.gift.redeemcode.RedeemCodeViewModel(
                    ApiServices.INSTANCE.getPromotionApiService()));
            // Promotions: the Lucky Wheel.
            map.put(com.elnetia.android.luckywheel.LuckyWheelViewModel.class, () -> new com.elnetia.android.luckywheel.LuckyWheelViewModel(
                    new luckywheel.LuckyWheelUseCase(new promotion.PromotionRepoImpl(ApiServices.INSTANCE.getPromotionApiService())),
                    new luckywheel.LuckyWheelAudioCache()));
            // A mobile-money market's paybill page: the channel's bounty offers and steps.
            map.put(com.elnetia.android.basepay.ui.viewmodel.CommonPaybillViewModel.class, () -> new com.elnetia.android.basepay.ui.viewmodel.CommonPaybillViewModel(
                    new com.elnetia.android.basepay.data.DepositBountyConfigRepositoryImpl(ApiServices.INSTANCE.getCommonApiService()),
                    new com.elnetia.android.basepay.data.PaybillStepsResources(), singletonC.commonConfigsApiProvider.get()));
            // A local channel source, a bounty config repository and the paybill step resources,
            // each new.
            map.put(com.elnetia.android.basepay.ui.viewmodel.TzMultiChannelPaybillViewModel.class, () -> new com.elnetia.android.basepay.ui.viewmodel.TzMultiChannelPaybillViewModel(
                    new com.elnetia.android.basepay.data.LocalPayChannelDataSource(),
                    new com.elnetia.android.basepay.data.DepositBountyConfigRepositoryImpl(ApiServices.INSTANCE.getCommonApiService()),
                    new com.elnetia.android.basepay.data.PaybillStepsResources()));
            // A mobile-money market's deposit of one channel: trades through the pocket service.
            map.put(com.elnetia.android.basepay.ui.viewmodel.CommonMobileMoneyDepositViewModel.class, () -> new com.elnetia.android.basepay.ui.viewmodel.CommonMobileMoneyDepositViewModel(
                    CountryManager.getCountryCode(),
                    new payment.usecase.PaymentUseCase(new cydanex.PaymentRepoImpl(CountryManager.getCountryCode(), AccountHelper.getInstance(),
                            ApiServices.INSTANCE.getPocketApiService())),
                    new com.elnetia.android.basepay.data.AccountInfoRepositoryImpl(AccountHelper.getInstance()),
                    new com.elnetia.android.basepay.data.DepositBountyConfigRepositoryImpl(ApiServices.INSTANCE.getCommonApiService())));
            // A mobile-money market's deposit through the operator picked among its channels.
            map.put(com.elnetia.android.basepay.ui.viewmodel.MultiChannelMobileMoneyDepositViewModel.class, () -> new com.elnetia.android.basepay.ui.viewmodel.MultiChannelMobileMoneyDepositViewModel(
                    new payment.usecase.PaymentUseCase(new cydanex.PaymentRepoImpl(CountryManager.getCountryCode(), AccountHelper.getInstance(),
                            ApiServices.INSTANCE.getPocketApiService())),
                    new com.elnetia.android.basepay.data.AccountInfoRepositoryImpl(AccountHelper.getInstance()),
                    new com.elnetia.android.basepay.data.DepositBountyConfigRepositoryImpl(ApiServices.INSTANCE.getCommonApiService())));
            // A mobile-money market's deposit host: its tabs and pages from the market's channels.
            map.put(com.elnetia.android.basepay.ui.viewmodel.TzDepositViewModel.class, () -> new com.elnetia.android.basepay.ui.viewmodel.TzDepositViewModel(
                    new com.elnetia.android.basepay.data.CommonChannelRepositoryImpl(CountryManager.getCountryCode(),
                            ApiServices.INSTANCE.getPocketApiService(),
                            new com.elnetia.android.basepay.data.AccountInfoRepositoryImpl(AccountHelper.getInstance()),
                            new com.elnetia.android.basepay.data.LocalPayChannelDataSource(),
                            new com.elnetia.android.basepay.data.NetworkPayChannelDataSource(ApiServices.INSTANCE.getPocketApiService()),
                            singletonC.commonConfigsApiProvider.get()),
                    new com.elnetia.android.basepay.data.AccountInfoRepositoryImpl(AccountHelper.getInstance()),
                    new com.elnetia.android.basepay.data.DepositBountyConfigRepositoryImpl(ApiServices.INSTANCE.getCommonApiService()),
                    singletonC.commonConfigsApiProvider.get()));
            // A mobile-money market's withdrawal host and its multi-channel page, with the page's ad.
            map.put(com.elnetia.android.basepay.ui.viewmodel.TzWithdrawViewModel.class, () -> new com.elnetia.android.basepay.ui.viewmodel.TzWithdrawViewModel(
                    new com.elnetia.android.basepay.data.AssetsInfoRepositoryImpl(ApiServices.INSTANCE.getPocketApiService()),
                    new payment.usecase.PaymentUseCase(new cydanex.PaymentRepoImpl(CountryManager.getCountryCode(), AccountHelper.getInstance(),
                            ApiServices.INSTANCE.getPocketApiService())),
                    singletonC.commonConfigsApiProvider.get()));
            // CountryManager.getCountryCode() is read when the view model is built, so these
            // repositories keep the country code of that moment, unlike the live currentCountry
            // view.
            map.put(com.elnetia.android.basepay.ui.viewmodel.TzMultiChannelMobileMoneyWithdrawViewModel.class, () -> new com.elnetia.android.basepay.ui.viewmodel.TzMultiChannelMobileMoneyWithdrawViewModel(
                    new com.elnetia.android.basepay.data.CommonChannelRepositoryImpl(CountryManager.getCountryCode(),
                            ApiServices.INSTANCE.getPocketApiService(),
                            new com.elnetia.android.basepay.data.AccountInfoRepositoryImpl(AccountHelper.getInstance()),
                            new com.elnetia.android.basepay.data.LocalPayChannelDataSource(),
                            new com.elnetia.android.basepay.data.NetworkPayChannelDataSource(ApiServices.INSTANCE.getPocketApiService()),
                            singletonC.commonConfigsApiProvider.get()),
                    new com.elnetia.android.basepay.data.AssetsInfoRepositoryImpl(ApiServices.INSTANCE.getPocketApiService()),
                    new com.elnetia.android.basepay.data.CommonWithdrawConfigRepositoryImpl(ApiServices.INSTANCE.getCommonApiService()),
                    new payment.usecase.PaymentUseCase(new cydanex.PaymentRepoImpl(CountryManager.getCountryCode(), AccountHelper.getInstance(),
                            ApiServices.INSTANCE.getPocketApiService()))));
            // A new ads repository on the promotion service and the static account helper.
            map.put(com.elnetia.android.basepay.ui.viewmodel.AdsViewModel.class, () -> new com.elnetia.android.basepay.ui.viewmodel.AdsViewModel(
                    new com.elnetia.android.basepay.data.AdsRepositoryImpl(ApiServices.INSTANCE.getPromotionApiService()), AccountHelper.getInstance()));
            // The mobile-money markets' single-channel withdrawal pages and their confirm step.
            map.put(com.elnetia.android.basepay.ui.viewmodel.CommonMobileMoneyWithdrawViewModel.class, () -> new com.elnetia.android.basepay.ui.viewmodel.CommonMobileMoneyWithdrawViewModel(
                    new com.elnetia.android.basepay.data.CommonChannelRepositoryImpl(CountryManager.getCountryCode(),
                            ApiServices.INSTANCE.getPocketApiService(),
                            new com.elnetia.android.basepay.data.AccountInfoRepositoryImpl(AccountHelper.getInstance()),
                            new com.elnetia.android.basepay.data.LocalPayChannelDataSource(),
                            new com.elnetia.android.basepay.data.NetworkPayChannelDataSource(ApiServices.INSTANCE.getPocketApiService()),
                            singletonC.commonConfigsApiProvider.get()), new com.elnetia.android.basepay.data.AccountInfoRepositoryImpl(AccountHelper.getInstance()),
                    new com.elnetia.android.basepay.data.AssetsInfoRepositoryImpl(ApiServices.INSTANCE.getPocketApiService()),
                    new com.elnetia.android.basepay.data.CommonWithdrawConfigRepositoryImpl(ApiServices.INSTANCE.getCommonApiService()),
                    new com.elnetia.android.basepay.data.DisablePaymentDataRepositoryImpl(ApiServices.INSTANCE.getCommonApiService()),
                    new payment.usecase.PaymentUseCase(new cydanex.PaymentRepoImpl(CountryManager.getCountryCode(), AccountHelper.getInstance(),
                            ApiServices.INSTANCE.getPocketApiService())), singletonC.commonConfigsApiProvider.get()));
            // Built like the common single-channel withdrawal's view model, but without the
            // trailing configs use case.
            map.put(com.elnetia.android.basepay.ui.viewmodel.TzMobileMoneyWithdrawViewModel.class, () -> new com.elnetia.android.basepay.ui.viewmodel.TzMobileMoneyWithdrawViewModel(
                    new com.elnetia.android.basepay.data.CommonChannelRepositoryImpl(CountryManager.getCountryCode(),
                            ApiServices.INSTANCE.getPocketApiService(),
                            new com.elnetia.android.basepay.data.AccountInfoRepositoryImpl(AccountHelper.getInstance()),
                            new com.elnetia.android.basepay.data.LocalPayChannelDataSource(),
                            new com.elnetia.android.basepay.data.NetworkPayChannelDataSource(ApiServices.INSTANCE.getPocketApiService()),
                            singletonC.commonConfigsApiProvider.get()), new com.elnetia.android.basepay.data.AccountInfoRepositoryImpl(AccountHelper.getInstance()),
                    new com.elnetia.android.basepay.data.AssetsInfoRepositoryImpl(ApiServices.INSTANCE.getPocketApiService()),
                    new com.elnetia.android.basepay.data.CommonWithdrawConfigRepositoryImpl(ApiServices.INSTANCE.getCommonApiService()),
                    new com.elnetia.android.basepay.data.DisablePaymentDataRepositoryImpl(ApiServices.INSTANCE.getCommonApiService()),
                    new payment.usecase.PaymentUseCase(new cydanex.PaymentRepoImpl(CountryManager.getCountryCode(), AccountHelper.getInstance(),
                            ApiServices.INSTANCE.getPocketApiService()))));
            // A payment use case over a new repository with the country code read at build time.
            map.put(com.elnetia.android.basepay.ui.viewmodel.CommonWithdrawConfirmViewModel.class, () -> new com.elnetia.android.basepay.ui.viewmodel.CommonWithdrawConfirmViewModel(
                    new payment.usecase.PaymentUseCase(new cydanex.PaymentRepoImpl(CountryManager.getCountryCode(), AccountHelper.getInstance(),
                            ApiServices.INSTANCE.getPocketApiService()))));
            // The deposit result's withholding-tax line (Ghana).
            map.put(com.elnetia.android.basepay.viewModel.WithHoldingTaxViewModel.class, () -> new com.elnetia.android.basepay.viewModel.WithHoldingTaxViewModel(
                    ApiServices.INSTANCE.getInstance(), ApiServices.INSTANCE.getCommonApiService()));
            // The older-history list of the statements.
            map.put(com.elnetia.plugin.elmelio.viewmodel.TransactionViewModel.class, () -> new com.elnetia.plugin.elmelio.viewmodel.TransactionViewModel(
                    singletonC.paymentApiProvider.get()));
            // Bet history: the odds-boost banner.
            map.put(com.elnetia.plugin.elmelio.viewmodel.DraveNorViewModel.class, () -> new com.elnetia.plugin.elmelio.viewmodel.DraveNorViewModel(elmeLioRepo()));
            // The memoized torsavik API, shared with the activities and the other torsavik view
            // models.
            map.put(com.elnetia.android.torsavik.viewmodel.DraveNorDetailViewModel.class, () -> new com.elnetia.android.torsavik.viewmodel.DraveNorDetailViewModel(singletonC.torsaVikApiProvider.get()));
            // The open bets page: the round's unsettled tickets and the kick-off's settled round.
            map.put(com.elnetia.android.torsavik.viewmodel.RoundInfoViewModel.class, () -> new com.elnetia.android.torsavik.viewmodel.RoundInfoViewModel(singletonC.torsaVikApiProvider.get(), singletonC.jsonParserProvider.get()));
            // The memoized torsavik API.
            map.put(com.elnetia.plugin.torsavik.viewmodel.UnsettleRoundViewModel.class, () -> new com.elnetia.plugin.torsavik.viewmodel.UnsettleRoundViewModel(singletonC.torsaVikApiProvider.get()));
            // The gift slip's Place Bet.
            map.put(com.elnetia.plugin.torsavik.viewmodel.TorsaVikJalveDorViewModel.class, () -> new com.elnetia.plugin.torsavik.viewmodel.TorsaVikJalveDorViewModel(
                    singletonC.torsaVikApiProvider.get(), new app.gift.navigation.AppNavigator()));
            // The memoized torsavik API.
            map.put(com.elnetia.plugin.torsavik.viewmodel.MatchEventDetailViewModel.class, () -> new com.elnetia.plugin.torsavik.viewmodel.MatchEventDetailViewModel(singletonC.torsaVikApiProvider.get()));
            // The match list: the round's leagues, markets and matches.
            map.put(com.elnetia.plugin.torsavik.viewmodel.LeagueSwitchViewModel.class, () -> new com.elnetia.plugin.torsavik.viewmodel.LeagueSwitchViewModel(singletonC.torsaVikApiProvider.get()));
            // The memoized torsavik API.
            map.put(com.elnetia.plugin.torsavik.viewmodel.EventsResultByLeagueViewModel.class, () -> new com.elnetia.plugin.torsavik.viewmodel.EventsResultByLeagueViewModel(singletonC.torsaVikApiProvider.get()));
            return map;
        }

        /** The current site's country, read from CountryManager on each call. */
        private static CountryInfo currentCountry() {
            // The anonymous view stores nothing, so a country change is seen by the next read;
            // getCurrency and getCurrencyCode both return CountryManager.getCurrencyCode().
            return new CountryInfo() {
                @Override
                public String getCurrency() {
                    return CountryManager.getCurrencyCode();
                }

                @Override
                public String getCurrencySymbol() {
                    return CountryManager.getCurrencySymbol();
                }

                @Override
                public String getCurrencyCode() {
                    return CountryManager.getCurrencyCode();
                }

                @Override
                public String getCallingCode() {
                    return CountryManager.getCallingCode();
                }

                @Override
                public String getLanguage() {
                    return CountryManager.getLanguage();
                }

                @Override
                public int getCountryId() {
                    // The numeric id is looked up from the current country code on every call.
                    return CountryManager.getCountryIdFor(CountryManager.getCountryCode());
                }

                @Override
                public String getCountryCode() {
                    return CountryManager.getCountryCode();
                }
            };
        }

        private ElmeLioRepoImpl elmeLioRepo() {
            // A new repository on each call, over a new Retrofit service for upcoming events, a
            // second Retrofit service and four ApiServices services; nothing is cached between the
            // view models that call it.
            return new ElmeLioRepoImpl(RetrofitProvider2.retrofit().create(UpcomingEventsApi.class),
                    ApiServices.INSTANCE.getOrdersApiService(), ApiServices.INSTANCE.getCommonApiService(),
                    RetrofitProvider2.retrofit().create(SportySimApiService.class),
                    ApiServices.INSTANCE.getPromotionApiService(), ApiServices.INSTANCE.getLorveMexApiService());
        }

        @Override
        public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
            // No view model here takes assisted arguments, so the assisted map is always empty.
            return Collections.emptyMap();
        }
    }
}
