/*
 * Supplies dependencies to Android services, activities, views and view models through nested
 * components and builders, each holding the application component and, lower down, its parent
 * components. A retained component is built first. Its activityComponentBuilder takes an Activity
 * and builds an ActivityComponentImpl, whose inject overloads route each activity type to a
 * private method that reads ApplicationComponentImpl accessors and passes the values to that
 * type's members-injector setters. View and view-model builders come from the activity component
 * and carry the same parents down. Per component, state is just these references plus providers
 * memoized with dagger.internal.DoubleCheck, and builders need their setters called before build.
 */
package com.elnetia.android;

import account.AccountHelper;
import analytics.AnalyticsTracker;
import android.app.Activity;
import android.app.Service;
import android.view.View;
import torsavik.PellaDexHelper;
import app.bvn.state.BvnStateSource;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.dorrimex.android.sportymedia.ui.SportyMediaActivity;
import com.dorrimex.android.sportymedia.ui.SportyMediaActivityMembersInjector;
import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.activity.ChangeRegionRemoteActivity;
import com.elnetia.android.activity.LanguagePreferenceActivity;
import com.elnetia.android.activity.LanguagePreferenceActivityMembersInjector;
import com.elnetia.android.activity.MultifactorAuthenticationActivity;
import com.elnetia.android.auth.AuthActivity;
import com.elnetia.android.auth.AuthActivity_MembersInjector;
import com.elnetia.android.basepay.TransactionSuccessActivity;
import com.elnetia.android.basepay.ui.CommonDepositActivity;
import com.elnetia.android.basepay.ui.CommonMobileMoneyWithdrawActivity;
import com.elnetia.android.basepay.ui.TzWithdrawActivity;
import com.elnetia.android.firebase.MessageService;
import com.elnetia.android.firebase.MessageServiceMembersInjector;
import com.elnetia.android.game.activity.AccountRequiredActivity;
import com.elnetia.android.game.activity.BaseGameActivity_MembersInjector;
import com.elnetia.android.game.activity.LobbyDummyActivity_MembersInjector;
import com.elnetia.android.game.activity.RouterActivity_MembersInjector;
import com.elnetia.android.game.activity.SportyGameLobbyDummyActivity;
import com.elnetia.android.game.activity.SportyGameRouterActivity;
import com.elnetia.android.ghpay.GhDepositActivity;
import com.elnetia.android.brimetix.payluqa.BoletoDownloadActivity;
import com.elnetia.android.brimetix.velrivio.VelriVioSuccessActivity;
import com.elnetia.android.home.MainActivity;
import com.elnetia.android.home.MainActivityMembersInjector;
import com.elnetia.android.home.RestrictionActivity;
import com.elnetia.android.home.SplashActivity;
import com.elnetia.android.home.SplashActivityMembersInjector;
import com.elnetia.android.galvovio.GalvoVioActivity;
import com.elnetia.android.payment.transaction.presentation.activity.TxSuccessActivity;
import com.elnetia.android.payment.transaction.presentation.activity.TxSuccessActivity_MembersInjector;
import com.elnetia.android.payment.withdraw.presentation.activity.WithdrawKycAgentActivity;
import com.elnetia.android.payment.withdraw.presentation.activity.WithdrawKycAgentActivity_MembersInjector;
import com.elnetia.android.service.ImageService;
import com.elnetia.android.service.ReportHelperService;
import com.elnetia.android.settings.SettingsActivity;
import com.elnetia.android.settings.SettingsActivityInjector;
import com.elnetia.android.melvario.VerifyResetPinActivity;
import com.elnetia.android.melvario.WithdrawalPinActivity;
import com.elnetia.android.transaction.ui.txlist.TxListActivity;
import com.elnetia.android.user.ChangeUserInfoActivity;
import com.elnetia.android.user.ProfileActivity;
import com.elnetia.android.user.ProfileActivityMembersInjector;
import com.elnetia.android.user.avatar.ChangeAvatarActivity;
import com.elnetia.android.user.verifiedinfo.VerifiedInfoActivity;
import com.elnetia.feature.message.MessageActivity;
import com.elnetia.plugin.common.gift.GiftsActivity;
import com.elnetia.plugin.torsavik.activities.DraveNorDetailActivity;
import com.elnetia.plugin.torsavik.activities.BetsResultActivity;
import com.elnetia.plugin.torsavik.activities.InstantJalvedorActivity;
import com.elnetia.plugin.torsavik.activities.TorsaVikActivity;
import com.elnetia.plugin.torsavik.activities.TorsaVikBaseActivity;
import com.elnetia.plugin.torsavik.activities.TorsaVikBaseMembersInjector;
import com.elnetia.plugin.torsavik.activities.TorsaVikMembersInjector;
import com.elnetia.plugin.torsavik.activities.LiveScoreActivity;
import com.elnetia.plugin.torsavik.activities.LiveScoreMembersInjector;
import com.elnetia.plugin.torsavik.activities.MatchEventActivity;
import com.elnetia.plugin.torsavik.activities.MatchEventDetailActivity;
import com.elnetia.plugin.torsavik.activities.OpenBetsActivity;
import com.elnetia.plugin.elmelio.activities.LiveMivoRioActivity;
import com.elnetia.plugin.elmelio.activities.MivoRioActivity;
import com.elnetia.plugin.elmelio.activities.PreMatchEventActivity;
import com.elnetia.plugin.elmelio.activities.PreMatchEventActivity_MembersInjector;
import com.elnetia.plugin.elmelio.activities.TransactionHistoryActivity;
import com.elnetia.plugin.elmelio.jalvedor.widget.JalvedorActivity;
import com.elnetia.plugin.elmelio.live.livepage.LivePageActivity;
import com.elnetia.plugin.elmelio.live.livetournament.LiveTournamentActivity;
import com.elnetia.plugin.elmelio.search.SearchActivity;
import com.elnetia.plugin.sportydesk.activities.SportyDeskActivity;
import com.elnetia.plugin.sportydesk.activities.SportyDeskActivityMembersInjector;
import components.AppActivityComponent;
import components.AppActivityRetainedComponent;
import components.AppServiceComponent;
import components.AppViewComponent;
import components.AppViewModelComponent;
import app.country.CountryInfo;
import app.datastore.PreferenceDataStore;
import app.gift.navigation.GiftNavigator;
import app.torsavik.TorsaVikApi;
import app.torsavik.storage.TorsaVikStorage;
import app.language.LanguagePreferences;
import lobby.LobbyAgent;
import localevents.LocalEvents;
import app.data.lookup.Lookup;
import app.favorite.notification.MessageRepository;
import app.permission.PermissionHelper;
import routing.RouteFactory;
import app.api2.SportySimApiService;
import app.di.StakeFactory;

/**
 * Holds the component and builder classes as private static nested types, so none of them captures
 * an outer instance. Each parent component a nested class needs is handed over explicitly through
 * its constructor and kept in a field.
 */
public final class DaggerAppComponent {

    /**
     * Injects MessageService instances. The public inject method is its entry point, and
     * injectMessageService does the work.
     */
    private static final class ServiceComponentImpl extends AppServiceComponent {
        private final ServiceComponentImpl serviceComponentImpl = this;

        /**
         * The only parent kept. The MessageRepository is looked up through it at each injection,
         * not at construction, so building this component does not touch that provider.
         */
        private final ApplicationComponentImpl applicationComponentImpl;

        private ServiceComponentImpl(ApplicationComponentImpl applicationComponentImpl, Service service) {
            this.applicationComponentImpl = applicationComponentImpl;
        }

        @CanIgnoreReturnValue
        private MessageService injectMessageService(MessageService instance) {
            // The accessor takes the application component as an argument, and get() is called on
            // every injection, so whether two services share one repository is decided by that
            // provider, not here.
            MessageServiceMembersInjector.injectDependency(instance,
                    (MessageRepository) ApplicationComponentImpl.messageRepositoryProvider(applicationComponentImpl).get());
            return instance;
        }

        @Override
        public void inject(MessageService service) {
            injectMessageService(service);
        }
    }

    /**
     * Collects the View for a view component together with the three enclosing components, then
     * builds a ViewComponentImpl bound to all of them. Each builder is tied to one activity
     * component, because it is created by that component's viewComponentBuilder.
     */
    private static final class ViewComponentBuilder implements dagger.hilt.android.internal.builders.ViewComponentBuilder {
        private final ApplicationComponentImpl applicationComponentImpl;

        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        private final ActivityComponentImpl activityComponentImpl;

        /**
         * Null until view(...) runs. build rejects a builder whose view was never set.
         */
        private View view;

        /**
         * All three parents are fixed here and cannot change afterwards. Only the View is supplied
         * later through the setter.
         */
        private ViewComponentBuilder(ApplicationComponentImpl applicationComponentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl,
                ActivityComponentImpl activityComponentImpl) {
            this.applicationComponentImpl = applicationComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.activityComponentImpl = activityComponentImpl;
        }

        @Override
        public ViewComponentBuilder view(View view) {
            // Only the value returned from dagger.internal.Preconditions.checkNotNull is stored. A second call to a replaces the
            // earlier view, and the last one set is what build uses.
            this.view = dagger.internal.Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public AppViewComponent build() {
            // The view goes through dagger.internal.Preconditions.checkBuilderRequirement together with View.class before the component is
            // created, so call a before build.
            dagger.internal.Preconditions.checkBuilderRequirement(view, View.class);
            // Each build makes a new ViewComponentImpl. The builder keeps its view afterwards, so
            // calling build twice yields two components over the same View.
            return new ViewComponentImpl(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, view);
        }
    }

    /**
     * Collects the SavedStateHandle and ViewModelLifecycle for one view model and builds a
     * ViewModelComponentImpl tied to the application and retained components. No activity
     * component sits in between, so view-model scope hangs directly off the retained component.
     */
    private static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
        private final ApplicationComponentImpl applicationComponentImpl;

        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        /**
         * Holds the SavedStateHandle. It stays null until savedStateHandle(...) is called.
         */
        private androidx.lifecycle.SavedStateHandle owner;

        /**
         * Holds the ViewModelLifecycle. It stays null until viewModelLifecycle(...) is called.
         */
        private dagger.hilt.android.ViewModelLifecycle savedStateRegistryHolder;

        private ViewModelComponentBuilder(ApplicationComponentImpl applicationComponentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl) {
            this.applicationComponentImpl = applicationComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(androidx.lifecycle.SavedStateHandle owner) {
            // dagger.internal.Preconditions.checkNotNull throws NullPointerException on a null
            // argument, so a null handle fails here at the setter rather than later in build.
            this.owner = dagger.internal.Preconditions.checkNotNull(owner);
            return this;
        }

        @Override
        public AppViewModelComponent build() {
            // Both fields go through dagger.internal.Preconditions.checkBuilderRequirement before the component is built. Call b and a before
            // build, in either order.
            dagger.internal.Preconditions.checkBuilderRequirement(owner, androidx.lifecycle.SavedStateHandle.class);
            dagger.internal.Preconditions.checkBuilderRequirement(savedStateRegistryHolder, dagger.hilt.android.ViewModelLifecycle.class);
            // owner is checked before savedStateRegistryHolder, so when both are unset the
            // IllegalStateException reports SavedStateHandle as the missing value. Once both
            // checks pass, the two values go straight into the new component.
            return new ViewModelComponentImpl(applicationComponentImpl, activityRetainedComponentImpl, owner, savedStateRegistryHolder);
        }

        @Override
        public ViewModelComponentBuilder viewModelLifecycle(dagger.hilt.android.ViewModelLifecycle savedStateRegistryHolder) {
            // Rejects null the same way as savedStateHandle. Returning this lets the two setters
            // chain in either order before build.
            this.savedStateRegistryHolder = dagger.internal.Preconditions.checkNotNull(savedStateRegistryHolder);
            return this;
        }
    }

    /**
     * Builds a fresh ActivityRetainedComponentImpl from the application component alone. It has no
     * setters, so build has no requirement check that could fail.
     */
    private static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
        private final ApplicationComponentImpl applicationComponentImpl;

        private ActivityRetainedComponentBuilder(ApplicationComponentImpl applicationComponentImpl) {
            this.applicationComponentImpl = applicationComponentImpl;
        }

        /**
         * Every call returns a distinct retained component, each with its own memoized lifecycle.
         */
        @Override
        public AppActivityRetainedComponent build() {
            return new ActivityRetainedComponentImpl(applicationComponentImpl);
        }
    }

    /**
     * Sits between the application component and the activity components. It owns one memoized
     * ActivityRetainedLifecycle and hands out activity-component builders that all share this
     * instance as their parent.
     */
    private static final class ActivityRetainedComponentImpl extends AppActivityRetainedComponent {
        private final ApplicationComponentImpl applicationComponentImpl;

        /**
         * Set by the field initializer, which runs before the constructor body. The reference is
         * therefore already this when initialize() passes it to SwitchingProvider.
         */
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;

        /**
         * Assigned once, in initialize(), and null before that. The constructor calls initialize
         * before returning, so no caller can see the null value.
         */
        private javax.inject.Provider<dagger.hilt.android.ActivityRetainedLifecycle> activityRetainedLifecycleProvider;

        private ActivityRetainedComponentImpl(ApplicationComponentImpl applicationComponentImpl) {
            this.applicationComponentImpl = applicationComponentImpl;

            // Called after applicationComponentImpl is assigned. Moving it above that line would
            // hand SwitchingProvider a null application component.
            initialize();
        }

        @Override
        public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // Because the provider is wrapped in DoubleCheck, the first call creates the lifecycle
            // and later calls return that same object. All activity components built from this
            // retained component therefore see one lifecycle.
            return activityRetainedLifecycleProvider.get();
        }

        @Override
        public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
            // Makes a new builder on every call, each pointing at this retained component. For
            // example, two activity components built this way share one retained lifecycle but
            // keep separate activity-scoped providers.
            return new ActivityComponentBuilder(applicationComponentImpl, activityRetainedComponentImpl);
        }

        /**
         * A single Provider class that chooses what to build by an integer id fixed at
         * construction, instead of one class per binding.
         */
        private static final class SwitchingProvider<T> implements javax.inject.Provider<T> {
            private final ApplicationComponentImpl applicationComponentImpl;

            private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

            /**
             * Selects the branch taken in get(). This switch handles only 0.
             */
            private final int id;

            SwitchingProvider(ApplicationComponentImpl applicationComponentImpl,
                    ActivityRetainedComponentImpl activityRetainedComponentImpl, 
                    int id) {
                this.applicationComponentImpl = applicationComponentImpl;
                this.activityRetainedComponentImpl = activityRetainedComponentImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // For id 0 the lifecycle comes from the Hilt lifecycle module's factory. The
                // unchecked cast holds only because initialize pairs id 0 with T set to
                // ActivityRetainedLifecycle.
                switch (id) {
                    case 0:
                    return (T) dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

                    // Any other id throws AssertionError carrying the id, so a wrong id fails on
                    // the first get() instead of returning a value of the wrong type.
                    default: throw new AssertionError(id);
                }
            }
        }

        private void initialize() {
            // The only place the lifecycle provider is assigned. It wraps the id-0
            // SwitchingProvider through dagger.internal.DoubleCheck.provider.
            this.activityRetainedLifecycleProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<dagger.hilt.android.ActivityRetainedLifecycle>(applicationComponentImpl, activityRetainedComponentImpl, 0));
        }
    }

    /**
     * Collects the Activity for one activity component. The retained component's
     * activityComponentBuilder makes a new builder on each call.
     */
    private static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
        private final ApplicationComponentImpl applicationComponentImpl;

        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        /**
         * Null until activity(...) is called. build checks it before creating the component.
         */
        private Activity activity;

        private ActivityComponentBuilder(ApplicationComponentImpl applicationComponentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl) {
            this.applicationComponentImpl = applicationComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        }

        @Override
        public ActivityComponentBuilder activity(Activity activity) {
            // A null activity throws NullPointerException here. A second call replaces the
            // previously set activity.
            this.activity = dagger.internal.Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public AppActivityComponent build() {
            // The activity set through a goes through dagger.internal.Preconditions.checkBuilderRequirement with Activity.class first, so call
            // a before build.
            dagger.internal.Preconditions.checkBuilderRequirement(activity, Activity.class);
            // The activity is handed to the new component's constructor, which passes it on to
            // initialize.
            return new ActivityComponentImpl(applicationComponentImpl, activityRetainedComponentImpl, activity);
        }
    }

    /**
     * Per-activity component. It memoizes one PermissionHelper, routes each activity type's inject
     * overload to a private method, and supplies view and view-model builders tied to itself and
     * its parents. Most dependencies are read from ApplicationComponentImpl accessors at injection
     * time rather than held here.
     */
    private static final class ActivityComponentImpl extends AppActivityComponent {
        /**
         * Null until initialize runs inside the constructor. From then on it returns one
         * PermissionHelper for as long as this component lives.
         */
        private javax.inject.Provider<PermissionHelper> factoryProvider;

        /**
         * Initialized before the constructor body runs, so initialize can already pass this
         * component to ActivitySwitchingProvider.
         */
        private final ActivityComponentImpl activityComponentImpl = this;

        private final ApplicationComponentImpl applicationComponentImpl;

        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        private ActivityComponentImpl(ApplicationComponentImpl applicationComponentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl, Activity activityParam) {
            this.applicationComponentImpl = applicationComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            // Runs last, once both parent references are set, because the provider created inside
            // captures them.
            initialize(activityParam);
        }

        /**
         * Id-dispatching Provider for activity-scoped bindings. Like the retained
         * SwitchingProvider, it fixes the id at construction and switches on it in get().
         */
        private static final class ActivitySwitchingProvider<T> implements javax.inject.Provider<T> {
            private final ApplicationComponentImpl applicationComponentImpl;

            private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

            private final ActivityComponentImpl activityComponentImpl;

            /**
             * Only 0 is handled, and it yields a PermissionHelper.
             */
            private final int id;

            ActivitySwitchingProvider(ApplicationComponentImpl applicationComponentImpl,
                    ActivityRetainedComponentImpl activityRetainedComponentImpl,
                    ActivityComponentImpl activityComponentImpl, 
                    int id) {
                this.applicationComponentImpl = applicationComponentImpl;
                this.activityRetainedComponentImpl = activityRetainedComponentImpl;
                this.activityComponentImpl = activityComponentImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                switch (id) {
                    case 0:
                    // Each get() on this provider itself runs the constructor again. Any reuse of
                    // one PermissionHelper across calls depends on the dagger.internal.DoubleCheck.provider wrapper applied in
                    // initialize.
                    return (T) new PermissionHelper();

                    // Any id other than 0 throws AssertionError with the id as its message.
                    default: throw new AssertionError(id);
                }
            }
        }

        /**
         * The TorsaVikBaseMembersInjector steps run before the TorsaVikMembersInjector steps.
         * Where both set a navigator and a bet config, the later TorsaVikMembersInjector calls
         * are the last writes.
         */
        @CanIgnoreReturnValue
        private TorsaVikActivity injectTorsaVikActivity(TorsaVikActivity instance) {
            // Each step calls its application accessor and get() on the spot, so every injection
            // reads the providers afresh. The casts fit each provider's value to the parameter
            // type of the matching setter.
            TorsaVikBaseMembersInjector
                    .injectAccessTokenService(instance, (TorsaVikApi) ApplicationComponentImpl.torsaVikApiProvider(applicationComponentImpl).get());
            TorsaVikBaseMembersInjector
                    .injectSessionManager(instance, (TorsaVikStorage) ApplicationComponentImpl.torsaVikStorageProvider(applicationComponentImpl).get());
            TorsaVikBaseMembersInjector
                    .injectAccountManager(instance, (AccountHelper) ApplicationComponentImpl.accountHelperProvider(applicationComponentImpl).get());
            TorsaVikBaseMembersInjector.injectImageService(instance, (ImageService) ApplicationComponentImpl.imageServiceProvider(applicationComponentImpl).get());
            TorsaVikBaseMembersInjector.injectNavigator(instance, (GiftNavigator) ApplicationComponentImpl.giftNavigatorProvider(applicationComponentImpl).get());
            TorsaVikBaseMembersInjector.injectBetRepository(instance, (PellaDexHelper) ApplicationComponentImpl.pellaDexHelperProvider(applicationComponentImpl).get());
            // provideStake receives the stake provider itself, not a value taken from it, so
            // StakeFactory decides when get() is called.
            TorsaVikBaseMembersInjector
                    .injectBetConfig(instance, StakeFactory.provideStake(ApplicationComponentImpl.stakeProvider(applicationComponentImpl)));
            // From here on the steps are specific to TorsaVikActivity and come after all the
            // base-class steps above.
            TorsaVikMembersInjector.injectNavigator(instance, (GiftNavigator) ApplicationComponentImpl.giftNavigatorProvider(applicationComponentImpl).get());
            // The bet-helper slot receives whatever imagePrefetcher(applicationComponentImpl)
            // returns, with no provider get() in between.
            TorsaVikMembersInjector.injectBetHelper(instance, ApplicationComponentImpl.imagePrefetcher(applicationComponentImpl));
            // provideStake is called a second time here rather than reusing the base step's value.
            // Whether the two bet-config writes receive the same object therefore depends on
            // StakeFactory and the stake provider.
            TorsaVikMembersInjector
                    .injectBetConfig(instance, StakeFactory.provideStake(ApplicationComponentImpl.stakeProvider(applicationComponentImpl)));
            return instance;
        }

        /**
         * The same seven base steps appear in every instant-win injector here: TorsaVik, Base,
         * LiveScore, MatchEvent, MatchEventDetail and OpenBets. If TorsaVikBaseMembersInjector
         * gains a member, every one of these methods needs the matching step.
         */
        @CanIgnoreReturnValue
        private TorsaVikBaseActivity injectTorsaVikBaseActivity(TorsaVikBaseActivity instance) {
            TorsaVikBaseMembersInjector
                    .injectAccessTokenService(instance, (TorsaVikApi) ApplicationComponentImpl.torsaVikApiProvider(applicationComponentImpl).get());
            TorsaVikBaseMembersInjector
                    .injectSessionManager(instance, (TorsaVikStorage) ApplicationComponentImpl.torsaVikStorageProvider(applicationComponentImpl).get());
            TorsaVikBaseMembersInjector
                    .injectAccountManager(instance, (AccountHelper) ApplicationComponentImpl.accountHelperProvider(applicationComponentImpl).get());
            TorsaVikBaseMembersInjector.injectImageService(instance, (ImageService) ApplicationComponentImpl.imageServiceProvider(applicationComponentImpl).get());
            TorsaVikBaseMembersInjector.injectNavigator(instance, (GiftNavigator) ApplicationComponentImpl.giftNavigatorProvider(applicationComponentImpl).get());
            TorsaVikBaseMembersInjector.injectBetRepository(instance, (PellaDexHelper) ApplicationComponentImpl.pellaDexHelperProvider(applicationComponentImpl).get());
            TorsaVikBaseMembersInjector
                    .injectBetConfig(instance, StakeFactory.provideStake(ApplicationComponentImpl.stakeProvider(applicationComponentImpl)));
            return instance;
        }

        /**
         * Sets only the language preferences, taken from the same application accessor that
         * MainActivity and ProfileActivity read.
         */
        @CanIgnoreReturnValue
        private LanguagePreferenceActivity injectLanguagePreferenceActivity(
                LanguagePreferenceActivity instance) {
            LanguagePreferenceActivityMembersInjector
                    .injectPreferences(instance, (LanguagePreferences) ApplicationComponentImpl.languagePreferencesProvider(applicationComponentImpl).get());
            return instance;
        }

        /**
         * Runs the seven base steps first, then two LiveScore-specific steps, so the LiveScore
         * setters are the last writes.
         */
        @CanIgnoreReturnValue
        private LiveScoreActivity injectLiveScoreActivity(LiveScoreActivity instance) {
            TorsaVikBaseMembersInjector
                    .injectAccessTokenService(instance, (TorsaVikApi) ApplicationComponentImpl.torsaVikApiProvider(applicationComponentImpl).get());
            TorsaVikBaseMembersInjector
                    .injectSessionManager(instance, (TorsaVikStorage) ApplicationComponentImpl.torsaVikStorageProvider(applicationComponentImpl).get());
            TorsaVikBaseMembersInjector
                    .injectAccountManager(instance, (AccountHelper) ApplicationComponentImpl.accountHelperProvider(applicationComponentImpl).get());
            TorsaVikBaseMembersInjector.injectImageService(instance, (ImageService) ApplicationComponentImpl.imageServiceProvider(applicationComponentImpl).get());
            TorsaVikBaseMembersInjector.injectNavigator(instance, (GiftNavigator) ApplicationComponentImpl.giftNavigatorProvider(applicationComponentImpl).get());
            TorsaVikBaseMembersInjector.injectBetRepository(instance, (PellaDexHelper) ApplicationComponentImpl.pellaDexHelperProvider(applicationComponentImpl).get());
            TorsaVikBaseMembersInjector
                    .injectBetConfig(instance, StakeFactory.provideStake(ApplicationComponentImpl.stakeProvider(applicationComponentImpl)));
            // As in injectTorsaVikActivity, the bet helper is the imagePrefetcher result, passed
            // without a provider.
            LiveScoreMembersInjector.injectBetHelper(instance, ApplicationComponentImpl.imagePrefetcher(applicationComponentImpl));
            // AccountHelper is fetched again after the base step has already set one. Both values
            // come from separate get() calls on one accessor, and this LiveScore setter is the
            // later write.
            LiveScoreMembersInjector.injectAccountManager(instance, (AccountHelper) ApplicationComponentImpl.accountHelperProvider(applicationComponentImpl).get());
            return instance;
        }

        /**
         * MainActivity receives five dependencies. Four come from application accessors, and one
         * is built locally by analyticsTracker().
         */
        @CanIgnoreReturnValue
        private MainActivity injectMainActivity(MainActivity instance) {
            // analyticsTracker() makes a new AnalyticsTracker on every call, so each MainActivity
            // injection gets its own tracker instance.
            MainActivityMembersInjector.injectQuaternaryDependency(instance, analyticsTracker());
            MainActivityMembersInjector
                    .injectPrimaryDependency(instance, (LanguagePreferences) ApplicationComponentImpl.languagePreferencesProvider(applicationComponentImpl).get());
            MainActivityMembersInjector.injectReportHelper(instance, (ReportHelperService) ApplicationComponentImpl.reportHelperServiceProvider(applicationComponentImpl).get());
            MainActivityMembersInjector.injectTertiaryDependency(instance, (Lookup) ApplicationComponentImpl.lookupProvider(applicationComponentImpl).get());
            MainActivityMembersInjector
                    .injectSecondaryDependency(instance, (PreferenceDataStore) ApplicationComponentImpl.preferenceDataStoreProvider(applicationComponentImpl).get());
            return instance;
        }

        /**
         * Ends right after the base steps. No MatchEventActivity-specific injector is called.
         */
        @CanIgnoreReturnValue
        private MatchEventActivity injectMatchEventActivity(MatchEventActivity instance) {
            TorsaVikBaseMembersInjector
                    .injectAccessTokenService(instance, (TorsaVikApi) ApplicationComponentImpl.torsaVikApiProvider(applicationComponentImpl).get());
            TorsaVikBaseMembersInjector
                    .injectSessionManager(instance, (TorsaVikStorage) ApplicationComponentImpl.torsaVikStorageProvider(applicationComponentImpl).get());
            TorsaVikBaseMembersInjector
                    .injectAccountManager(instance, (AccountHelper) ApplicationComponentImpl.accountHelperProvider(applicationComponentImpl).get());
            TorsaVikBaseMembersInjector.injectImageService(instance, (ImageService) ApplicationComponentImpl.imageServiceProvider(applicationComponentImpl).get());
            TorsaVikBaseMembersInjector.injectNavigator(instance, (GiftNavigator) ApplicationComponentImpl.giftNavigatorProvider(applicationComponentImpl).get());
            TorsaVikBaseMembersInjector.injectBetRepository(instance, (PellaDexHelper) ApplicationComponentImpl.pellaDexHelperProvider(applicationComponentImpl).get());
            TorsaVikBaseMembersInjector
                    .injectBetConfig(instance, StakeFactory.provideStake(ApplicationComponentImpl.stakeProvider(applicationComponentImpl)));
            return instance;
        }

        /**
         * Also ends after the base steps, with no MatchEventDetailActivity-specific setter.
         */
        @CanIgnoreReturnValue
        private MatchEventDetailActivity injectMatchEventDetailActivity(
                MatchEventDetailActivity instance) {
            TorsaVikBaseMembersInjector
                    .injectAccessTokenService(instance, (TorsaVikApi) ApplicationComponentImpl.torsaVikApiProvider(applicationComponentImpl).get());
            TorsaVikBaseMembersInjector
                    .injectSessionManager(instance, (TorsaVikStorage) ApplicationComponentImpl.torsaVikStorageProvider(applicationComponentImpl).get());
            TorsaVikBaseMembersInjector
                    .injectAccountManager(instance, (AccountHelper) ApplicationComponentImpl.accountHelperProvider(applicationComponentImpl).get());
            TorsaVikBaseMembersInjector.injectImageService(instance, (ImageService) ApplicationComponentImpl.imageServiceProvider(applicationComponentImpl).get());
            TorsaVikBaseMembersInjector.injectNavigator(instance, (GiftNavigator) ApplicationComponentImpl.giftNavigatorProvider(applicationComponentImpl).get());
            TorsaVikBaseMembersInjector.injectBetRepository(instance, (PellaDexHelper) ApplicationComponentImpl.pellaDexHelperProvider(applicationComponentImpl).get());
            TorsaVikBaseMembersInjector
                    .injectBetConfig(instance, StakeFactory.provideStake(ApplicationComponentImpl.stakeProvider(applicationComponentImpl)));
            return instance;
        }

        /**
         * Same base-only sequence. OpenBetsActivity gets no setter of its own here.
         */
        @CanIgnoreReturnValue
        private OpenBetsActivity injectOpenBetsActivity(OpenBetsActivity instance) {
            TorsaVikBaseMembersInjector
                    .injectAccessTokenService(instance, (TorsaVikApi) ApplicationComponentImpl.torsaVikApiProvider(applicationComponentImpl).get());
            TorsaVikBaseMembersInjector
                    .injectSessionManager(instance, (TorsaVikStorage) ApplicationComponentImpl.torsaVikStorageProvider(applicationComponentImpl).get());
            TorsaVikBaseMembersInjector
                    .injectAccountManager(instance, (AccountHelper) ApplicationComponentImpl.accountHelperProvider(applicationComponentImpl).get());
            TorsaVikBaseMembersInjector.injectImageService(instance, (ImageService) ApplicationComponentImpl.imageServiceProvider(applicationComponentImpl).get());
            TorsaVikBaseMembersInjector.injectNavigator(instance, (GiftNavigator) ApplicationComponentImpl.giftNavigatorProvider(applicationComponentImpl).get());
            TorsaVikBaseMembersInjector.injectBetRepository(instance, (PellaDexHelper) ApplicationComponentImpl.pellaDexHelperProvider(applicationComponentImpl).get());
            TorsaVikBaseMembersInjector
                    .injectBetConfig(instance, StakeFactory.provideStake(ApplicationComponentImpl.stakeProvider(applicationComponentImpl)));
            return instance;
        }

        /**
         * Two steps. The slot named tracker receives the AccountHelper, and the report helper
         * comes from the accessor that MainActivity, SplashActivity, SportyDeskActivity and
         * SportyMediaActivity also use.
         */
        @CanIgnoreReturnValue
        private PreMatchEventActivity injectPreMatchEventActivity(PreMatchEventActivity instance) {
            PreMatchEventActivity_MembersInjector.injectTracker(instance, (AccountHelper) ApplicationComponentImpl.accountHelperProvider(applicationComponentImpl).get());
            PreMatchEventActivity_MembersInjector
                    .injectReportHelper(instance, (ReportHelperService) ApplicationComponentImpl.reportHelperServiceProvider(applicationComponentImpl).get());
            return instance;
        }

        /**
         * The only dependency set is LanguagePreferences.
         */
        @CanIgnoreReturnValue
        private ProfileActivity injectProfileActivity(ProfileActivity instance) {
            ProfileActivityMembersInjector.injectDependency(instance, (LanguagePreferences) ApplicationComponentImpl.languagePreferencesProvider(applicationComponentImpl).get());
            return instance;
        }

        /**
         * The setter named injectViewModelFactory receives the PreferenceDataStore from the
         * application accessor, the same one MainActivity reads for its secondary dependency.
         */
        @CanIgnoreReturnValue
        private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
            SettingsActivityInjector.injectViewModelFactory(instance, (PreferenceDataStore) ApplicationComponentImpl.preferenceDataStoreProvider(applicationComponentImpl).get());
            return instance;
        }

        /**
         * The one injector here that reads an activity-scoped provider. Its other three values
         * come from the application component.
         */
        @CanIgnoreReturnValue
        private SplashActivity injectSplashActivity(SplashActivity instance) {
            SplashActivityMembersInjector.injectImageService(instance, (ImageService) ApplicationComponentImpl.imageServiceProvider(applicationComponentImpl).get());
            SplashActivityMembersInjector
                    .injectReportHelper(instance, (ReportHelperService) ApplicationComponentImpl.reportHelperServiceProvider(applicationComponentImpl).get());
            SplashActivityMembersInjector.injectSecondaryService(instance, (BvnStateSource) ApplicationComponentImpl.bvnStateSourceProvider(applicationComponentImpl).get());
            // factoryProvider is wrapped in DoubleCheck, so repeated Splash injections on one
            // activity component share one PermissionHelper, while a new activity component
            // creates a new one. It is non-null here because initialize ran in the constructor.
            SplashActivityMembersInjector.injectTertiaryService(instance, factoryProvider.get());
            return instance;
        }

        /**
         * Only the report helper is set.
         */
        @CanIgnoreReturnValue
        private SportyDeskActivity injectSportyDeskActivity(SportyDeskActivity instance) {
            SportyDeskActivityMembersInjector.injectReportHelper(
                    instance, (ReportHelperService) ApplicationComponentImpl.reportHelperServiceProvider(applicationComponentImpl).get());
            return instance;
        }

        /**
         * One setter from LobbyDummyActivity_MembersInjector, supplied with the LobbyAgent.
         */
        @CanIgnoreReturnValue
        private SportyGameLobbyDummyActivity injectSportyGameLobbyDummyActivity(
                SportyGameLobbyDummyActivity instance) {
            LobbyDummyActivity_MembersInjector.setDependency(instance, (LobbyAgent) ApplicationComponentImpl.lobbyAgentProvider(applicationComponentImpl).get());
            return instance;
        }

        /**
         * The base game step runs first, then the router step. AccountRequiredActivity gets only
         * the first of these.
         */
        @CanIgnoreReturnValue
        private SportyGameRouterActivity injectSportyGameRouterActivity(
                SportyGameRouterActivity instance) {
            BaseGameActivity_MembersInjector.setDependency(instance, (AccountHelper) ApplicationComponentImpl.accountHelperProvider(applicationComponentImpl).get());
            RouterActivity_MembersInjector.setDependency(instance, (LobbyAgent) ApplicationComponentImpl.lobbyAgentProvider(applicationComponentImpl).get());
            return instance;
        }

        /**
         * Like SportyDeskActivity, this sets only a ReportHelperService, here through the setter
         * named injectReportHelperService.
         */
        @CanIgnoreReturnValue
        private SportyMediaActivity injectSportyMediaActivity(SportyMediaActivity instance) {
            SportyMediaActivityMembersInjector
                    .injectReportHelperService(instance, (ReportHelperService) ApplicationComponentImpl.reportHelperServiceProvider(applicationComponentImpl).get());
            return instance;
        }

        /**
         * Three application-level values are set: image service, route factory and country info,
         * each read once per injection.
         */
        @CanIgnoreReturnValue
        private TxSuccessActivity injectTxSuccessActivity(TxSuccessActivity instance) {
            TxSuccessActivity_MembersInjector.injectImageService(instance,
                    (ImageService) ApplicationComponentImpl.imageServiceProvider(applicationComponentImpl).get());
            TxSuccessActivity_MembersInjector.injectRouteFactory(instance, (RouteFactory) ApplicationComponentImpl.routeFactoryProvider(applicationComponentImpl).get());
            TxSuccessActivity_MembersInjector.injectCountryInfo(instance, (CountryInfo) ApplicationComponentImpl.countryInfoProvider(applicationComponentImpl).get());
            return instance;
        }

        /**
         * Only the AccountHelper is set.
         */
        @CanIgnoreReturnValue
        private WithdrawKycAgentActivity injectWithdrawKycAgentActivity(
                WithdrawKycAgentActivity instance) {
            WithdrawKycAgentActivity_MembersInjector.injectAccountHelper(instance, (AccountHelper) ApplicationComponentImpl.accountHelperProvider(applicationComponentImpl).get());
            return instance;
        }

        /**
         * Nothing is cached. Each call constructs a tracker with the SportySimApiService returned
         * by the application accessor at that moment.
         */
        private AnalyticsTracker analyticsTracker() {
            return new AnalyticsTracker((SportySimApiService) ApplicationComponentImpl.sportySimApiServiceProvider(applicationComponentImpl).get());
        }

        /**
         * Sets up the only activity-scoped provider. It wraps id 0 of ActivitySwitchingProvider
         * through dagger.internal.DoubleCheck.provider, and injectSplashActivity depends on it.
         */
        private void initialize(final Activity activityParam) {
            this.factoryProvider = dagger.internal.DoubleCheck.provider(new ActivitySwitchingProvider<PermissionHelper>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, 0));
        }

        /**
         * LocalEvents is the single value set.
         */
        @CanIgnoreReturnValue
        private AuthActivity injectAuthActivity(AuthActivity instance) {
            AuthActivity_MembersInjector.injectLocalEvents(instance, (LocalEvents) ApplicationComponentImpl.localEventsProvider(applicationComponentImpl).get());
            return instance;
        }

        /**
         * Receives only the BaseGameActivity step, the same one SportyGameRouterActivity runs
         * before its router step.
         */
        @CanIgnoreReturnValue
        private AccountRequiredActivity injectAccountRequiredActivity(AccountRequiredActivity instance) {
            BaseGameActivity_MembersInjector.setDependency(instance, (AccountHelper) ApplicationComponentImpl.accountHelperProvider(applicationComponentImpl).get());
            return instance;
        }

        /**
         * Each call returns a new ViewComponentBuilder holding this activity component and both
         * parents, so any view component built from it resolves through this activity's scope.
         */
        @Override
        public dagger.hilt.android.internal.builders.ViewComponentBuilder viewComponentBuilder() {
            return new ViewComponentBuilder(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl);
        }

        /**
         * Goes to injectTorsaVikActivity, which repeats the base steps itself instead of calling
         * injectTorsaVikBaseActivity.
         */
        @Override
        public void inject(TorsaVikActivity activity) {
            injectTorsaVikActivity(activity);
        }

        /**
         * This overload returns at once, as do the other inject overloads with empty bodies. An
         * activity of such a type is accepted, but this component sets none of its members.
         */
        @Override
        public void inject(SearchActivity activity) {
        }

        @Override
        public void inject(MultifactorAuthenticationActivity activity) {
        }

        @Override
        public void inject(MessageActivity activity) {
        }

        @Override
        public void inject(MivoRioActivity activity) {
        }

        @Override
        public void inject(SplashActivity activity) {
            injectSplashActivity(activity);
        }

        @Override
        public void inject(LivePageActivity activity) {
        }

        /**
         * Delegates to injectBetsResultActivity and drops its return value, as every non-empty
         * inject overload here does.
         */
        @Override
        public void inject(BetsResultActivity activity) {
            injectBetsResultActivity(activity);
        }

        /**
         * Delegates to injectDraveNorDetailActivity. The returned instance is ignored because
         * injection happens in place.
         */
        @Override
        public void inject(DraveNorDetailActivity activity) {
            injectDraveNorDetailActivity(activity);
        }

        @Override
        public void inject(TransactionHistoryActivity activity) {
        }

        @Override
        public void inject(WithdrawalPinActivity activity) {
        }

        @Override
        public void inject(TxListActivity activity) {
        }

        @Override
        public void inject(CommonMobileMoneyWithdrawActivity activity) {
        }

        @Override
        public void inject(CommonDepositActivity activity) {
        }

        @Override
        public void inject(TzWithdrawActivity activity) {
        }

        @Override
        public void inject(GalvoVioActivity activity) {
        }

        @Override
        public void inject(LiveMivoRioActivity activity) {
        }

        @Override
        public void inject(VelriVioSuccessActivity activity) {
        }

        /**
         * Delegates to injectInstantJalvedorActivity and ignores the returned instance.
         */
        @Override
        public void inject(InstantJalvedorActivity activity) {
            injectInstantJalvedorActivity(activity);
        }

        @Override
        public void inject(ChangeRegionRemoteActivity activity) {
        }

        @Override
        public void inject(VerifiedInfoActivity activity) {
        }

        @Override
        public void inject(LiveTournamentActivity activity) {
        }

        @Override
        public void inject(ChangeUserInfoActivity activity) {
        }

        @Override
        public void inject(SportyMediaActivity activity) {
            injectSportyMediaActivity(activity);
        }

        @Override
        public void inject(MatchEventActivity activity) {
            injectMatchEventActivity(activity);
        }

        @Override
        public void inject(SportyGameLobbyDummyActivity activity) {
            injectSportyGameLobbyDummyActivity(activity);
        }

        @Override
        public void inject(SettingsActivity activity) {
            injectSettingsActivity(activity);
        }

        /**
         * Empty as well, so inject(BaseActivity2) sets nothing.
         */
        @Override
        public void inject(BaseActivity2 activity) {
        }

        @Override
        public void inject(PreMatchEventActivity activity) {
            injectPreMatchEventActivity(activity);
        }

        /**
         * Delegates to injectChangeAvatarActivity and ignores the returned instance.
         */
        @Override
        public void inject(ChangeAvatarActivity activity) {
            injectChangeAvatarActivity(activity);
        }

        @Override
        public void inject(TransactionSuccessActivity activity) {
        }

        @Override
        public void inject(BoletoDownloadActivity activity) {
        }

        @Override
        public void inject(RestrictionActivity activity) {
        }

        @Override
        public void inject(TxSuccessActivity activity) {
            injectTxSuccessActivity(activity);
        }

        @Override
        public void inject(MatchEventDetailActivity activity) {
            injectMatchEventDetailActivity(activity);
        }

        @Override
        public void inject(GiftsActivity activity) {
        }

        /**
         * Delegates to injectGhDepositActivity and ignores the returned instance.
         */
        @Override
        public void inject(GhDepositActivity activity) {
            injectGhDepositActivity(activity);
        }

        @Override
        public void inject(VerifyResetPinActivity activity) {
        }

        /**
         * Delegates to injectJalvedorActivity and ignores the returned instance.
         */
        @Override
        public void inject(JalvedorActivity activity) {
            injectJalvedorActivity(activity);
        }

        @Override
        public void inject(LanguagePreferenceActivity activity) {
            injectLanguagePreferenceActivity(activity);
        }

        /**
         * Each call makes a new ViewModelComponentBuilder bound to the same retained component as
         * this activity, and passes it to dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance.
         */
        @Override
        public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // getLocaleKeys() is evaluated on every call, and this component caches neither its
            // result nor the factory returned here.
            return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getLocaleKeys(), new ViewModelComponentBuilder(applicationComponentImpl, activityRetainedComponentImpl));
        }
    }

}
