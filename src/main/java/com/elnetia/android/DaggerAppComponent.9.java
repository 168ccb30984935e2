/*
 * Connects the app's objects to Hilt's nested components: application, activity-retained,
 * activity, fragment, view-with-fragment, view model and service. Builders create each child
 * component and pass in references to all of its ancestors, so a deep component such as a fragment
 * can still reach the application-level bindings. Objects are filled through injectX methods.
 * These read instances from the application component's providers and hand them to static setter
 * helpers on the target. A builder must receive its required instance before build(), which
 * otherwise throws, and the activity-retained lifecycle is cached once per retained component.
 */
package com.elnetia.android;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import app.di.ClientNameFactory;
import app.di.SecondaryTextFactory;
import app.di.StakeFactory;
import app.injection.FragmentMembersInjector;
import app.injection.ShareHelper;
import app.favorite.notification.MessageRepository;
import app.permission.PermissionHelper;
import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.elnetia.android.account.AccountActivationActivity;
import com.elnetia.android.account.international.INTAuthActivity;
import com.elnetia.android.account.international.login.INTLoginFragment;
import com.elnetia.android.account.international.registration.email.INTSignUpEmailFragment;
import com.elnetia.android.activity.ChangeRegionActivity;
import com.elnetia.android.activity.OtpVerifyResultActivity;
import com.elnetia.android.auth.AuthActivity;
import com.elnetia.android.basepay.ui.TzDepositActivity;
import com.elnetia.android.firebase.MessageService;
import com.elnetia.android.firebase.MessageServiceMembersInjector;
import com.elnetia.android.game.activity.GameActivity;
import com.elnetia.android.game.activity.SportyGameRouterActivity;
import com.elnetia.android.brimetix.GlobalDepositActivity;
import com.elnetia.android.brimetix.BrimeTixActivity;
import com.elnetia.android.brimetix.GlobalWithdrawActivity;
import com.elnetia.android.brimetix.cryptoPay.CryptoEditWalletActivity;
import com.elnetia.android.brimetix.cryptoPay.CryptoPaySuccessActivity;
import com.elnetia.android.brimetix.cryptoPay.ReconfirmCurrencyActivity;
import com.elnetia.android.home.MainActivity;
import com.elnetia.android.torsavik.widget.SubTitleBarTitleForEvent;
import com.elnetia.android.payment.common.presentation.activity.TradingActivity;
import com.elnetia.android.payment.withdraw.presentation.activity.WithdrawKycAgentActivity;
import com.elnetia.android.paystack.NgDepositActivity;
import com.elnetia.android.paystack.p2p.TransferPinActivity;
import com.elnetia.android.service.ImageService;
import com.elnetia.android.service.ReportHelperService;
import com.elnetia.android.transaction.ui.calendar.BranoToActivity;
import com.elnetia.android.user.ProfileActivity;
import com.elnetia.android.widget.SafeImageView;
import com.elnetia.android.widget.SafeImageViewMembersInjector;
import com.elnetia.plugin.event.EventActivity;
import com.elnetia.plugin.torsavik.activities.PellaDexTutorialActivity;
import com.elnetia.plugin.torsavik.activities.DraveNorActivity;
import com.elnetia.plugin.torsavik.activities.TorsaVikBaseActivity;
import com.elnetia.plugin.torsavik.activities.LiveScoreActivity;
import com.elnetia.plugin.torsavik.activities.OpenBetsActivity;
import com.elnetia.plugin.torsavik.widgets.TorsaVikFooterLayout;
import com.elnetia.plugin.torsavik.widgets.TorsaVikQuickBetView;
import com.elnetia.plugin.torsavik.widgets.StakeItemLayout;
import com.elnetia.plugin.lgg.JalnoRexView;
import com.elnetia.plugin.elmelio.dravenor.ui.DraveNorCalendarActivity;
import com.elnetia.plugin.elmelio.home.LivePanel;
import com.elnetia.plugin.elmelio.outrights.detail.OutrightsActivity;
import com.elnetia.plugin.elmelio.prematch.PreMatchSportActivity;
import com.elnetia.plugin.elmelio.widget.MarqueeView;
import com.elnetia.plugin.sportydesk.activities.SportyDeskActivity;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import com.elnetia.android.ActivityRetainedComponentBuilder;
import com.elnetia.android.FragmentComponentBuilder;
import com.elnetia.android.ServiceComponentBuilder;
import com.elnetia.android.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import java.util.Set;
import javax.inject.Provider;
import styles.ActivityRetainedSubcomponent;
import styles.ActivitySubcomponent;
import styles.FragmentSubcomponent;
import styles.MessageServiceSubcomponent;
import styles.ViewModelSubcomponent;
import styles.ViewSubcomponent;
import styles.ViewWithFragmentSubcomponent;

/**
 * Container for the component implementations. Every nested class is private, so outside code
 * reaches them only through the abstract component and builder types they implement.
 */
public final class DaggerAppComponent {

    /**
     * Service-level component that injects MessageService. It holds only the application
     * component, because its single dependency comes from there.
     */
    private static final class MessageServiceCImpl extends MessageServiceSubcomponent {

        /**
         * Reference to this same instance, in the style the other components use when passing
         * themselves to child builders. Nothing in this class reads it.
         */
        private final MessageServiceCImpl self = this;

        /**
         * Parent application component. Every dependency injected by this class is looked up
         * through it.
         */
        private final ApplicationComponentImpl component;

        /**
         * Fills the service's fields. It fetches the repository from the application component's
         * provider and passes it to the static members-injector setter. It returns the same
         * instance so calls can be chained, and the annotation lets callers ignore that return
         * value.
         */
        @CanIgnoreReturnValue
        private MessageService injectMessageServiceMembers(MessageService instance) {
            // The provider is typed loosely, so the result is cast to MessageRepository. A
            // provider bound to another type would fail here with a ClassCastException at
            // injection time.
            MessageServiceMembersInjector.injectDependency(instance,
                    (MessageRepository) ApplicationComponentImpl.messageRepositoryProvider(component).get());
            return instance;
        }

        @Override
        public void injectMessageService(MessageService service) {
            injectMessageServiceMembers(service);
        }

        /**
         * Receives the Service for the builder contract but keeps only the application component,
         * since none of the injected values depend on the service object.
         */
        private MessageServiceCImpl(ApplicationComponentImpl component, Service service) {
            this.component = component;
        }
    }

    /**
     * Component that outlives configuration changes of an activity. It owns the retained lifecycle
     * and hands out activity component builders that share this retained scope.
     */
    private static final class ActivityRetainedCImpl extends ActivityRetainedSubcomponent {

        /**
         * Set by initialize(), not in a field initializer. It is null until the constructor has
         * run initialize().
         */
        private Provider<ActivityRetainedLifecycle> activityRetainedComponentManagerProvider;

        /**
         * Passed to child builders so that activity components created from here all point back at
         * this retained instance.
         */
        private final ActivityRetainedCImpl self = this;

        private final ApplicationComponentImpl component;

        /**
         * Wraps the switching provider in DoubleCheck. The first get() creates the lifecycle and
         * later calls return that same object, giving one lifecycle per retained component.
         */
        private void initialize() {
            // Switch id 0 selects the ActivityRetainedLifecycle case in the nested provider. The
            // provider captures component and self, so both must already be set when this runs.
            activityRetainedComponentManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(component, self, 0));
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityCBuilder(component, self);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return activityRetainedComponentManagerProvider.get();
        }

        /**
         * Assigns component before initialize() because the provider created there stores it. In
         * the other order, the provider would capture a null component.
         */
        private ActivityRetainedCImpl(ApplicationComponentImpl component) {
            this.component = component;
            initialize();
        }

        /**
         * A single Provider class whose get() chooses what to build from an integer id. This
         * avoids a separate provider class for each binding.
         */
        private static final class SwitchingProvider<T> implements Provider<T> {

            private final ApplicationComponentImpl component;

            private final ActivityRetainedCImpl activityRetainedCImpl;

            /**
             * Chooses the binding in get(). Only 0 is handled here.
             */
            private final int switchId;

            SwitchingProvider(ApplicationComponentImpl component, ActivityRetainedCImpl activityRetainedCImpl, int switchId) {
                this.component = component;
                this.activityRetainedCImpl = activityRetainedCImpl;
                this.switchId = switchId;
            }

            @Override
            public T get() {
                switch (switchId) {
                  case 0: // ActivityRetainedLifecycle
                  // Obtains the lifecycle from Hilt's activity-retained lifecycle module factory.
                  // Because of the DoubleCheck wrapper, this runs at most once per retained
                  // component.
                  return (T) dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

                  // Any id other than 0 is a wiring error. It fails immediately with the id in the
                  // AssertionError message.
                  default: throw new AssertionError(switchId);
                }
            }
        }
    }

    /**
     * Builder for the service component. Call service(...) first, then build().
     */
    private static final class ServiceCBuilder implements ServiceComponentBuilder {

        /**
         * Stays null until service(...) is called. build() checks it.
         */
        private Service service;

        private final ApplicationComponentImpl component;

        @Override
        public MessageServiceSubcomponent build() {
            Preconditions.checkBuilderRequirement(service, Service.class);
            return new MessageServiceCImpl(component, service);
        }

        @Override
        public ServiceCBuilder service(Service service) {
            this.service = Preconditions.checkNotNull(service);
            return this;
        }

        private ServiceCBuilder(ApplicationComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Builder for view-model components. It needs both a SavedStateHandle and a
     * ViewModelLifecycle, and it is tied to an activity-retained component, not to an activity.
     */
    private static final class ViewModelCBuilder implements ViewModelComponentBuilder {

        private SavedStateHandle savedStateHandle;

        private ViewModelLifecycle viewModelLifecycle;

        private final ApplicationComponentImpl component;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        @Override
        public ViewModelSubcomponent build() {
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            return new ViewModelCImpl(component, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
        }

        @Override
        public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
            this.viewModelLifecycle = Preconditions.checkNotNull(lifecycle);
            return this;
        }

        /**
         * Keeps the application and retained components so the view-model component can reach
         * bindings from both.
         */
        private ViewModelCBuilder(ApplicationComponentImpl component, ActivityRetainedCImpl activityRetainedCImpl) {
            this.component = component;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }
    }

    /**
     * Builder for a component scoped to a view that lives inside a fragment. It carries every
     * ancestor, from the application component down to the fragment component.
     */
    private static final class ViewCBuilder2 implements ViewWithFragmentComponentBuilder {

        private View view;

        private final ApplicationComponentImpl component;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private final FragmentCImpl fragmentCImpl;

        @Override
        public ViewWithFragmentSubcomponent build() {
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewWithFragmentCImpl(component, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
        }

        @Override
        public ViewCBuilder2 view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        /**
         * The fragment component is the direct parent. The activity and retained components are
         * passed along so the view component can reach their bindings without going up the chain.
         */
        private ViewCBuilder2(ApplicationComponentImpl component, ActivityRetainedCImpl activityRetainedCImpl,
                ActivityCImpl activityCImpl, FragmentCImpl fragmentCImpl) {
            this.component = component;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
            this.fragmentCImpl = fragmentCImpl;
        }
    }

    /**
     * Builder for fragment components created under one activity component. It needs the fragment
     * before build().
     */
    private static final class FragmentCBuilder implements FragmentComponentBuilder {

        private Fragment fragment;

        private final ApplicationComponentImpl component;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        @Override
        public FragmentSubcomponent build() {
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new FragmentCImpl(component, activityRetainedCImpl, activityCImpl, fragment);
        }

        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        /**
         * Called only from ActivityCImpl.fragmentComponentBuilder(), which passes itself as the
         * activity component.
         */
        private FragmentCBuilder(ApplicationComponentImpl component, ActivityRetainedCImpl activityRetainedCImpl,
                ActivityCImpl activityCImpl) {
            this.component = component;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }
    }

    /**
     * Builder for activity components. activity(...) must come before build().
     */
    private static final class ActivityCBuilder implements ActivityComponentBuilder {

        private Activity activity;

        private final ApplicationComponentImpl component;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        @Override
        public ActivityCBuilder activity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public ActivitySubcomponent build() {
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityCImpl(component, activityRetainedCImpl, activity);
        }

        /**
         * Created by ActivityRetainedCImpl.activityComponentBuilder(), which passes the retained
         * component that owns it.
         */
        private ActivityCBuilder(ApplicationComponentImpl component, ActivityRetainedCImpl activityRetainedCImpl) {
            this.component = component;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }
    }

    /**
     * Builder with no inputs. The retained component needs only the application component, which
     * is given in the constructor.
     */
    private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {

        private final ApplicationComponentImpl component;

        @Override
        public ActivityRetainedSubcomponent build() {
            return new ActivityRetainedCImpl(component);
        }

        private ActivityRetainedCBuilder(ApplicationComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Activity-level component. It injects activities, lists the view-model keys available to
     * them, and creates fragment and view-model builders. Several inject methods have empty
     * bodies, so those activities receive no members from this component.
     */
    private static final class ActivityCImpl extends ActivitySubcomponent {

        /**
         * Passed to FragmentCBuilder so that fragments built from this activity point back at this
         * component.
         */
        private final ActivityCImpl self = this;

        private final ApplicationComponentImpl component;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        @Override
        public void injectPreMatchSportActivity(PreMatchSportActivity activity) {}

        @Override
        public void injectGameActivity(GameActivity activity) {
            injectGameActivityMembers(activity);
        }

        @Override
        public void injectAuthActivity(AuthActivity activity) {
            injectAuthActivityMembers(activity);
        }

        @Override
        public void injectTradingActivity(TradingActivity activity) {}

        @Override
        public void injectPellaDexTutorialActivity(PellaDexTutorialActivity activity) {
            injectPellaDexTutorialActivityMembers(activity);
        }

        @Override
        public void injectOpenBetsActivity(OpenBetsActivity activity) {
            injectOpenBetsActivityMembers(activity);
        }

        @Override
        public void injectLiveScoreActivity(LiveScoreActivity activity) {
            injectLiveScoreActivityMembers(activity);
        }

        @Override
        public void injectOutrightsActivity(OutrightsActivity activity) {}

        @Override
        public void injectCryptoEditWalletActivity(CryptoEditWalletActivity activity) {}

        @Override
        public void injectDraveNorCalendarActivity(DraveNorCalendarActivity activity) {}

        @Override
        public void injectNgDepositActivity(NgDepositActivity activity) {}

        @Override
        public void injectSportyDeskActivity(SportyDeskActivity activity) {
            injectSportyDeskActivityMembers(activity);
        }

        @Override
        public void injectBranoToActivity(BranoToActivity activity) {}

        @Override
        public void injectWithdrawKycAgentActivity(WithdrawKycAgentActivity activity) {
            injectWithdrawKycAgentActivityMembers(activity);
        }

        @Override
        public void injectBrimeTixActivity(BrimeTixActivity activity) {}

        // Keys of the view models that can be created for this activity.
        @Override
        public Set<String> getViewModelKeys() {
            // Uses Guava's ImmutableSet.of overload that takes six elements plus a varargs array.
            // The first six keys come before the array's keys. Duplicate strings would collapse
            // into one entry, and iteration keeps insertion order.
            return ImmutableSet.of(xa.b_2.a(), fd.e_2.a(), qb.b_2.a(), ud.b_2.a(), oe.d_2.a(), to.e_2.a(),
                    new String[]{to.z_2.a(), tp.d_2.a(), ta.b_2.a(), kh.b_2.a(), gc.e_2.a(),
                    com.elnetia.android.cashout.l0_2.a(), com.elnetia.android.cashoutphase3.t0_2.a(),
                    com.elnetia.plugin.elmelio.home.c_2.a(), com.elnetia.android.user.avatar.i_2.a(), aj.c_2.a(),
                    n7.m_2.a(), qb.d_2.a(), qb.f_2.a(), qb.h_2.a(), qb.j_2.a(), qb.l_2.a(), ud.d_2.a(), ud.f_2.a(),
                    fg.b_2.a(), aj.e_2.a(), com.elnetia.plugin.event.u0_2.a(), uk.b_2.a(), xa.d_2.a(), ea.d_2.a(),
                    fa.c_2.a(), com.elnetia.feature.gift.j_2.a(), dl.e_2.a(), to.h0_2.a(), ud.i_2.a(), to.l0_2.a(),
                    com.elnetia.plugin.elmelio.home.j_2.a(), com.elnetia.android.account.international.e_2.a(),
                    com.elnetia.android.account.international.login.k_2.a(),
                    com.elnetia.android.account.international.registration.country.g_2.a(),
                    com.elnetia.android.account.international.registration.email.p_2.a(),
                    com.elnetia.android.account.international.verify.j_2.a(), uk.d_2.a(), uk.f_2.a(), uk.h_2.a(),
                    uk.t_2.a(), wa.c_2.a(), com.elnetia.plugin.lgg.j_2.a(),
                    com.elnetia.plugin.elmelio.live.livepage.m_2.a(), wn.b_2.a(),
                    com.elnetia.plugin.elmelio.live.livetournament.e_2.a(), ve.f_2.a(), oa.h_2.a(),
                    com.elnetia.android.home.v_2.a(), uk.v_2.a(), oj.r_2.a(), com.elnetia.feature.message.e_2.a(),
                    qb.n_2.a(), com.elnetia.android.galvovio.i_2.a(), w9.c_2.a(), com.elnetia.feature.otp.c_2.a(),
                    kh.g_2.a(), nl.n_2.a(), com.elnetia.plugin.elmelio.outrights.detail.r_2.a(), wn.d_2.a(),
                    ag.b_2.a(), ud.k_2.a(), to.o0_2.a(), wn.f_2.a(), kj.f_2.a(), w9.e_2.a(), bo.h_2.a(), to.s0_2.a(),
                    m7.f_2.a(), wa.e_2.a(), com.elnetia.android.account.international.resetpwd.i_2.a(),
                    com.elnetia.android.account.international.resetpwd.n_2.a(), com.elnetia.android.home.c0_2.a(),
                    qj.q_2.a(), oe.l_2.a(), com.elnetia.plugin.elmelio.search.q_2.a(), wa.g_2.a(),
                    com.elnetia.android.settings.n_2.a(), to.a1_2.a(), rj.g0_2.a(), sj.b_2.a(), ai.b_2.a(),
                    ep.c_2.a(), l9.b_2.a(), l9.d_2.a(), com.elnetia.android.melvario.a0_2.a(), ag.d_2.a(),
                    ag.f_2.a(), to.g1_2.a(), kh.j_2.a(), li.b_2.a(), oi.b_2.a(), qb.p_2.a(), qb.r_2.a(), qb.t_2.a(),
                    qb.v_2.a(), qb.x_2.a(), uk.b0_2.a(), com.elnetia.android.user.verifiedinfo.i_2.a(), kh.l_2.a(),
                    fi.c_2.a(), mg.b_2.a(), mg.d_2.a(), vi.e_2.a(), tb.c_2.a(), fh.b_2.a(), fh.d_2.a(), fh.f_2.a(),
                    fi.e_2.a()});
        }

        @Override
        public void injectTransferPinActivity(TransferPinActivity activity) {}

        @Override
        public void injectSportyGameRouterActivity(SportyGameRouterActivity activity) {
            injectSportyGameRouterActivityMembers(activity);
        }

        @Override
        public void injectReconfirmCurrencyActivity(ReconfirmCurrencyActivity activity) {}

        @Override
        public void injectChangeRegionActivity(ChangeRegionActivity activity) {}

        @Override
        public void injectGlobalDepositActivity(GlobalDepositActivity activity) {}

        @Override
        public void injectProfileActivity(ProfileActivity activity) {
            profileActivity(activity);
        }

        @Override
        public void injectEventActivity(EventActivity activity) {
            injectEventActivityMembers(activity);
        }

        @Override
        public void injectOtpVerifyResultActivity(OtpVerifyResultActivity activity) {}

        @Override
        public void injectTorsaVikBaseActivity(TorsaVikBaseActivity activity) {
            injectTorsaVikBaseActivityMembers(activity);
        }

        @Override
        public void injectDraveNorActivity(DraveNorActivity activity) {
            injectDraveNorActivityMembers(activity);
        }

        @Override
        public ViewModelComponentBuilder getViewModelComponentBuilder() {
            return new ViewModelCBuilder(component, activityRetainedCImpl);
        }

        @Override
        public void injectMainActivity(MainActivity activity) {
            injectMainActivityMembers(activity);
        }

        @Override
        public void injectINTAuthActivity(INTAuthActivity activity) {
            injectINTAuthActivityMembers(activity);
        }

        @Override
        public void injectGlobalWithdrawActivity(GlobalWithdrawActivity activity) {}

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            return new FragmentCBuilder(component, activityRetainedCImpl, self);
        }

        @Override
        public void injectCryptoPaySuccessActivity(CryptoPaySuccessActivity activity) {}

        @Override
        public void injectTzDepositActivity(TzDepositActivity activity) {}

        @Override
        public void injectAccountActivationActivity(AccountActivationActivity activity) {}

        /**
         * Stores both parents before initialize(activity), so anything that method builds can read
         * component and activityRetainedCImpl.
         */
        private ActivityCImpl(ApplicationComponentImpl component, ActivityRetainedCImpl activityRetainedCImpl,
                Activity activity) {
            this.component = component;
            this.activityRetainedCImpl = activityRetainedCImpl;
            initialize(activity);
        }

        /**
         * Activity-level switching provider. It holds all ancestor references so a case can draw
         * on any of them.
         */
        private static final class SwitchingProvider<T> implements Provider<T> {

            private final ApplicationComponentImpl component;

            private final ActivityRetainedCImpl activityRetainedCImpl;

            private final ActivityCImpl activityCImpl;

            private final int switchId;

            SwitchingProvider(ApplicationComponentImpl component, ActivityRetainedCImpl activityRetainedCImpl,
                    ActivityCImpl activityCImpl, int switchId) {
                this.component = component;
                this.activityRetainedCImpl = activityRetainedCImpl;
                this.activityCImpl = activityCImpl;
                this.switchId = switchId;
            }

            @Override
            public T get() {
                switch (switchId) {
                  case 0: // app.permission.PermissionHelper
                  // Creates a new PermissionHelper on every get(), so two lookups through this
                  // provider give two separate helpers.
                  return (T) new PermissionHelper();

                  // Ids other than 0 throw an AssertionError that reports the id.
                  default: throw new AssertionError(switchId);
                }
            }
        }
    }

    /**
     * View component for views that are not inside a fragment. Each inject method fetches
     * dependencies from the application component and passes them to the view's static setters.
     */
    private static final class ViewCImpl extends ViewSubcomponent {

        private final ViewCImpl self = this;

        private final ApplicationComponentImpl component;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        @CanIgnoreReturnValue
        private JalnoRexView injectJalnoRexViewMembers(JalnoRexView instance) {
            com.elnetia.plugin.lgg.c_2.a(instance, (ImageService) ApplicationComponentImpl.imageServiceProvider(component).get());
            return instance;
        }

        @CanIgnoreReturnValue
        private TorsaVikFooterLayout injectTorsaVikFooterLayoutMembers(TorsaVikFooterLayout instance) {
            com.elnetia.plugin.torsavik.widgets.o_2.b(instance,
                    StakeFactory.provideStake(ApplicationComponentImpl.applicationContext(component)));
            com.elnetia.plugin.torsavik.widgets.o_2.a(instance,
                    (kj.b_2) ApplicationComponentImpl.footerServiceProvider(component).get());
            return instance;
        }

        @CanIgnoreReturnValue
        private TorsaVikQuickBetView injectTorsaVikQuickBetViewMembers(TorsaVikQuickBetView instance) {
            com.elnetia.plugin.torsavik.widgets.s_2.d(instance,
                    (xh.c_2) ApplicationComponentImpl.providesIOProvider(component).get());
            com.elnetia.plugin.torsavik.widgets.s_2.b(instance,
                    (ne.a_2) ApplicationComponentImpl.quickBetServiceProvider(component).get());
            com.elnetia.plugin.torsavik.widgets.s_2.c(instance,
                    (ee.a_2) ApplicationComponentImpl.quickBetHelperProvider(component).get());
            com.elnetia.plugin.torsavik.widgets.s_2.a(instance,
                    (d7.a_2) ApplicationComponentImpl.walletStorageProvider(component).get());
            com.elnetia.plugin.torsavik.widgets.s_2.e(instance,
                    StakeFactory.provideStake(ApplicationComponentImpl.applicationContext(component)));
            return instance;
        }

        @CanIgnoreReturnValue
        private LivePanel injectLivePanelMembers(LivePanel instance) {
            com.elnetia.plugin.elmelio.home.o_2.a(instance,
                    (do_.a_2) ApplicationComponentImpl.livePanelServiceProvider(component).get());
            return instance;
        }

        @CanIgnoreReturnValue
        private MarqueeView injectMarqueeViewMembers(MarqueeView instance) {
            com.elnetia.plugin.elmelio.widget.c_2.a(instance,
                    (pc.d_2) ApplicationComponentImpl.marqueeServiceProvider(component).get());
            return instance;
        }

        @CanIgnoreReturnValue
        private SafeImageView injectSafeImageViewMembers(SafeImageView instance) {
            SafeImageViewMembersInjector.injectReportHelperService(instance,
                    (ReportHelperService) ApplicationComponentImpl.reportHelperProvider(component).get());
            return instance;
        }

        @CanIgnoreReturnValue
        private StakeItemLayout injectStakeItemLayoutMembers(StakeItemLayout instance) {
            com.elnetia.plugin.torsavik.widgets.v_2.a(instance,
                    StakeFactory.provideStake(ApplicationComponentImpl.applicationContext(component)));
            return instance;
        }

        @CanIgnoreReturnValue
        private SubTitleBarTitleForEvent injectSubTitleBarTitleForEventMembers(SubTitleBarTitleForEvent instance) {
            com.elnetia.android.torsavik.widget.i_2.a(instance,
                    (ImageService) ApplicationComponentImpl.imageServiceProvider(component).get());
            return instance;
        }

        @Override
        public void injectLivePanel(LivePanel panel) {
            injectLivePanelMembers(panel);
        }

        @Override
        public void injectStakeItemLayout(StakeItemLayout layout) {
            injectStakeItemLayoutMembers(layout);
        }

        @Override
        public void injectTorsaVikQuickBetView(TorsaVikQuickBetView view) {
            injectTorsaVikQuickBetViewMembers(view);
        }

        @Override
        public void injectJalnoRexView(JalnoRexView view) {
            injectJalnoRexViewMembers(view);
        }

        @Override
        public void injectTorsaVikFooterLayout(TorsaVikFooterLayout layout) {
            injectTorsaVikFooterLayoutMembers(layout);
        }

        @Override
        public void injectSubTitleBarTitleForEvent(SubTitleBarTitleForEvent event) {
            injectSubTitleBarTitleForEventMembers(event);
        }

        @Override
        public void injectSafeImageView(SafeImageView view) {
            injectSafeImageViewMembers(view);
        }

        @Override
        public void injectMarqueeView(MarqueeView view) {
            injectMarqueeViewMembers(view);
        }

        /**
         * Receives the View but keeps only the ancestor components, since every injected value
         * comes from the application component.
         */
        private ViewCImpl(ApplicationComponentImpl component, ActivityRetainedCImpl activityRetainedCImpl,
                ActivityCImpl activityCImpl, View view) {
            this.component = component;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }
    }

    /**
     * Fragment-level component. Its private helpers inject fragments and fragment-hosted objects
     * using application-level providers. It keeps the activity and retained parents so it can
     * reach their bindings too.
     */
    private static final class FragmentCImpl extends FragmentSubcomponent {

        /**
         * Reference to this instance, named after its class, for passing to child builders.
         */
        private final FragmentCImpl fragmentCImpl = this;

        private final ApplicationComponentImpl component;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        @CanIgnoreReturnValue
        private com.elnetia.android.account.m_2 injectAccountView(com.elnetia.android.account.m_2 instance) {
            com.elnetia.android.account.o_2.a(instance,
                    (wc.a_2) ApplicationComponentImpl.wrapperFactoryProvider(component).get());
            return instance;
        }

        @CanIgnoreReturnValue
        private com.elnetia.android.account.q_2 injectAccountRegisterView(com.elnetia.android.account.q_2 instance) {
            com.elnetia.android.account.s_2.a(instance,
                    (hf.l_2) ApplicationComponentImpl.directAccountProvider(component).get());
            com.elnetia.android.account.s_2.b(instance,
                    (ReportHelperService) ApplicationComponentImpl.reportHelperProvider(component).get());
            return instance;
        }

        @CanIgnoreReturnValue
        private rk.c_2 injectRkWidget(rk.c_2 instance) {
            rk.e_2.a(instance, (ImageService) ApplicationComponentImpl.imageServiceProvider(component).get());
            rk.e_2.b(instance, (xh.c_2) ApplicationComponentImpl.providesIOProvider(component).get());
            rk.e_2.c(instance, StakeFactory.provideStake(ApplicationComponentImpl.applicationContext(component)));
            return instance;
        }

        @CanIgnoreReturnValue
        private ShareHelper.Sheet injectShareSheet(ShareHelper.Sheet instance) {
            FragmentMembersInjector.injectClientName(instance,
                    ClientNameFactory.provideClientName(ApplicationComponentImpl.clientModule(component)));
            FragmentMembersInjector.injectSecondaryText(instance,
                    SecondaryTextFactory.provideSecondaryText(ApplicationComponentImpl.clientModule(component)));
            return instance;
        }

        @CanIgnoreReturnValue
        private rk.n_2 injectRkPanel(rk.n_2 instance) {
            rk.r_2.c(instance, (xh.c_2) ApplicationComponentImpl.providesIOProvider(component).get());
            rk.r_2.b(instance, (ne.a_2) ApplicationComponentImpl.quickBetServiceProvider(component).get());
            rk.r_2.d(instance, StakeFactory.provideStake(ApplicationComponentImpl.applicationContext(component)));
            rk.r_2.a(instance, (d7.a_2) ApplicationComponentImpl.walletStorageProvider(component).get());
            return instance;
        }

        @CanIgnoreReturnValue
        private eg.f_2 injectEgView(eg.f_2 instance) {
            eg.h_2.b(instance, (ReportHelperService) ApplicationComponentImpl.reportHelperProvider(component).get());
            eg.h_2.a(instance, (ImageService) ApplicationComponentImpl.imageServiceProvider(component).get());
            eg.h_2.c(instance, (pi.c_2) ApplicationComponentImpl.rentToggleProvider(component).get());
            return instance;
        }

        @CanIgnoreReturnValue
        private com.elnetia.android.account.ghaccountregister.account.a_2 injectPribeTixRegisterView(
                com.elnetia.android.account.ghaccountregister.account.a_2 instance) {
            ea.b_2.a(instance, (ReportHelperService) ApplicationComponentImpl.reportHelperProvider(component).get());
            return instance;
        }

        @CanIgnoreReturnValue
        private dl.a_2 injectDlView(dl.a_2 instance) {
            dl.c_2.a(instance, (pi.c_2) ApplicationComponentImpl.rentToggleProvider(component).get());
            return instance;
        }

        @CanIgnoreReturnValue
        private transfer.i1_2 injectTransferView(transfer.i1_2 instance) {
            transfer.p1_2.b(instance, (te.e_2) ApplicationComponentImpl.walletApiZaProvider(component).get());
            transfer.p1_2.a(instance, (d7.a_2) ApplicationComponentImpl.walletStorageProvider(component).get());
            return instance;
        }

        @CanIgnoreReturnValue
        private INTLoginFragment injectIntLoginFragment(INTLoginFragment instance) {
            com.elnetia.android.account.international.login.i_2.a(instance,
                    (wc.a_2) ApplicationComponentImpl.wrapperFactoryProvider(component).get());
            return instance;
        }

        @CanIgnoreReturnValue
        private INTSignUpEmailFragment injectIntSignUpEmailFragment(INTSignUpEmailFragment instance) {
            com.elnetia.android.account.international.registration.email.m_2.a(instance,
                    (ReportHelperService) ApplicationComponentImpl.reportHelperProvider(component).get());
            return instance;
        }

        /**
         * Stores the three ancestors and does not keep the Fragment, since none of the helpers
         * above read it.
         */
        private FragmentCImpl(ApplicationComponentImpl component, ActivityRetainedCImpl activityRetainedCImpl,
                ActivityCImpl activityCImpl, Fragment fragment) {
            this.component = component;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }
    }
}
