/*
 * Wires the app's Hilt dependency graph. ApplicationComponentImpl keeps one instance of each
 * module and hands out application-wide objects, and the nested builders create child components
 * from it for services, retained activity state, activities and view models. Each builder checks
 * its required Android input with Dagger preconditions and passes the shared
 * ApplicationComponentImpl into the child it builds, so the children shown read application
 * bindings from one parent. ApplicationSwitchingProvider maps an integer id to one binding and
 * builds it on get(), pulling dependencies from the parent's providers or module factories. The
 * retained component memoizes its lifecycle object and creates activity builders, while the
 * service component injects a message repository into MessageService.
 */
package com.elnetia.android;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import androidx.work.WorkerParameters;
import app.network2.ApiModule;
import api.ApiModule_ProvideClientFactory;
import api.ApiModule_ProvideServiceFactory;
import cache.EventCacheRepository;
import cache.PersistentCacheRepository;
import cashout.CashOutService;
import app.cashout.CashOutApi;
import chat.ChatModule;
import chat.ChatModule_ProvideApiFactory;
import chat.ChatModule_ProvideServiceFactory;
import chatapi.ChatService;
import client.ApiClientConfig;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.elnetia.android.analytics.worker.SportyAnalyticsDataUploadWorker;
import com.elnetia.android.basepay.data.DepositBountyConfigRepositoryImpl;
import com.elnetia.android.basepay.data.LocalPayChannelDataSource;
import com.elnetia.android.basepay.data.NetworkPayChannelDataSource;
import com.elnetia.android.firebase.MessageService;
import com.elnetia.android.firebase.MessageServiceMembersInjector;
import com.elnetia.android.service.ReportHelperService;
import com.elnetia.android.melvario.MelvaRioManager;
import com.elnetia.plugin.event.worker.EventWorker;
import com.elnetia.roomcache.ElneTiaCacheDB;
import com.elnetia.roomcache.ElneTiaPersistentDB;
import com.elnetia.work.worker.ElneTiaAPICacheWorker;
import common.AccountHelper;
import components.ActivityComponent;
import components.ActivityRetainedComponent;
import components.ServiceComponent;
import components.ViewModelComponent;
import config.AccountConfig;
import config.ConfigManager;
import data.source.ConfigSource;
import app.config.repository.ConfigRepository;
import core.HttpModule;
import core.HttpModule_ProvideCallAdapterFactory;
import core.HttpModule_ProvideClientBuilderFactory;
import core.HttpModule_ProvideConverterFactory;
import core.StorageModule;
import core.StorageModule_ProvideAppPreferencesFactory;
import core.StorageModule_ProvideCacheDaoFactory;
import core.StorageModule_ProvideCacheDbFactory;
import core.StorageModule_ProvidePaymentDataStoreFactory;
import core.StorageModule_ProvidePersistentDbFactory;
import core.StorageModule_ProvideSettingsDataStoreFactory;
import core.StorageModule_ProvideSportDataStoreFactory;
import core.StorageModule_ProvideTvDataStoreFactory;
import core.StorageModule_ProvideUserDataStoreFactory;
import coroutines.DefaultDispatcherProvider;
import coroutines.DispatcherProvider;
import datastore.AppPreferences;
import app.pin2.AnalyticsModule;
import app.pin2.AnalyticsModule_ProvideUploaderFactory;
import app.pin2.AppModule;
import app.pin2.AppModule_ProvideApplicationScopeFactory;
import app.pin2.AuthModule;
import app.pin2.AuthModule_ProvideLogoutFactory;
import app.pin2.BannerModule;
import app.pin2.BannerModule_ProvideBannerManagerFactory;
import app.pin2.BetModule;
import app.pin2.BetModule_ProvideApiFactory;
import app.pin2.BetModule_ProvideRepositoryFactory;
import app.pin2.JalveDorModule;
import app.pin2.JalveDorModule_ProvideBalanceHelperFactory;
import app.pin2.JalveDorModule_ProvideBalanceStoreFactory;
import app.pin2.ChatCreditModule;
import app.pin2.ChatCreditModule_ProvideBalanceHelperFactory;
import app.pin2.ChatUrlModule;
import app.pin2.ChatUrlModule_ProvideBaseUrlFactory;
import app.pin2.CountryModule;
import app.pin2.CountryModule_ProvideCountryFactory;
import app.pin2.CountryModule_ProvideLocaleFactory;
import app.pin2.DeviceModule;
import app.pin2.DeviceModule_ProvideDeviceIdFactory;
import app.pin2.EventDetailModule;
import app.pin2.EventDetailModule_ProvideGameDetailFactory;
import app.pin2.GameModule;
import app.pin2.GameModule_ProvideApiFactory;
import app.pin2.GameModule_ProvideRepositoryFactory;
import app.di.BrimeTixModule;
import app.pin2.BrimeTixModule_ProvideCryptoApiFactory;
import app.pin2.BrimeTixModule_ProvideCryptoRepoFactory;
import app.pin2.BrimeTixModule_ProvidePaymentsFactory;
import app.pin2.InboxModule;
import app.pin2.InboxModule_ProvideMessagesFactory;
import app.di.TorsaVikModule;
import app.pin2.TorsaVikModule_ProvideApiFactory;
import app.pin2.JsonModule_ProvideGsonFactory;
import app.pin2.KeysModule;
import app.pin2.KeysModule_ProvideSpKeysFactory;
import app.di.MessageModule;
import app.pin2.MessageModule_ProvideInboxRepositoryFactory;
import app.pin2.MessageModule_ProvideMessageDaoFactory;
import app.pin2.MessageModule_ProvideMessageSourcesFactory;
import app.pin2.MessageModule_ProvideSourceRegistryFactory;
import app.container.NetworkModule;
import app.pin2.NetworkModule_ProvideCacheFactory;
import app.pin2.NetworkModule_ProvideConnectivityManagerFactory;
import app.pin2.NetworkModule_ProvideCookieJarFactory;
import app.pin2.NotificationModule;
import app.pin2.OffersModule;
import app.pin2.OffersModule_ProvideCashoutFooterFactory;
import app.pin2.OffersModule_ProvideDefaultsFactory;
import app.pin2.PatronUrlModule;
import app.pin2.PatronUrlModule_ProvideBaseUrlFactory;
import app.pin2.PaymentModule;
import app.pin2.PaymentModule_ProvideAccountRepositoryFactory;
import app.pin2.PaymentModule_ProvideBankApiFactory;
import app.pin2.PaymentModule_ProvideChannelConfigApiFactory;
import app.pin2.PaymentModule_ProvideCheckStatusApiFactory;
import app.pin2.PaymentModule_ProvideDecryptApiFactory;
import app.pin2.PaymentModule_ProvideLocalStoreFactory;
import app.pin2.PaymentModule_ProvideMobileMoneyApiFactory;
import app.pin2.PaymentModule_ProvidePayChannelInfoApiFactory;
import app.pin2.PaymentModule_ProvidePayChannelRepositoryFactory;
import app.pin2.PaymentModule_ProvidePaymentConfigApiFactory;
import app.pin2.PaymentModule_ProvidePaymentConfigRepositoryFactory;
import app.pin2.PaymentModule_ProvideSavedCardApiFactory;
import app.pin2.PaymentModule_ProvideUserInfoApiFactory;
import app.pin2.PaymentModule_ProvideWalletApiFactory;
import app.pin2.ProfileModule;
import app.pin2.ProfileModule_ProvideApiFactory;
import app.pin2.ProfileModule_ProvideRepositoryFactory;
import app.pin2.ElmeLioModule;
import app.pin2.ElmeLioModule_ProvideApiFactory;
import app.pin2.ElmeLioModule_ProvideAvatarRepositoryFactory;
import app.pin2.ElmeLioModule_ProvideCashOutApiFactory;
import app.pin2.ElmeLioModule_ProvideCashOutRetrofitFactory;
import app.pin2.ElmeLioModule_ProvideLocalDataSourceFactory;
import app.pin2.ElmeLioModule_ProvideRemoteDataSourceFactory;
import app.pin2.ElmeLioModule_ProvideRepoFactory;
import app.pin2.ReportModule_ProvideReportHelperServiceFactory;
import app.pin2.SettingsModule;
import app.pin2.SettingsModule_ProvideAppSettingsFactory;
import app.di.SportModule;
import app.pin2.SportModule_ProvideLocalDataSourceFactory;
import app.pin2.JalreVanModule;
import app.pin2.JalreVanModule_ProvideRepositoryFactory;
import app.pin2.JalreVanServiceModule;
import app.pin2.JalreVanServiceModule_ProvideDataStoreFactory;
import app.pin2.JalreVanServiceModule_ProvideServiceFactory;
import app.pin2.StakeModule;
import app.pin2.TopupModule;
import app.pin2.TopupModule_ProvideBannerRepositoryFactory;
import app.pin2.TopupModule_ProvideDispatcherFactory;
import app.pin2.TrackingModule;
import app.pin2.TrackingModule_ProvideTrackerFactory;
import app.pin2.UserModule;
import app.pin2.UserModule_ProvideUserInfoRepositoryFactory;
import app.pin2.UserModule_ProvideUserSessionFactory;
import app.pin2.WebModule;
import dispatchers.DispatchersModule_ProvideIoDispatcherFactory;
import feature.FeatureToggles;
import games.GameRepository;
import brimetix.BrimeTixApi;
import brimetix.BrimeTixRepository;
import app.favorite.notification.MessageRepository;
import international.InternationalApi;
import json.JsonParser;
import logging.DefaultLogger;
import logging.Logger;
import manualpay.ManualPayChannelDataSource;
import message.MessageRepositoryImpl;
import messagesource.MessageSource;
import messagesource.MessageSourceRegistry;
import network.ConnectivityMonitor;
import otp.OtpRepo;
import payment.datastore.OtpRepository;
import app.di.PatronModule;
import patron.PatronModule_ProvideApiFactory;
import patron.PatronModule_ProvideServiceFactory;
import patronapi.PatronService;
import paychannel.PayChannelCache;
import pin.PinModule;
import pin.PinModule_ProvideApiFactory;
import pin.PinModule_ProvideRepositoryFactory;
import preference.PreferenceRepository;
import promo.PromoConfig;
import remoteconfig.RemoteConfig;
import report.ReportManager;
import session.DefaultSessionRepository;
import session.SessionRepository;
import settings.AppSettings;
import jalrevan.JalreVanDataStore;
import stake.StakeStore;
import sync.SyncManager;
import tracking.DefaultTracker;
import tracking.Tracker;
import tv.TvModule;
import tv.TvModule_ProvideRepositoryFactory;
import twofa.TwoFaModule;
import twofa.TwoFaModule_ProvideRepositoryFactory;
import user.UserBalanceRepository;
import user.UserInfoRepository;
import user.UserManager;
import user.UserProfileRepository;
import user.UserSession;
import app.di.WalletModule;
import wallet.WalletModule_ProvideServiceFactory;

public final class DaggerAppComponent {

  /**
   * Builder for service-level components: the caller sets the Service, then calls build().
   * Whatever Service subclass is passed in, build() produces a MessageServiceComponentImpl.
   */
  private static final class ServiceComponentBuilder implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
    /**
     * Stays null until service() is called, and build() refuses to run while it is null.
     */
    private Service service;
    /**
     * Shared application component, handed unchanged to every service component this builder
     * creates.
     */
    private final ApplicationComponentImpl component;

    @Override
    public ServiceComponent build() {
      // Throws IllegalStateException if service() was never called, so a missing input fails here
      // rather than later inside the child component.
      dagger.internal.Preconditions.checkBuilderRequirement(service, Service.class);
      // Each call creates a fresh child component backed by the same application component, so
      // calling build() twice yields two separate service components.
      return new MessageServiceComponentImpl(component, service);
    }

    @Override
    public ServiceComponentBuilder service(Service service) {
      // checkNotNull throws NullPointerException at once for a null argument, so the check in
      // build() only has to catch the case where service() was never called.
      this.service = dagger.internal.Preconditions.checkNotNull(service);
      // Returns the same builder so the setter can be chained straight into build().
      return this;
    }

    /**
     * The private constructor means only code inside DaggerAppComponent can create this builder,
     * always tied to one application component.
     */
    private ServiceComponentBuilder(ApplicationComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Builder for view-model components. It needs both a SavedStateHandle and a ViewModelLifecycle
   * before build(), and it keeps the application and retained components it was created with.
   */
  private static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    /**
     * Despite its name, this field holds the SavedStateHandle passed to savedStateHandle().
     */
    private androidx.lifecycle.SavedStateHandle lifecycleOwner;
    /**
     * Despite its name, this field holds the ViewModelLifecycle passed to viewModelLifecycle().
     */
    private dagger.hilt.android.ViewModelLifecycle savedStateHandleHolder;
    private final ApplicationComponentImpl component;
    /**
     * The retained component this view-model component belongs to, so view-model bindings can
     * reach retained-scope objects as well as application ones.
     */
    private final ActivityRetainedComponentImpl activityRetainedCImpl;

    @Override
    public ViewModelComponent build() {
      // Both requirements are checked. The two setters can be called in either order, but both
      // must run before build() or it throws IllegalStateException.
      dagger.internal.Preconditions.checkBuilderRequirement(lifecycleOwner, androidx.lifecycle.SavedStateHandle.class);
      dagger.internal.Preconditions.checkBuilderRequirement(savedStateHandleHolder, dagger.hilt.android.ViewModelLifecycle.class);
      // Arguments go in the order application, retained, SavedStateHandle, lifecycle. Because the
      // field names are crossed, swapping the two fields here would pass the wrong objects.
      return new ViewModelComponentImpl(
          component, activityRetainedCImpl, lifecycleOwner, savedStateHandleHolder);
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(androidx.lifecycle.SavedStateHandle owner) {
      // Rejects null at once with NullPointerException, then stores the handle in lifecycleOwner.
      this.lifecycleOwner = dagger.internal.Preconditions.checkNotNull(owner);
      return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(dagger.hilt.android.ViewModelLifecycle holder) {
      // Rejects null at once, then stores the lifecycle in savedStateHandleHolder.
      this.savedStateHandleHolder = dagger.internal.Preconditions.checkNotNull(holder);
      return this;
    }

    /**
     * Holds both parents so every view-model component built here shares the same application and
     * retained components.
     */
    private ViewModelComponentBuilder(
        ApplicationComponentImpl component,
        ActivityRetainedComponentImpl activityRetainedCImpl) {
      this.component = component;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }
  }

  /**
   * Builder for activity components. The only required input is the Activity; the two parent
   * components come from the ActivityRetainedComponentImpl that created this builder.
   */
  private static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    private Activity activity;
    private final ApplicationComponentImpl component;
    private final ActivityRetainedComponentImpl activityRetainedCImpl;

    /**
     * Rejects a null activity with NullPointerException and returns this builder for chaining.
     */
    @Override
    public ActivityComponentBuilder activity(Activity activity) {
      this.activity = dagger.internal.Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityComponent build() {
      // Fails with IllegalStateException if activity() was not called first.
      dagger.internal.Preconditions.checkBuilderRequirement(activity, Activity.class);
      // A new activity component per build, linked to the same retained and application
      // components.
      return new ActivityComponentImpl(component, activityRetainedCImpl, activity);
    }

    /**
     * Only reached from ActivityRetainedComponentImpl.activityComponentBuilder(), which passes
     * itself as the retained parent.
     */
    private ActivityComponentBuilder(
        ApplicationComponentImpl component,
        ActivityRetainedComponentImpl activityRetainedCImpl) {
      this.component = component;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }
  }

  /**
   * Builder for the retained-activity component. It takes no Android input, so build() has no
   * precondition to fail.
   */
  private static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    private final ApplicationComponentImpl component;

    @Override
    public ActivityRetainedComponent build() {
      // Every build creates a new retained component, whose constructor immediately sets up its
      // lifecycle provider.
      return new ActivityRetainedComponentImpl(component);
    }

    private ActivityRetainedComponentBuilder(ApplicationComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Root of the graph. It stores every module passed to its constructor, exposes a few
   * application-level getters, and gives child builders a reference to itself.
   */
  private static final class ApplicationComponentImpl extends AppInjectionBase {
    /**
     * The provider fields are not final, so they can be assigned after the module fields during
     * initialize. Calling get() on one before it is assigned throws NullPointerException.
     */
    private javax.inject.Provider<UserInfoRepository> userInfoRepositoryProvider;
    private javax.inject.Provider<JalreVanDataStore> jalreVanDataStoreProvider;
    private javax.inject.Provider<FeatureToggles> featureTogglesProvider;
    private javax.inject.Provider<PromoConfig> promoConfigProvider;
    private javax.inject.Provider<PayChannelCache> payChannelCacheProvider;
    private javax.inject.Provider<ConfigManager> configManagerProvider;
    private javax.inject.Provider<MelvaRioManager> melvaRioManagerProvider;
    private javax.inject.Provider<BrimeTixApi> brimeTixApiProvider;
    private javax.inject.Provider<BrimeTixRepository> brimeTixRepositoryProvider;
    private javax.inject.Provider<MessageSourceRegistry> messageSourceRegistryProvider;
    private javax.inject.Provider<MessageRepository> messageRepositoryProvider;
    private javax.inject.Provider<StakeStore> stakeStoreProvider;
    private javax.inject.Provider<AppPreferences> appPreferencesProvider;
    private javax.inject.Provider<CashOutService> cashOutServiceProvider;
    private javax.inject.Provider<PreferenceRepository> preferenceRepositoryProvider;
    /**
     * Provides the whole array of message sources at once, which MessageRepositoryImpl receives as
     * a single argument.
     */
    private javax.inject.Provider<MessageSource[]> messageSourcesProvider;
    private javax.inject.Provider<EventCacheRepository> eventCacheRepositoryProvider;
    /**
     * Typed as Provider<Object>, so every caller casts its result to AccountHelper. A different
     * type behind it would fail with ClassCastException at those casts.
     */
    private javax.inject.Provider<Object> accountHelperProvider;
    /**
     * A self-reference passed to child builders, so they all share this one application component.
     */
    private final ApplicationComponentImpl applicationCImpl = this;
    /**
     * Supplies the application Context and Application instance that many switch cases read
     * through the provide-context factory.
     */
    private final dagger.hilt.android.internal.modules.ApplicationContextModule hiltModule;
    /**
     * The module fields are final and set once in the constructor; the switch cases reach them
     * through static accessors that take the component.
     */
    private final AnalyticsModule analyticsModule;
    private final StorageModule storageModule;
    private final SettingsModule settingsModule;
    private final AppModule appModule;
    private final PaymentModule paymentModule;
    private final JalveDorModule jalveDorModule;
    private final NetworkModule networkModule;
    private final HttpModule httpModule;
    private final ApiModule apiModule;
    private final WalletModule walletModule;
    private final JalreVanServiceModule jalreVanServiceModule;
    private final ProfileModule profileModule;
    private final ElmeLioModule elmeLioModule;
    private final CountryModule countryModule;
    private final DeviceModule deviceModule;
    private final GameModule gameModule;
    private final BetModule betModule;
    private final ChatModule chatModule;
    private final ChatUrlModule chatUrlModule;
    private final MessageModule messageModule;
    private final NotificationModule notificationModule;
    private final PatronModule patronModule;
    private final PatronUrlModule patronUrlModule;
    private final JalreVanModule jalreVanModule;
    private final ChatCreditModule chatCreditModule;
    private final EventDetailModule eventDetailModule;
    private final AuthModule authModule;
    private final InboxModule inboxModule;
    private final BrimeTixModule brimeTixModule;
    private final TorsaVikModule torsaVikModule;
    private final TrackingModule trackingModule;
    private final UserModule userModule;
    private final TwoFaModule twoFaModule;
    private final TvModule tvModule;
    private final SportModule sportModule;
    private final StakeModule stakeModule;
    private final TopupModule topupModule;
    private final OffersModule offersModule;
    private final WebModule webModule;
    private final PinModule pinModule;
    private final BannerModule bannerModule;
    private final KeysModule keysModule;

    @Override
    public PreferenceRepository getPreferenceRepository() {
      // Delegates to the provider field, so whether callers share one PreferenceRepository depends
      // on how that provider was assigned.
      return preferenceRepositoryProvider.get();
    }

    @Override
    public void injectHiltApp(HiltApp app) {}

    @Override
    public AppSettings getAppSettings() {
      // There is no provider field for this binding, so each call runs the SettingsModule factory
      // again with the stored module.
      return SettingsModule_ProvideAppSettingsFactory.provide(settingsModule);
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // A new builder per call, always tied to this component, so each retained component created
      // from it shares the application graph.
      return new ActivityRetainedComponentBuilder(applicationCImpl);
    }

    /**
     * Takes one instance of every module. The parameter order differs from the field order, so
     * callers must match this signature, not the field list.
     */
    private ApplicationComponentImpl(AppModule appModule, StorageModule storageModule,
        KeysModule keysModule, dagger.hilt.android.internal.modules.ApplicationContextModule hiltModule, MessageModule messageModule,
        NotificationModule notificationModule, CountryModule countryModule,
        DeviceModule deviceModule, GameModule gameModule, SettingsModule settingsModule,
        JalveDorModule jalveDorModule, ChatCreditModule chatCreditModule, AuthModule authModule,
        EventDetailModule eventDetailModule, BetModule betModule, BrimeTixModule brimeTixModule,
        NetworkModule networkModule, BannerModule bannerModule, UserModule userModule,
        TwoFaModule twoFaModule, TorsaVikModule torsaVikModule, PatronModule patronModule,
        TvModule tvModule, HttpModule httpModule, InboxModule inboxModule,
        TrackingModule trackingModule, SportModule sportModule, StakeModule stakeModule,
        ProfileModule profileModule, PaymentModule paymentModule, TopupModule topupModule,
        OffersModule offersModule, ElmeLioModule elmeLioModule,
        JalreVanModule jalreVanModule, ApiModule apiModule, AnalyticsModule analyticsModule,
        ChatModule chatModule, ChatUrlModule chatUrlModule, PatronUrlModule patronUrlModule,
        WalletModule walletModule, PinModule pinModule,
        JalreVanServiceModule jalreVanServiceModule, WebModule webModule) {
      // Every module is stored before initialize runs, so any provider created there that later
      // reads a module through the static accessors finds it already set.
      this.hiltModule = hiltModule;
      this.analyticsModule = analyticsModule;
      this.storageModule = storageModule;
      this.settingsModule = settingsModule;
      this.appModule = appModule;
      this.paymentModule = paymentModule;
      this.jalveDorModule = jalveDorModule;
      this.networkModule = networkModule;
      this.httpModule = httpModule;
      this.apiModule = apiModule;
      this.walletModule = walletModule;
      this.jalreVanServiceModule = jalreVanServiceModule;
      this.profileModule = profileModule;
      this.elmeLioModule = elmeLioModule;
      this.countryModule = countryModule;
      this.deviceModule = deviceModule;
      this.gameModule = gameModule;
      this.betModule = betModule;
      this.chatModule = chatModule;
      this.chatUrlModule = chatUrlModule;
      this.messageModule = messageModule;
      this.notificationModule = notificationModule;
      this.patronModule = patronModule;
      this.patronUrlModule = patronUrlModule;
      this.jalreVanModule = jalreVanModule;
      this.chatCreditModule = chatCreditModule;
      this.eventDetailModule = eventDetailModule;
      this.authModule = authModule;
      this.inboxModule = inboxModule;
      this.brimeTixModule = brimeTixModule;
      this.torsaVikModule = torsaVikModule;
      this.trackingModule = trackingModule;
      this.userModule = userModule;
      this.twoFaModule = twoFaModule;
      this.tvModule = tvModule;
      this.sportModule = sportModule;
      this.stakeModule = stakeModule;
      this.topupModule = topupModule;
      this.offersModule = offersModule;
      this.webModule = webModule;
      this.pinModule = pinModule;
      this.bannerModule = bannerModule;
      this.keysModule = keysModule;
      // initialize receives the same module instances again as arguments, in the constructor's
      // parameter order.
      initialize(appModule, storageModule, keysModule, hiltModule, messageModule, notificationModule,
          countryModule, deviceModule, gameModule, settingsModule, jalveDorModule, chatCreditModule,
          authModule, eventDetailModule, betModule, brimeTixModule, networkModule, bannerModule,
          userModule, twoFaModule, torsaVikModule, patronModule, tvModule, httpModule,
          inboxModule, trackingModule, sportModule, stakeModule, profileModule, paymentModule,
          topupModule, offersModule, elmeLioModule, jalreVanModule, apiModule, analyticsModule,
          chatModule, chatUrlModule, patronUrlModule, walletModule, pinModule,
          jalreVanServiceModule, webModule);
    }

    // Creates the application-scoped binding selected by its id.
    private static final class ApplicationSwitchingProvider<T> implements javax.inject.Provider<T> {
      /**
       * The component whose modules and providers each case reads, so bindings built here share
       * the application graph.
       */
      private final ApplicationComponentImpl component;
      /**
       * Selects the switch case in get(). Ids 0 through 89 are handled, and any other value throws
       * AssertionError.
       */
      private final int id;

      /**
       * Stores the component and id only; nothing is built until get() is called.
       */
      ApplicationSwitchingProvider(ApplicationComponentImpl component, int id) {
        this.component = component;
        this.id = id;
      }

      /**
       * The (T) casts are unchecked. Because of erasure, a provider created with an id whose
       * object does not match its T fails with ClassCastException where the caller uses the value,
       * not here.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each call to get() runs the matching case again. Cases that use new return a fresh
        // object every time unless the provider is wrapped in a caching one.
        switch (id) {
          case 0:
            // Wraps the AppPreferences taken from the preferences provider; the cast matches that
            // provider's declared type.
            return (T) new PreferenceRepository(
                (AppPreferences) ApplicationComponentImpl.appPreferencesProvider(component).get());
          case 1:
            // Builds AppPreferences from the application Context obtained through the Hilt context
            // module.
            return (T) StorageModule_ProvideAppPreferencesFactory.provide(
                dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(ApplicationComponentImpl.hiltModule(component)));
          case 2:
            // Returns a worker factory rather than a worker. WorkManager later calls it once per
            // EventWorker it needs.
            return (T) new androidx.hilt.work.WorkerAssistedFactory() {
              @Override
              public EventWorker a(Context context, WorkerParameters parameters) {
                // The event cache repository is fetched each time a worker is created, not when
                // the factory is made, so the factory itself has no dependency on the cache
                // database.
                return new EventWorker(context, parameters,
                    (EventCacheRepository) ApplicationComponentImpl.eventCacheRepositoryProvider(component).get());
              }
            };
          case 3:
            // The cache database comes from its provider. That provider's caching decides whether
            // several repositories share one database.
            return (T) new EventCacheRepository(
                (ElneTiaCacheDB) ApplicationComponentImpl.cacheDbProvider(component).get());
          case 4:
            // Builds the cache database from the application Context alone, without the
            // StorageModule instance.
            return (T) StorageModule_ProvideCacheDbFactory.provide(
                dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(ApplicationComponentImpl.hiltModule(component)));
          case 5:
            // A factory for analytics upload workers. The uploader is obtained from
            // analyticsModule again for each worker the factory creates.
            return (T) new androidx.hilt.work.WorkerAssistedFactory() {
              @Override
              public SportyAnalyticsDataUploadWorker a(Context context, WorkerParameters parameters) {
                return new SportyAnalyticsDataUploadWorker(context, parameters,
                    AnalyticsModule_ProvideUploaderFactory.provide(
                        ApplicationComponentImpl.analyticsModule(component)));
              }
            };
          case 6:
            return (T) new androidx.hilt.work.WorkerAssistedFactory() {
              @Override
              public ElneTiaAPICacheWorker a(Context context, WorkerParameters parameters) {
                // The API cache repository comes from a component accessor rather than a provider
                // field, and is obtained again for each worker created.
                return new ElneTiaAPICacheWorker(context, parameters,
                    ApplicationComponentImpl.apiCacheRepository(component));
              }
            };
          case 7:
            // Derives the cache DAO from the cache database provider, so the DAO and
            // EventCacheRepository draw on the same database binding.
            return (T) StorageModule_ProvideCacheDaoFactory.provide(
                (ElneTiaCacheDB) ApplicationComponentImpl.cacheDbProvider(component).get());
          case 8:
            // The user data store is built from the stored StorageModule; case 10 does the same
            // for settings, and cases 17 and 18 for sport and TV.
            return (T) StorageModule_ProvideUserDataStoreFactory.provide(
                ApplicationComponentImpl.storageModule(component));
          case 9:
            // Constructs a new DefaultTracker on every get(), with no dependencies.
            return (T) new DefaultTracker();
          case 10:
            return (T) StorageModule_ProvideSettingsDataStoreFactory.provide(
                ApplicationComponentImpl.storageModule(component));
          case 11:
            // A new DefaultLogger per get(), with no dependencies.
            return (T) new DefaultLogger();
          case 12:
            // The application coroutine scope comes from AppModule. Sharing one scope depends on
            // how its provider is cached.
            return (T) AppModule_ProvideApplicationScopeFactory.provide(
                ApplicationComponentImpl.appModule(component));
          case 13:
            // ReportManager takes six dependencies in a fixed order: tracker, Application, account
            // helper, session repository, report helper service and logger. All but the
            // Application are read from provider fields.
            return (T) new ReportManager(
                (Tracker) ApplicationComponentImpl.trackerProvider(component).get(),
                dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(ApplicationComponentImpl.hiltModule(component)),
                (AccountHelper) ApplicationComponentImpl.accountHelperProvider(component).get(),
                (SessionRepository) ApplicationComponentImpl.sessionRepositoryProvider(component).get(),
                (ReportHelperService) ApplicationComponentImpl.reportHelperServiceProvider(component).get(),
                (Logger) ApplicationComponentImpl.loggerProvider(component).get());
          case 14:
            // A new DefaultSessionRepository on each get(), without constructor arguments.
            return (T) new DefaultSessionRepository();
          case 15:
            // The wallet API needs only the PaymentModule instance.
            return (T) PaymentModule_ProvideWalletApiFactory.provide(
                ApplicationComponentImpl.paymentModule(component));
          case 16:
            // The report helper service factory takes no module or dependency.
            return (T) ReportModule_ProvideReportHelperServiceFactory.provide();
          case 17:
            return (T) StorageModule_ProvideSportDataStoreFactory.provide(
                ApplicationComponentImpl.storageModule(component));
          case 18:
            return (T) StorageModule_ProvideTvDataStoreFactory.provide(
                ApplicationComponentImpl.storageModule(component));
          case 19:
            // A new DefaultDispatcherProvider each time; other cases read dispatchers through the
            // dispatchers provider instead.
            return (T) new DefaultDispatcherProvider();
          case 20:
            // The Gson instance comes from a static factory with no arguments.
            return (T) JsonModule_ProvideGsonFactory.provide();
          case 21:
            // The balance store is built from jalveDorModule alone.
            return (T) JalveDorModule_ProvideBalanceStoreFactory.provide(
                ApplicationComponentImpl.jalveDorModule(component));
          case 22:
            // Combines a header interceptor, an authenticator, an HTTP client builder and a
            // converter. Each HttpModule factory is called separately, so every get() asks the
            // module again for each part.
            return (T) ApiModule_ProvideServiceFactory.provide(
                ApplicationComponentImpl.apiHeaderInterceptor(component),
                ApplicationComponentImpl.apiAuthenticator(component),
                HttpModule_ProvideClientBuilderFactory.provide(ApplicationComponentImpl.httpModule(component)),
                HttpModule_ProvideConverterFactory.provide(ApplicationComponentImpl.httpModule(component)));
          case 23:
            // The cookie jar is built from the network module and AppPreferences, so it depends on
            // the preferences binding.
            return (T) NetworkModule_ProvideCookieJarFactory.provide(
                ApplicationComponentImpl.networkModule(component),
                (AppPreferences) ApplicationComponentImpl.appPreferencesProvider(component).get());
          case 24:
            // The HTTP cache needs only the network module.
            return (T) NetworkModule_ProvideCacheFactory.provide(
                ApplicationComponentImpl.networkModule(component));
          case 25:
            // Wraps a ConnectivityManager obtained from the network module in a new
            // ConnectivityMonitor.
            return (T) new ConnectivityMonitor(NetworkModule_ProvideConnectivityManagerFactory.provide(
                ApplicationComponentImpl.networkModule(component)));
          case 26:
            // SyncManager receives the account helper, cast from the Object-typed provider.
            return (T) new SyncManager(
                (AccountHelper) ApplicationComponentImpl.accountHelperProvider(component).get());
          case 27:
            // The wallet service needs the wallet module plus a service builder from a component
            // accessor.
            return (T) WalletModule_ProvideServiceFactory.provide(
                ApplicationComponentImpl.walletModule(component),
                ApplicationComponentImpl.walletServiceBuilder(component));
          case 28:
            // The profile API is built from profileModule alone.
            return (T) ProfileModule_ProvideApiFactory.provide(
                ApplicationComponentImpl.profileModule(component));
          case 29:
            // The API from elmeLioModule depends on RemoteConfig taken from its provider.
            return (T) ElmeLioModule_ProvideApiFactory.provide(
                ApplicationComponentImpl.elmeLioModule(component),
                (RemoteConfig) ApplicationComponentImpl.remoteConfigProvider(component).get());
          case 30:
            // Takes seven arguments. The local and remote data sources and the country value are
            // made fresh on each get(), while the three user repositories come from shared
            // providers.
            return (T) ElmeLioModule_ProvideRepoFactory.provide(
                ApplicationComponentImpl.elmeLioModule(component),
                ElmeLioModule_ProvideLocalDataSourceFactory.provide(
                    ApplicationComponentImpl.elmeLioModule(component)),
                ElmeLioModule_ProvideRemoteDataSourceFactory.provide(
                    ApplicationComponentImpl.elmeLioModule(component)),
                CountryModule_ProvideCountryFactory.provide(ApplicationComponentImpl.countryModule(component)),
                (UserProfileRepository) ApplicationComponentImpl.userProfileRepositoryProvider(component).get(),
                (UserInfoRepository) ApplicationComponentImpl.userInfoRepositoryProvider(component).get(),
                (UserBalanceRepository) ApplicationComponentImpl.userBalanceRepositoryProvider(component).get());
          case 31:
            // The offers defaults factory takes no arguments.
            return (T) OffersModule_ProvideDefaultsFactory.provide();
          case 32:
            // The device id is obtained from deviceModule.
            return (T) DeviceModule_ProvideDeviceIdFactory.provide(
                ApplicationComponentImpl.deviceModule(component));
          case 33:
            // The profile repository gets the user manager plus an IO dispatcher that is fetched
            // anew on each call.
            return (T) ProfileModule_ProvideRepositoryFactory.provide(
                ApplicationComponentImpl.profileModule(component),
                (UserManager) ApplicationComponentImpl.userManagerProvider(component).get(),
                DispatchersModule_ProvideIoDispatcherFactory.provide());
          case 34:
            // The game API is built inline and passed straight to the repository factory, so each
            // get() pairs a new API with the repository.
            return (T) GameModule_ProvideRepositoryFactory.provide(
                ApplicationComponentImpl.gameModule(component),
                GameModule_ProvideApiFactory.provide(ApplicationComponentImpl.gameModule(component)));
          case 35:
            // The account repository depends on the user info repository provider.
            return (T) PaymentModule_ProvideAccountRepositoryFactory.provide(
                ApplicationComponentImpl.paymentModule(component),
                (UserInfoRepository) ApplicationComponentImpl.userInfoRepositoryProvider(component).get());
          case 36:
            // Same shape as the game repository: the bet API is created inline for each repository
            // built.
            return (T) BetModule_ProvideRepositoryFactory.provide(
                ApplicationComponentImpl.betModule(component),
                BetModule_ProvideApiFactory.provide(ApplicationComponentImpl.betModule(component)));
          case 37:
            // The country value is provided first and then handed to the locale factory, so the
            // locale follows the configured country.
            return (T) CountryModule_ProvideLocaleFactory.provide(
                ApplicationComponentImpl.countryModule(component),
                CountryModule_ProvideCountryFactory.provide(ApplicationComponentImpl.countryModule(component)));
          case 38:
            // The chat API wraps a ChatService taken from its provider rather than building one
            // inline.
            return (T) ChatModule_ProvideApiFactory.provide(
                ApplicationComponentImpl.chatModule(component),
                (ChatService) ApplicationComponentImpl.chatServiceProvider(component).get());
          case 39:
            // Builds the chat service from the chat base URL plus the call adapter, client builder
            // and converter from httpModule; case 51 uses the same shape with the patron base URL.
            return (T) ChatModule_ProvideServiceFactory.provide(
                ApplicationComponentImpl.chatModule(component),
                ChatUrlModule_ProvideBaseUrlFactory.provide(ApplicationComponentImpl.chatUrlModule(component)),
                HttpModule_ProvideCallAdapterFactory.provide(ApplicationComponentImpl.httpModule(component)),
                HttpModule_ProvideClientBuilderFactory.provide(ApplicationComponentImpl.httpModule(component)),
                HttpModule_ProvideConverterFactory.provide(ApplicationComponentImpl.httpModule(component)));
          case 40:
            // The source registry is built from a map of message sources supplied by a component
            // accessor.
            return (T) MessageModule_ProvideSourceRegistryFactory.provide(
                ApplicationComponentImpl.messageModule(component),
                ApplicationComponentImpl.messageSourceMap(component));
          case 41:
            // The user info repository uses the user session provider and an IO dispatcher.
            return (T) UserModule_ProvideUserInfoRepositoryFactory.provide(
                (UserSession) ApplicationComponentImpl.userSessionProvider(component).get(),
                DispatchersModule_ProvideIoDispatcherFactory.provide());
          case 42:
            // The user session factory takes no module or dependency.
            return (T) UserModule_ProvideUserSessionFactory.provide();
          case 43:
            // The inbox repository combines a message DAO from a static factory with the
            // persistent cache repository provider.
            return (T) MessageModule_ProvideInboxRepositoryFactory.provide(
                MessageModule_ProvideMessageDaoFactory.provide(),
                (PersistentCacheRepository) ApplicationComponentImpl.persistentCacheRepositoryProvider(component).get());
          case 44:
            // PersistentCacheRepository takes the persistent database and the account helper, both
            // from providers.
            return (T) new PersistentCacheRepository(
                (ElneTiaPersistentDB) ApplicationComponentImpl.persistentDbProvider(component).get(),
                (AccountHelper) ApplicationComponentImpl.accountHelperProvider(component).get());
          case 45:
            // The persistent database needs both the StorageModule instance and the application
            // Context.
            return (T) StorageModule_ProvidePersistentDbFactory.provide(
                ApplicationComponentImpl.storageModule(component),
                dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(ApplicationComponentImpl.hiltModule(component)));
          case 46:
            // The cash-out API comes from its provider, and case 47 builds it from a retrofit
            // instance requested from elmeLioModule.
            return (T) new CashOutService(
                (CashOutApi) ApplicationComponentImpl.cashOutApiProvider(component).get());
          case 47:
            return (T) ElmeLioModule_ProvideCashOutApiFactory.provide(
                ApplicationComponentImpl.elmeLioModule(component),
                ElmeLioModule_ProvideCashOutRetrofitFactory.provide(
                    ApplicationComponentImpl.elmeLioModule(component)));
          case 48:
            // MessageRepositoryImpl receives the whole MessageSource array at once, along with the
            // user session.
            return (T) new MessageRepositoryImpl(
                (MessageSource[]) ApplicationComponentImpl.messageSourcesProvider(component).get(),
                (UserSession) ApplicationComponentImpl.userSessionProvider(component).get());
          case 49:
            // The array of sources is built from a set of sources and the source registry, so the
            // registry must be resolvable whenever the array is first requested.
            return (T) MessageModule_ProvideMessageSourcesFactory.provide(
                ApplicationComponentImpl.messageModule(component),
                ApplicationComponentImpl.messageSourceSet(component),
                (MessageSourceRegistry) ApplicationComponentImpl.messageSourceRegistryProvider(component).get());
          case 50:
            // The patron API wraps a PatronService taken from its provider.
            return (T) PatronModule_ProvideApiFactory.provide(
                ApplicationComponentImpl.patronModule(component),
                (PatronService) ApplicationComponentImpl.patronServiceProvider(component).get());
          case 51:
            // Same construction as the chat service but with the patron base URL, so each HTTP
            // part is obtained from httpModule separately.
            return (T) PatronModule_ProvideServiceFactory.provide(
                ApplicationComponentImpl.patronModule(component),
                PatronUrlModule_ProvideBaseUrlFactory.provide(ApplicationComponentImpl.patronUrlModule(component)),
                HttpModule_ProvideCallAdapterFactory.provide(ApplicationComponentImpl.httpModule(component)),
                HttpModule_ProvideClientBuilderFactory.provide(ApplicationComponentImpl.httpModule(component)),
                HttpModule_ProvideConverterFactory.provide(ApplicationComponentImpl.httpModule(component)));
          case 52:
            // Takes seven arguments: the payment data store, built directly on each call, the
            // local pay channel source, a topup dispatcher, account config, the network pay
            // channel source, and a pay channel API from a component accessor.
            return (T) PaymentModule_ProvidePayChannelRepositoryFactory.provide(
                ApplicationComponentImpl.paymentModule(component),
                StorageModule_ProvidePaymentDataStoreFactory.provide(ApplicationComponentImpl.storageModule(component)),
                (LocalPayChannelDataSource) ApplicationComponentImpl.localPayChannelDataSourceProvider(component).get(),
                TopupModule_ProvideDispatcherFactory.provide(),
                (AccountConfig) ApplicationComponentImpl.accountConfigProvider(component).get(),
                (NetworkPayChannelDataSource) ApplicationComponentImpl.networkPayChannelDataSourceProvider(component).get(),
                ApplicationComponentImpl.payChannelApi(component));
          case 53:
            // The bank API needs only the PaymentModule instance.
            return (T) PaymentModule_ProvideBankApiFactory.provide(
                ApplicationComponentImpl.paymentModule(component));
          case 54:
            // The user info API needs the account helper, cast from the Object-typed provider.
            return (T) PaymentModule_ProvideUserInfoApiFactory.provide(
                ApplicationComponentImpl.paymentModule(component),
                (AccountHelper) ApplicationComponentImpl.accountHelperProvider(component).get());
          case 55:
            // The pay channel info API receives the topup dispatcher, fetched on each call.
            return (T) PaymentModule_ProvidePayChannelInfoApiFactory.provide(
                ApplicationComponentImpl.paymentModule(component),
                TopupModule_ProvideDispatcherFactory.provide());
          case 56:
            // The deposit bounty config repository is built directly with the current country
            // value.
            return (T) new DepositBountyConfigRepositoryImpl(
                CountryModule_ProvideCountryFactory.provide(ApplicationComponentImpl.countryModule(component)));
          case 57:
            // The saved card API combines the payment data store, the account helper and the topup
            // dispatcher.
            return (T) PaymentModule_ProvideSavedCardApiFactory.provide(
                ApplicationComponentImpl.paymentModule(component),
                StorageModule_ProvidePaymentDataStoreFactory.provide(ApplicationComponentImpl.storageModule(component)),
                (AccountHelper) ApplicationComponentImpl.accountHelperProvider(component).get(),
                TopupModule_ProvideDispatcherFactory.provide());
          case 58:
            // The decrypt API takes only the payment module and the topup dispatcher.
            return (T) PaymentModule_ProvideDecryptApiFactory.provide(
                ApplicationComponentImpl.paymentModule(component),
                TopupModule_ProvideDispatcherFactory.provide());
          case 59:
            // The channel config API is keyed by the country value from CountryModule.
            return (T) PaymentModule_ProvideChannelConfigApiFactory.provide(
                ApplicationComponentImpl.paymentModule(component),
                CountryModule_ProvideCountryFactory.provide(ApplicationComponentImpl.countryModule(component)));
          case 60:
            // The check-status API also receives the country value, obtained again on each get().
            return (T) PaymentModule_ProvideCheckStatusApiFactory.provide(
                ApplicationComponentImpl.paymentModule(component),
                CountryModule_ProvideCountryFactory.provide(ApplicationComponentImpl.countryModule(component)));
          case 61:
            // The mobile money API is built from paymentModule alone.
            return (T) PaymentModule_ProvideMobileMoneyApiFactory.provide(
                ApplicationComponentImpl.paymentModule(component));
          case 62:
            // Receives two dispatcher sources, the topup dispatcher and a DispatcherProvider,
            // along with the JSON parser and account helper.
            return (T) TopupModule_ProvideBannerRepositoryFactory.provide(
                TopupModule_ProvideDispatcherFactory.provide(),
                (JsonParser) ApplicationComponentImpl.jsonParserProvider(component).get(),
                (AccountHelper) ApplicationComponentImpl.accountHelperProvider(component).get(),
                (DispatcherProvider) ApplicationComponentImpl.dispatchersProvider(component).get());
          case 63:
            // The manual pay channel source shares the pay channel API accessor with case 52 and
            // adds the OTP repository and dispatchers.
            return (T) new ManualPayChannelDataSource(
                ApplicationComponentImpl.payChannelApi(component),
                (OtpRepository) ApplicationComponentImpl.otpRepositoryProvider(component).get(),
                (DispatcherProvider) ApplicationComponentImpl.dispatchersProvider(component).get());
          case 64:
            // OtpRepo is built with the application Context and the dispatcher provider.
            return (T) new OtpRepo(
                dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(ApplicationComponentImpl.hiltModule(component)),
                (DispatcherProvider) ApplicationComponentImpl.dispatchersProvider(component).get());
          case 65:
            // The repository from jalreVanModule depends on the user manager provider.
            return (T) JalreVanModule_ProvideRepositoryFactory.provide(
                ApplicationComponentImpl.jalreVanModule(component),
                (UserManager) ApplicationComponentImpl.userManagerProvider(component).get());
          case 66:
            // The balance helper from jalveDorModule reads the user balance repository; case 67
            // builds a chat credit helper from the user manager instead.
            return (T) JalveDorModule_ProvideBalanceHelperFactory.provide(
                ApplicationComponentImpl.jalveDorModule(component),
                (UserBalanceRepository) ApplicationComponentImpl.userBalanceRepositoryProvider(component).get());
          case 67:
            return (T) ChatCreditModule_ProvideBalanceHelperFactory.provide(
                ApplicationComponentImpl.chatCreditModule(component),
                (UserManager) ApplicationComponentImpl.userManagerProvider(component).get());
          case 68:
            // The cash-out footer depends only on the user info repository.
            return (T) OffersModule_ProvideCashoutFooterFactory.provide(
                (UserInfoRepository) ApplicationComponentImpl.userInfoRepositoryProvider(component).get());
          case 69:
            // The game detail binding depends on the game repository provider.
            return (T) EventDetailModule_ProvideGameDetailFactory.provide(
                ApplicationComponentImpl.eventDetailModule(component),
                (GameRepository) ApplicationComponentImpl.gameRepositoryProvider(component).get());
          case 70:
            // The logout binding is built from authModule alone.
            return (T) AuthModule_ProvideLogoutFactory.provide(
                ApplicationComponentImpl.authModule(component));
          case 71:
            // The inbox messages binding depends on the user manager.
            return (T) InboxModule_ProvideMessagesFactory.provide(
                ApplicationComponentImpl.inboxModule(component),
                (UserManager) ApplicationComponentImpl.userManagerProvider(component).get());
          case 72:
            // The payments binding combines the international API with the BrimeTix repository,
            // both from providers.
            return (T) BrimeTixModule_ProvidePaymentsFactory.provide(
                ApplicationComponentImpl.brimeTixModule(component),
                (InternationalApi) ApplicationComponentImpl.internationalApiProvider(component).get(),
                (BrimeTixRepository) ApplicationComponentImpl.brimeTixRepositoryProvider(component).get());
          case 73:
            // The crypto API is created inline and passed straight to the crypto repository
            // factory.
            return (T) BrimeTixModule_ProvideCryptoRepoFactory.provide(
                ApplicationComponentImpl.brimeTixModule(component),
                BrimeTixModule_ProvideCryptoApiFactory.provide(ApplicationComponentImpl.brimeTixModule(component)));
          case 74:
            // The API client is built from the ApiClientConfig provider, without an ApiModule
            // instance.
            return (T) ApiModule_ProvideClientFactory.provide(
                (ApiClientConfig) ApplicationComponentImpl.apiClientConfigProvider(component).get());
          case 75:
            // The API from torsaVikModule takes no other dependency.
            return (T) TorsaVikModule_ProvideApiFactory.provide(
                ApplicationComponentImpl.torsaVikModule(component));
          case 76:
            // The tracker from trackingModule is separate from the DefaultTracker built in case 9.
            return (T) TrackingModule_ProvideTrackerFactory.provide(
                ApplicationComponentImpl.trackingModule(component));
          case 77:
            // The two-factor repository depends on the user manager provider.
            return (T) TwoFaModule_ProvideRepositoryFactory.provide(
                ApplicationComponentImpl.twoFaModule(component),
                (UserManager) ApplicationComponentImpl.userManagerProvider(component).get());
          case 78:
            // The TV repository receives a TV service from a component accessor.
            return (T) TvModule_ProvideRepositoryFactory.provide(
                ApplicationComponentImpl.tvModule(component),
                ApplicationComponentImpl.tvService(component));
          case 79:
            // The service from jalreVanServiceModule needs the application Context.
            return (T) JalreVanServiceModule_ProvideServiceFactory.provide(
                ApplicationComponentImpl.jalreVanServiceModule(component),
                dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(ApplicationComponentImpl.hiltModule(component)));
          case 80:
            // The sport local data source depends on the user session.
            return (T) SportModule_ProvideLocalDataSourceFactory.provide(
                ApplicationComponentImpl.sportModule(component),
                (UserSession) ApplicationComponentImpl.userSessionProvider(component).get());
          case 81:
            // The avatar repository needs the application Context.
            return (T) ElmeLioModule_ProvideAvatarRepositoryFactory.provide(
                ApplicationComponentImpl.elmeLioModule(component),
                dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(ApplicationComponentImpl.hiltModule(component)));
          case 82:
            // The PIN API is built inline, and the repository also takes the config manager
            // provider.
            return (T) PinModule_ProvideRepositoryFactory.provide(
                ApplicationComponentImpl.pinModule(component),
                PinModule_ProvideApiFactory.provide(ApplicationComponentImpl.pinModule(component)),
                (ConfigManager) ApplicationComponentImpl.configManagerProvider(component).get());
          case 83:
            // The payment config API is keyed by the country value.
            return (T) PaymentModule_ProvidePaymentConfigApiFactory.provide(
                ApplicationComponentImpl.paymentModule(component),
                CountryModule_ProvideCountryFactory.provide(ApplicationComponentImpl.countryModule(component)));
          case 84:
            // The payment local store needs the application Context.
            return (T) PaymentModule_ProvideLocalStoreFactory.provide(
                ApplicationComponentImpl.paymentModule(component),
                dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(ApplicationComponentImpl.hiltModule(component)));
          case 85:
            // ConfigRepository combines the config source and the JSON parser.
            return (T) new ConfigRepository(
                (ConfigSource) ApplicationComponentImpl.configSourceProvider(component).get(),
                (JsonParser) ApplicationComponentImpl.jsonParserProvider(component).get());
          case 86:
            // The payment config repository combines the payment data store, the country value and
            // the JSON parser.
            return (T) PaymentModule_ProvidePaymentConfigRepositoryFactory.provide(
                ApplicationComponentImpl.paymentModule(component),
                StorageModule_ProvidePaymentDataStoreFactory.provide(ApplicationComponentImpl.storageModule(component)),
                CountryModule_ProvideCountryFactory.provide(ApplicationComponentImpl.countryModule(component)),
                (JsonParser) ApplicationComponentImpl.jsonParserProvider(component).get());
          case 87:
            // The banner manager depends on the user manager provider.
            return (T) BannerModule_ProvideBannerManagerFactory.provide(
                ApplicationComponentImpl.bannerModule(component),
                (UserManager) ApplicationComponentImpl.userManagerProvider(component).get());
          case 88:
            // The keys binding from keysModule is derived from the country value.
            return (T) KeysModule_ProvideSpKeysFactory.provide(
                ApplicationComponentImpl.keysModule(component),
                CountryModule_ProvideCountryFactory.provide(ApplicationComponentImpl.countryModule(component)));
          case 89:
            // The data store binding from jalreVanServiceModule wraps the JalreVanDataStore taken
            // from its provider.
            return (T) JalreVanServiceModule_ProvideDataStoreFactory.provide(
                ApplicationComponentImpl.jalreVanServiceModule(component),
                (JalreVanDataStore) ApplicationComponentImpl.jalreVanDataStoreProvider(component).get());
          default:
            // Any id outside 0 through 89 ends here; the thrown AssertionError carries the id.
            throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Component for MessageService. Its only work is injecting the message repository into the
   * service instance handed to inject().
   */
  private static final class MessageServiceComponentImpl extends ServiceComponent {
    private final MessageServiceComponentImpl impl = this;
    private final ApplicationComponentImpl component;

    @CanIgnoreReturnValue
    private MessageService injectMessageService(MessageService instance) {
      // Sets the dependency through MessageServiceMembersInjector, taking the repository from the
      // application provider at injection time.
      MessageServiceMembersInjector.injectDependency(
          instance, (MessageRepository) ApplicationComponentImpl.messageRepositoryProvider(component).get());
      // Returns the same instance passed in, and @CanIgnoreReturnValue lets callers drop it, as
      // inject() does.
      return instance;
    }

    @Override
    public void inject(MessageService service) {
      // Injects the given service in place; nothing is returned.
      injectMessageService(service);
    }

    /**
     * Only the application component is kept; the Service argument is not stored.
     */
    private MessageServiceComponentImpl(ApplicationComponentImpl component, Service service) {
      this.component = component;
    }
  }

  /**
   * Retained-activity component. It owns one memoized ActivityRetainedLifecycle and creates
   * activity builders linked to itself.
   */
  private static final class ActivityRetainedComponentImpl extends ActivityRetainedComponent {
    /**
     * Assigned in initialize() from the constructor, so it is never null once construction
     * finishes.
     */
    private javax.inject.Provider<dagger.hilt.android.ActivityRetainedLifecycle> activityRetainedComponentManagerProvider;
    private final ActivityRetainedComponentImpl activityRetainedCImpl = this;
    private final ApplicationComponentImpl component;

    private void initialize() {
      // DoubleCheck.provider caches the first result, with locking so concurrent first calls still
      // create one lifecycle. Every later get() on this component returns that same object.
      activityRetainedComponentManagerProvider =
          dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(component, activityRetainedCImpl, 0));
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
      // A new builder per call, carrying this component and the application component so every
      // activity component shares them.
      return new ActivityComponentBuilder(component, activityRetainedCImpl);
    }

    @Override
    public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Returns the memoized lifecycle, so all callers on one retained component see the same
      // instance.
      return activityRetainedComponentManagerProvider.get();
    }

    private ActivityRetainedComponentImpl(ApplicationComponentImpl component) {
      this.component = component;
      // The component field is assigned before initialize() because the switching provider created
      // there captures it.
      initialize();
    }

    /**
     * Supports a single binding, id 0, which produces the retained lifecycle.
     */
    private static final class SwitchingProvider<T> implements javax.inject.Provider<T> {
      private final ApplicationComponentImpl component;
      private final ActivityRetainedComponentImpl activityRetainedCImpl;
      private final int id;

      SwitchingProvider(
          ApplicationComponentImpl component,
          ActivityRetainedComponentImpl activityRetainedCImpl,
          int id) {
        this.component = component;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @Override
      public T get() {
        // Any id other than 0 is rejected with AssertionError, since this provider has only one
        // binding.
        if (id != 0) {
          throw new AssertionError(id);
        }
        // Creates a new lifecycle object on each call; reuse comes only from the DoubleCheck
        // wrapper set up in initialize().
        return (T) dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
      }
    }
  }
}
