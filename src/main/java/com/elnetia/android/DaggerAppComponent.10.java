/*
 * Builds the scoped component objects that inject Android services, fragments and views from one
 * application-level graph. Most builders take the Android object their component is for, reject
 * null when it is set, and check at build time that it was set, then construct the component with
 * the parent components they were created with. Components chain from application to
 * activity-retained, then activity, then fragment or view, then view-with-fragment, and each
 * component shown keeps the parents passed to it. Injection helpers fetch each dependency from the
 * application component when they run and hand it to a members injector, so the component must
 * exist before its inject methods are called.
 */
package com.elnetia.android;

import accounts.AccountHelper2;
import android.app.Activity;
import android.app.Service;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import app.talroto.SportyBankAccountFragment;
import app.talroto.SportyBankVerifyFragment;
import app.pelladex.ui.PellaDexEventsFragment;
import app.pelladex.ui.JalveDorFragment;
import pelladex.DetailsFragment;
import pelladex.DetailsFragmentImpl_MembersInjector;
import app.pelladex.ui.InstantGiftDialog;
import pelladex.InstantGiftDialogImpl_MembersInjector;
import app.pelladex.ui.MatchEventsFragment;
import pelladex.MatchEventsFragmentImpl_MembersInjector;
import app.dravenor.DraveNorFragment;
import dravenor.DraveNorListFragment;
import dravenor.TransferView;
import builders.ActivityBuilder;
import builders.ActivityRetainedBuilder;
import builders.FragmentBuilder;
import builders.ServiceBuilder;
import builders.ViewBuilder;
import builders.ViewModelBuilder;
import builders.ViewWithFragmentBuilder;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.dorrimex.android.tallevik.ui.ArticleDetailMembersInjector;
import com.dorrimex.android.tallevik.ui.MediaHostMembersInjector;
import com.dorrimex.android.tallevik.ui.NewsListMembersInjector;
import com.dorrimex.android.tallevik.ui.NewsVideoDetailMembersInjector;
import com.dorrimex.android.tallevik.ui.SportyMediaHostFragment;
import com.dorrimex.android.tallevik.ui.TalleVikArticleDetailFragment;
import com.dorrimex.android.tallevik.ui.TalleVikListFragment;
import com.dorrimex.android.tallevik.ui.TalleVikVideoDetailFragment;
import com.dorrimex.android.tallevik.ui.SportyTagNewsFragment;
import com.dorrimex.android.tallevik.ui.TagNewsMembersInjector;
import com.dorrimex.android.jalrevan.ui.MyJalreVanListFragment;
import com.dorrimex.android.jalrevan.ui.JalreVanFragment;
import com.dorrimex.android.jalrevan.ui.JalreVanFragment_MembersInjector;
import com.elnetia.android.account.AccountRegisterView;
import com.elnetia.android.account.AccountSettingsFragment;
import com.elnetia.android.account.AccountView;
import com.elnetia.android.account.FindAccountFragment;
import com.elnetia.android.account.ResetPasswordFragment;
import com.elnetia.android.account.ghaccountregister.account.PribeTixRegisterFragment;
import com.elnetia.android.account.ghaccountregister.password.GHSetPasswordFragment;
import com.elnetia.android.account.international.login.INTLoginFragment;
import com.elnetia.android.account.international.registration.country.INTSignUpCountryFragment;
import com.elnetia.android.account.international.registration.email.INTSignUpEmailFragment;
import com.elnetia.android.account.international.resetpwd.ResetPwdConfirmFragment;
import com.elnetia.android.account.international.resetpwd.ResetPwdFragment;
import com.elnetia.android.account.international.verify.INTVerifyFragment;
import com.elnetia.android.account.mfa.TwoFaVerifyFragment;
import com.elnetia.android.basepay.ui.CommonMobileMoneyDepositFragment;
import com.elnetia.android.basepay.ui.CommonPaybillFragment;
import com.elnetia.android.basepay.ui.ListFragment;
import com.elnetia.android.basepay.ui.MultiChannelDepositFragment;
import com.elnetia.android.basepay.ui.TzMobileMoneyWithdrawFragment;
import com.elnetia.android.basepay.ui.TzMultiChannelMobileMoneyWithdrawFragment;
import com.elnetia.android.basepay.ui.WithdrawConfirmDialog;
import com.elnetia.android.cashout.CashOutFragment;
import com.elnetia.android.firebase.MessageService;
import com.elnetia.android.firebase.MessageServiceMembersInjector;
import com.elnetia.android.fragment.AssetsAwareFragment;
import com.elnetia.android.fragment.SystemInfoFragment;
import com.elnetia.android.brimetix.ProviderSelectFragment;
import com.elnetia.android.brimetix.astropay.AstroPayDepositFragment;
import com.elnetia.android.brimetix.astropay.WithdrawAstropayFragment;
import com.elnetia.android.brimetix.cryptoPay.CryptoPayDepositFragment;
import com.elnetia.android.brimetix.cryptoPay.CryptoWithdrawFragment;
import com.elnetia.android.brimetix.cryptoPay.EmptyPaymentFragment;
import com.elnetia.android.brimetix.cryptoPay.NoWalletAddressFragment;
import com.elnetia.android.brimetix.cryptoPay.WithdrawAddressConfirmFragment;
import com.elnetia.android.brimetix.cryptoPay.addwallet.AddWalletAddressFragment;
import com.elnetia.android.brimetix.velrivio.PixDepositFragment;
import com.elnetia.android.brimetix.velrivio.VelriVioPinFragment;
import com.elnetia.android.brimetix.velrivio.PixQrCodeFragment;
import com.elnetia.android.brimetix.velrivio.PixWithdrawFragment;
import com.elnetia.android.paystack.OnlineWithdrawFragment;
import com.elnetia.android.paystack.VerifyDialogFragment;
import com.elnetia.android.paystack.p2p.TransferVerifyFragment;
import com.elnetia.android.service.ImageService;
import com.elnetia.android.service.ReportHelperService;
import com.elnetia.android.user.UserInfoFragment;
import com.elnetia.feature.gift.GiftDetailFragment;
import com.elnetia.feature.otp.OtpMethodSelectorFragment;
import com.elnetia.feature.otp.reversedOtp.ReversedOtpFragment;
import com.elnetia.feature.otp.smsVoiceOtp.OtpVerifyFragment;
import com.elnetia.plugin.lgg.LggSelectFragment;
import com.elnetia.plugin.elmelio.search.SearchFragment;
import container.ContainerModule;
import app.fragment.DepositMomoFragment;
import app.di.StakeFactory;
import factories.ViewModelFactories;
import filters.CashOutFilterFragment;
import filters.TicketFragment;
import jalnorex.JalnoRexView;
import home.MessageTabFragment;
import home.MostPopularFragment;
import injection.KeyUtils;
import app.hilt.JetonDepositFragment;
import app.hilt.JetonWithdrawFragment;
import leaderboard.LeaderboardRepository;
import lifecycle.ActivityRetainedComponentManager;
import lifecycle.SavedStateHandleHolder;
import app.data.lookup.Lookup;
import app.me.MeFragment;
import app.torsavik.storage.MeFragmentImpl_MembersInjector;
import app.gift.navigation.GiftNavigator;
import news.NewsApi;
import app.favorite.notification.MessageRepository;
import providers.KeyProvider;
import app.synotor.RoundTicketsFragment;
import app.synotor.RoundTicketsInjector;
import routing.RouteFactory;
import app.injection.ShareHelper;
import styles.ActivityComponent;
import styles.ActivityRetainedComponent;
import styles.FragmentComponent;
import styles.ServiceComponent;
import styles.ViewComponent;
import styles.ViewModelComponent;
import styles.ViewWithFragmentComponent;
import app.payment.switcher.ImageServiceMembersInjector;
import switcher.PaymentSwitcher;
import vfholder.InternalActivity_MembersInjector;
import vfholder.VfFragmentHolder;
import app.viewmodel.WithdrawBankFragment;
import withdraw.WithdrawBankFragmentImpl_MembersInjector;
import app.viewmodel.WithdrawConfirmDialogFragment;
import app.viewmodel.WithdrawMomoFragment;
import withdraw.WithdrawMomoFragmentImpl_MembersInjector;
import dagger.internal.Preconditions;

// Generated dependency-injection component: builders and component implementations that attach
// services, retained activity state, fragments and views to the shared application graph.
public final class DaggerAppComponent {

  /**
   * Service-level component that keeps only the application component, which is where its single
   * injection reads its dependency from.
   */
  private static final class ServiceCImpl extends ServiceComponent {
    private final ServiceCImpl serviceCImpl = this;

    /**
     * Source of every dependency this component supplies; assigned once in the constructor and
     * never replaced.
     */
    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Reads the MessageRepository from the application component's provider at call time and sets
     * it on the service through its members injector. The cast throws ClassCastException if the
     * provider yields another type, so a wrong binding shows up when the service is injected. It
     * returns the same instance it was given, which callers may ignore.
     */
    @CanIgnoreReturnValue
    private MessageService injectMessageService2(MessageService instance) {
      MessageServiceMembersInjector.injectDependency(instance, (MessageRepository) ApplicationComponentImpl.messageRepositoryProvider(applicationComponentImpl).get());
      return instance;
    }

    /**
     * Entry point the service calls to get its fields; the helper's return value is dropped
     * because the argument is changed in place.
     */
    @Override
    public void injectMessageService(MessageService messageService) {
      injectMessageService2(messageService);
    }

    /**
     * Reached from ServiceCBuilder.build, which has already checked that a Service was set.
     */
    private ServiceCImpl(ApplicationComponentImpl applicationComponentImpl, Service serviceParam) {
      this.applicationComponentImpl = applicationComponentImpl;
    }
  }

  /**
   * Component that sits above activities: it exposes the ActivityRetainedComponentManager through
   * a provider and creates activity builders tied to itself.
   */
  private static final class ActivityRetainedCImpl extends ActivityRetainedComponent {
    /**
     * Not final because initialize assigns it, after the constructor has stored the application
     * component.
     */
    private KeyProvider<ActivityRetainedComponentManager> activityRetainedComponentManagerProvider;

    /**
     * Self-reference passed to the switching provider and to activity builders; field initializers
     * run before the constructor body, so it is already set when initialize reads it.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Creates the switching provider with id 0 and wraps it with KeyUtils.doubleCheck; every
     * getContent call goes through that wrapper, not straight to the switching provider.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {
      this.activityRetainedComponentManagerProvider = KeyUtils.doubleCheck(new SwitchingProvider<>(applicationComponentImpl, activityRetainedCImpl, 0));
    }

    /**
     * Each call returns a new builder bound to this retained component, so every activity
     * component built from these builders has this object as its retained parent.
     */
    @Override
    public ActivityBuilder activityC() {
      return new DaggerAppComponent.ActivityCBuilder(applicationComponentImpl, activityRetainedCImpl);
    }

    /**
     * The value comes from SwitchingProvider case 0, reached through the wrapper set up in
     * initialize.
     */
    @Override
    public ActivityRetainedComponentManager getContent() {
      return activityRetainedComponentManagerProvider.get();
    }

    /**
     * The application reference has to be stored before initialize runs, because the switching
     * provider created there captures it; with the two steps swapped it would capture null.
     */
    private ActivityRetainedCImpl(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;

      initialize();
    }

    /**
     * Maps an integer id to one binding, so a single provider class can serve several keys by
     * switching on that id; this component creates it only with id 0.
     */
    private static final class SwitchingProvider<T> implements KeyProvider<T> {
      private final ApplicationComponentImpl applicationComponentImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      /**
       * Picks the branch in get; fixed at construction, so one instance always resolves the same
       * binding.
       */
      private final int id;

      SwitchingProvider(ApplicationComponentImpl applicationComponentImpl,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.applicationComponentImpl = applicationComponentImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Example: with id 0, get returns the retained lifecycle from the Hilt lifecycle module
        // factory, cast to T without a runtime check; with id 1 it reaches the default branch and
        // throws AssertionError carrying 1.
        switch (id) {
          case 0:
          return (T) dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // Any id other than 0 has no binding here, so get throws instead of returning null.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Fragment-level component: it keeps its application, retained and activity parents and routes
   * each typed inject call to a helper that sets that fragment's fields. Methods with an empty
   * body return without touching their argument.
   */
  private static final class FragmentCImpl extends FragmentComponent {
    private final FragmentCImpl fragmentCImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Passed on to view-with-fragment builders so their components receive the full parent chain.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Used both for the view-model factories and for view-with-fragment builders.
     */
    private final ActivityCImpl activityCImpl;

    /**
     * Sets two fields in order: first the navigator, from StakeFactory.provideStake over the
     * torsaVik module, computed on every call instead of through a provider get; then the
     * presenter, from the application's GiftNavigator provider.
     */
    @CanIgnoreReturnValue
    private InstantGiftDialog injectInstantGiftDialog2(InstantGiftDialog instance) {
      InstantGiftDialogImpl_MembersInjector.injectNavigator(instance, StakeFactory.provideStake(ApplicationComponentImpl.torsaVikModule(applicationComponentImpl)));
      InstantGiftDialogImpl_MembersInjector.injectPresenter(instance, (GiftNavigator) ApplicationComponentImpl.giftNavigatorProvider(applicationComponentImpl).get());
      return instance;
    }

    /**
     * ImageService comes from its provider; the JalveDor manager comes from the same
     * StakeFactory.provideStake call that supplies the gift dialog's navigator, so a change to
     * that factory affects both screens.
     */
    @CanIgnoreReturnValue
    private MatchEventsFragment injectMatchEventsFragment2(MatchEventsFragment instance) {
      MatchEventsFragmentImpl_MembersInjector.injectImageService(instance, (ImageService) ApplicationComponentImpl.imageServiceProvider(applicationComponentImpl).get());
      MatchEventsFragmentImpl_MembersInjector.injectJalveDorManager(instance, StakeFactory.provideStake(ApplicationComponentImpl.torsaVikModule(applicationComponentImpl)));
      return instance;
    }

    /**
     * Gives the fragment the application's Lookup; if that provider yields another type, the cast
     * throws ClassCastException at the moment the fragment is injected.
     */
    @CanIgnoreReturnValue
    private MeFragment injectMeFragment2(MeFragment instance) {
      MeFragmentImpl_MembersInjector.injectDependency(instance, (Lookup) ApplicationComponentImpl.lookupProvider(applicationComponentImpl).get());
      return instance;
    }

    /**
     * PaymentSwitcher's nested dialog gets only the shared ImageService, through
     * ImageServiceMembersInjector rather than an injector named after the dialog.
     */
    @CanIgnoreReturnValue
    private PaymentSwitcher.SwitchPaymentItemDialogFragment injectSwitchPaymentItemDialogFragment2(
        PaymentSwitcher.SwitchPaymentItemDialogFragment instance) {
      ImageServiceMembersInjector.injectImageService(instance, (ImageService) ApplicationComponentImpl.imageServiceProvider(applicationComponentImpl).get());
      return instance;
    }

    /**
     * SportyMediaHostFragment, TalleVikArticleDetailFragment and TalleVikVideoDetailFragment
     * all take their string from ContainerModule.provideString on the same container. Changing
     * that source changes all three.
     */
    @CanIgnoreReturnValue
    private SportyMediaHostFragment injectSportyMediaHostFragment2(
        SportyMediaHostFragment instance) {
      // provideString runs on each injection, taking the container from containerProvider on the
      // application component, so the fragment receives whatever string the container yields at
      // that moment.
      MediaHostMembersInjector.injectHostString(instance, ContainerModule.provideString(ApplicationComponentImpl.containerProvider(applicationComponentImpl)));
      return instance;
    }

    @CanIgnoreReturnValue
    private TalleVikArticleDetailFragment injectTalleVikArticleDetailFragment2(
        TalleVikArticleDetailFragment instance) {
      // The same container string is passed in here through the article-detail members injector.
      ArticleDetailMembersInjector.injectArticleString(instance, ContainerModule.provideString(ApplicationComponentImpl.containerProvider(applicationComponentImpl)));
      return instance;
    }

    @CanIgnoreReturnValue
    private TalleVikListFragment injectTalleVikListFragment2(TalleVikListFragment instance) {
      // The list fragment receives the ImageService through the news-list members injector.
      NewsListMembersInjector.injectImageService(instance, (ImageService) ApplicationComponentImpl.imageServiceProvider(applicationComponentImpl).get());
      return instance;
    }

    @CanIgnoreReturnValue
    private TalleVikVideoDetailFragment injectTalleVikVideoDetailFragment2(
        TalleVikVideoDetailFragment instance) {
      // The video detail fragment gets its string argument from the same provideString call made
      // at injection time.
      NewsVideoDetailMembersInjector.injectStringArg(instance, ContainerModule.provideString(ApplicationComponentImpl.containerProvider(applicationComponentImpl)));
      return instance;
    }

    @CanIgnoreReturnValue
    private SportyTagNewsFragment injectSportyTagNewsFragment2(SportyTagNewsFragment instance) {
      // Tag news receives the NewsApi from the application provider, cast at injection time.
      TagNewsMembersInjector.injectTagNewsDependency(instance, (NewsApi) ApplicationComponentImpl.newsApiProvider(applicationComponentImpl).get());
      return instance;
    }

    @CanIgnoreReturnValue
    private JalreVanFragment injectJalreVanFragment2(JalreVanFragment instance) {
      // Sets the report helper first, then passes the AccountHelper2 instance into the field the
      // injector calls analytics.
      JalreVanFragment_MembersInjector.injectReportHelperService(instance, (ReportHelperService) ApplicationComponentImpl.reportHelperServiceProvider(applicationComponentImpl).get());
      JalreVanFragment_MembersInjector.injectAnalytics(instance, (AccountHelper2) ApplicationComponentImpl.accountHelper2Provider(applicationComponentImpl).get());
      return instance;
    }

    @CanIgnoreReturnValue
    private VfFragmentHolder injectVfFragmentHolder2(VfFragmentHolder instance) {
      // VfFragmentHolder takes its ImageService through InternalActivity_MembersInjector.
      InternalActivity_MembersInjector.injectImageService(instance, (ImageService) ApplicationComponentImpl.imageServiceProvider(applicationComponentImpl).get());
      return instance;
    }

    @CanIgnoreReturnValue
    private RoundTicketsFragment injectRoundTicketsFragment2(RoundTicketsFragment instance) {
      // The rounds tickets fragment gets the LeaderboardRepository from the application provider
      // through RoundTicketsInjector.
      RoundTicketsInjector.injectRepository(instance, (LeaderboardRepository) ApplicationComponentImpl.leaderboardRepositoryProvider(applicationComponentImpl).get());
      return instance;
    }

    @CanIgnoreReturnValue
    private DetailsFragment injectDetailsFragment2(DetailsFragment instance) {
      // ImageService comes from a provider get, while the status provider comes straight from
      // imagePrefetcherOf on the application component, with no provider get in between.
      DetailsFragmentImpl_MembersInjector.injectImageService(instance, (ImageService) ApplicationComponentImpl.imageServiceProvider(applicationComponentImpl).get());
      DetailsFragmentImpl_MembersInjector.injectStatusProvider(instance, ApplicationComponentImpl.imagePrefetcherOf(applicationComponentImpl));
      return instance;
    }

    @CanIgnoreReturnValue
    private WithdrawMomoFragment injectWithdrawMomoFragment2(WithdrawMomoFragment instance) {
      // Mobile-money withdraw gets report helper, image service and route factory in that order;
      // the bank helper below sets the same three, so changing one list without the other makes
      // the two screens receive different dependencies.
      WithdrawMomoFragmentImpl_MembersInjector.injectReportHelperService(instance, (ReportHelperService) ApplicationComponentImpl.reportHelperServiceProvider(applicationComponentImpl).get());
      WithdrawMomoFragmentImpl_MembersInjector.injectImageService(instance, (ImageService) ApplicationComponentImpl.imageServiceProvider(applicationComponentImpl).get());
      WithdrawMomoFragmentImpl_MembersInjector.injectRouteFactory(instance, (RouteFactory) ApplicationComponentImpl.routeFactoryProvider(applicationComponentImpl).get());
      return instance;
    }

    @CanIgnoreReturnValue
    private WithdrawBankFragment injectWithdrawBankFragment2(WithdrawBankFragment instance) {
      // Same three dependencies and order as the mobile-money helper, set through the bank
      // fragment's own members injector.
      WithdrawBankFragmentImpl_MembersInjector.injectReportHelperService(instance, (ReportHelperService) ApplicationComponentImpl.reportHelperServiceProvider(applicationComponentImpl).get());
      WithdrawBankFragmentImpl_MembersInjector.injectImageService(instance, (ImageService) ApplicationComponentImpl.imageServiceProvider(applicationComponentImpl).get());
      WithdrawBankFragmentImpl_MembersInjector.injectRouteFactory(instance, (RouteFactory) ApplicationComponentImpl.routeFactoryProvider(applicationComponentImpl).get());
      return instance;
    }

    @Override
    public void injectTransferView(TransferView transferView) {
      // The void entry point delegates to the helper and drops the instance it returns, as the
      // other typed inject methods do.
      injectTransferView2(transferView);
    }

    @Override
    public void injectDepositMomoFragment(DepositMomoFragment depositMomoFragment) {
      injectDepositMomoFragment2(depositMomoFragment);
    }

    @Override
    public ViewWithFragmentBuilder viewWithFragmentC() {
      // Creates a child builder that carries this fragment component, so views created inside the
      // fragment reach the same activity, retained and application parents.
      return new ViewWithFragmentCBuilder(applicationComponentImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    /**
     * Empty body: a call returns without setting any field on the fragment, and the other empty
     * inject methods below behave the same way.
     */
    @Override
    public void injectWithdrawAddressConfirmFragment(
        WithdrawAddressConfirmFragment withdrawAddressConfirmFragment) {
    }

    @Override
    public void injectCashOutFragment(CashOutFragment cashOutFragment) {
    }

    @Override
    public void injectOtpMethodSelectorFragment(OtpMethodSelectorFragment otpMethodSelectorFragment) {
    }

    @Override
    public void injectEmptyPaymentFragment(EmptyPaymentFragment emptyPaymentFragment) {
    }

    @Override
    public void injectTalleVikListFragment(TalleVikListFragment talleVikListFragment) {
      // Routes the list fragment to its helper so it receives the ImageService.
      injectTalleVikListFragment2(talleVikListFragment);
    }

    @Override
    public void injectINTForgetPasswordFragment(ResetPwdFragment intForgetPasswordFragment) {
    }

    @Override
    public void injectJetonWithdrawFragment(JetonWithdrawFragment jetonWithdrawFragment) {
    }

    @Override
    public void injectINTVerifyFragment(INTVerifyFragment intVerifyFragment) {
    }

    @Override
    public void injectAddWalletAddressFragment(AddWalletAddressFragment addWalletAddressFragment) {
    }

    @Override
    public void injectProviderSelectFragment(ProviderSelectFragment providerSelectFragment) {
    }

    @Override
    public void injectTzMobileMoneyWithdrawFragment(
        TzMobileMoneyWithdrawFragment tzMobileMoneyWithdrawFragment) {
    }

    @Override
    public void injectTalleVikVideoDetailFragment(
        TalleVikVideoDetailFragment talleVikVideoDetailFragment) {
      // Routes to the helper that reads the container string at this moment.
      injectTalleVikVideoDetailFragment2(talleVikVideoDetailFragment);
    }

    @Override
    public void injectTwoFaVerifyFragment(TwoFaVerifyFragment twoFaVerifyFragment) {
    }

    @Override
    public void injectAccountRegisterView(AccountRegisterView accountRegisterView) {
      injectAccountRegisterView2(accountRegisterView);
    }

    @Override
    public void injectPellaDexEventsFragment(PellaDexEventsFragment pellaDexEventsFragment) {
      injectPellaDexEventsFragment2(pellaDexEventsFragment);
    }

    @Override
    public void injectOnlineWithdrawFragment(OnlineWithdrawFragment onlineWithdrawFragment) {
    }

    @Override
    public void injectJalreVanFragment(JalreVanFragment jalreVanFragment) {
      injectJalreVanFragment2(jalreVanFragment);
    }

    @Override
    public void injectWithdrawMomoFragment(WithdrawMomoFragment withdrawMomoFragment) {
      // Mobile-money withdraw screens go through the three-dependency helper above.
      injectWithdrawMomoFragment2(withdrawMomoFragment);
    }

    @Override
    public void injectMessageTabFragment(MessageTabFragment messageTabFragment) {
    }

    @Override
    public void injectCashOutFilterFragment(CashOutFilterFragment cashOutFilterFragment) {
    }

    @Override
    public void injectFindAccountFragment(FindAccountFragment findAccountFragment) {
    }

    @Override
    public void injectDraveNorFragment(DraveNorFragment draveNorFragment) {
    }

    @Override
    public void injectResetPasswordFragment(ResetPasswordFragment resetPasswordFragment) {
    }

    @Override
    public void injectAccountSettingsFragment(AccountSettingsFragment accountSettingsFragment) {
    }

    @Override
    public void injectSwitchPaymentItemDialogFragment(
        PaymentSwitcher.SwitchPaymentItemDialogFragment switchPaymentItemDialogFragment) {
      injectSwitchPaymentItemDialogFragment2(switchPaymentItemDialogFragment);
    }

    @Override
    public void injectMultiChannelDepositFragment(
        MultiChannelDepositFragment multiChannelDepositFragment) {
    }

    @Override
    public void injectPixWithdrawFragment(PixWithdrawFragment pixWithdrawFragment) {
    }

    @Override
    public void injectWithdrawConfirmDialogFragment(
        WithdrawConfirmDialogFragment withdrawConfirmDialogFragment) {
    }

    @Override
    public ViewModelFactories.InternalFactories getViewModelAPIFactory() {
      // Fragments reuse the activity's view-model factories; this component builds no factory of
      // its own.
      return activityCImpl.getViewModelAPIFactory();
    }

    @Override
    public void injectMostPopularFragment(MostPopularFragment mostPopularFragment) {
    }

    @Override
    public void injectWithdrawBankFragment(WithdrawBankFragment withdrawBankFragment) {
      // Bank withdraw screens go through the helper that mirrors the mobile-money one.
      injectWithdrawBankFragment2(withdrawBankFragment);
    }

    @Override
    public void injectINTLoginFragment(INTLoginFragment intLoginFragment) {
      injectINTLoginFragment2(intLoginFragment);
    }

    @Override
    public void injectOtpVerifyFragment(OtpVerifyFragment otpVerifyFragment) {
    }

    @Override
    public void injectSystemInfoFragment(SystemInfoFragment systemInfoFragment) {
    }

    @Override
    public void injectRoundTicketsFragment(RoundTicketsFragment roundTicketsFragment) {
      // Delegates to the helper that sets the LeaderboardRepository.
      injectRoundTicketsFragment2(roundTicketsFragment);
    }

    @Override
    public void injectMyJalreVanListFragment(MyJalreVanListFragment myJalreVanListFragment) {
    }

    @Override
    public void injectAstroPayDepositFragment(AstroPayDepositFragment astroPayDepositFragment) {
    }

    @Override
    public void injectTicketFragment(TicketFragment ticketFragment) {
    }

    @Override
    public void injectCryptoWithdrawFragment(CryptoWithdrawFragment cryptoWithdrawFragment) {
    }

    @Override
    public void injectGiftDetailFragment(GiftDetailFragment giftDetailFragment) {
    }

    @Override
    public void injectINTForgetPasswordSuccessFragment(
        ResetPwdConfirmFragment intForgetPasswordSuccessFragment) {
    }

    @Override
    public void injectVerifyDialogFragment(VerifyDialogFragment verifyDialogFragment) {
    }

    @Override
    public void injectAssetsAwareFragment(AssetsAwareFragment assetsAwareFragment) {
    }

    @Override
    public void injectPixQrCodeFragment(PixQrCodeFragment pixQrCodeFragment) {
    }

    @Override
    public void injectReversedOtpFragment(ReversedOtpFragment reversedOtpFragment) {
    }

    @Override
    public void injectINTSignUpCountryFragment(INTSignUpCountryFragment intSignUpCountryFragment) {
    }

    @Override
    public void injectTzMultiChannelMobileMoneyWithdrawFragment(
        TzMultiChannelMobileMoneyWithdrawFragment tzMultiChannelMobileMoneyWithdrawFragment) {
    }

    @Override
    public void injectUserInfoFragment(UserInfoFragment userInfoFragment) {
    }

    @Override
    public void injectSearchFragment(SearchFragment searchFragment) {
    }

    @Override
    public void injectListFragment(ListFragment listFragment) {
    }

    @Override
    public void injectVfFragmentHolder(VfFragmentHolder vfFragmentHolder) {
      // Delegates to the helper that sets the ImageService through the InternalActivity members
      // injector.
      injectVfFragmentHolder2(vfFragmentHolder);
    }

    @Override
    public void injectTalleVikArticleDetailFragment(
        TalleVikArticleDetailFragment talleVikArticleDetailFragment) {
      injectTalleVikArticleDetailFragment2(talleVikArticleDetailFragment);
    }

    @Override
    public void injectCommonPaybillFragment(CommonPaybillFragment commonPaybillFragment) {
    }

    @Override
    public void injectShareListener(ShareHelper.ShareListener shareListener) {
      // The nested ShareHelper.ShareListener type is injected through this fragment component via
      // injectShareListener2.
      injectShareListener2(shareListener);
    }

    /**
     * The parameter type is fully qualified because the simple name CashOutFragment is already
     * imported for injectCashOutFragment, and Java cannot import two types with the same simple
     * name.
     */
    @Override
    public void injectCashOutPhase3Fragment(
        com.elnetia.android.cashoutphase3.CashOutFragment cashOutPhase3Fragment) {
    }

    @Override
    public void injectSportyBankAccountFragment(SportyBankAccountFragment sportyBankAccountFragment) {
    }

    @Override
    public void injectSportyBankVerifyFragment(SportyBankVerifyFragment sportyBankVerifyFragment) {
    }

    @Override
    public void injectWithdrawAstropayFragment(WithdrawAstropayFragment withdrawAstropayFragment) {
    }

    @Override
    public void injectLggSelectFragment(LggSelectFragment lggSelectFragment) {
    }

    @Override
    public void injectCryptoPayDepositFragment(CryptoPayDepositFragment cryptoPayDepositFragment) {
    }

    @Override
    public void injectSportyTagNewsFragment(SportyTagNewsFragment sportyTagNewsFragment) {
      injectSportyTagNewsFragment2(sportyTagNewsFragment);
    }

    @Override
    public void injectTransferVerifyFragment(TransferVerifyFragment transferVerifyFragment) {
    }

    @Override
    public void injectCommonMobileMoneyDepositFragment(
        CommonMobileMoneyDepositFragment commonMobileMoneyDepositFragment) {
    }

    @Override
    public void injectMatchEventsFragment(MatchEventsFragment matchEventsFragment) {
      // Delegates to the helper that sets the ImageService and the JalveDor manager.
      injectMatchEventsFragment2(matchEventsFragment);
    }

    @Override
    public void injectPixDepositFragment(PixDepositFragment pixDepositFragment) {
    }

    @Override
    public void injectAccountView(AccountView accountView) {
      injectAccountView2(accountView);
    }

    @Override
    public void injectInstantGiftDialog(InstantGiftDialog instantGiftDialog) {
      // Delegates to the two-field helper; the navigator is computed anew on each call.
      injectInstantGiftDialog2(instantGiftDialog);
    }

    @Override
    public void injectSportyMediaHostFragment(SportyMediaHostFragment sportyMediaHostFragment) {
      injectSportyMediaHostFragment2(sportyMediaHostFragment);
    }

    @Override
    public void injectDraveNorListFragment(DraveNorListFragment draveNorListFragment) {
    }

    @Override
    public void injectJetonDepositFragment(JetonDepositFragment jetonDepositFragment) {
    }

    @Override
    public void injectGHSetPasswordFragment(GHSetPasswordFragment gHSetPasswordFragment) {
    }

    @Override
    public void injectPribeTixRegisterFragment(
        PribeTixRegisterFragment pribeTixRegisterFragment) {
      injectPribeTixRegisterFragment2(pribeTixRegisterFragment);
    }

    @Override
    public void injectJalnoRexView(JalnoRexView jalnoRexView) {
      injectJalnoRexView2(jalnoRexView);
    }

    @Override
    public void injectVelriVioPinFragment(VelriVioPinFragment velriVioPinFragment) {
    }

    @Override
    public void injectDetailsFragment(DetailsFragment detailsFragment) {
      // Delegates to the helper that mixes a provider get with a direct imagePrefetcherOf call.
      injectDetailsFragment2(detailsFragment);
    }

    @Override
    public void injectJalveDorFragment(JalveDorFragment jalveDorFragment) {
      injectJalveDorFragment2(jalveDorFragment);
    }

    @Override
    public void injectINTSignUpEmailFragment(INTSignUpEmailFragment intSignUpEmailFragment) {
      injectINTSignUpEmailFragment2(intSignUpEmailFragment);
    }

    @Override
    public void injectNoWalletAddressFragment(NoWalletAddressFragment noWalletAddressFragment) {
    }

    @Override
    public void injectMeFragment(MeFragment meFragment) {
      // Delegates to the helper that sets the Lookup.
      injectMeFragment2(meFragment);
    }

    @Override
    public void injectWithdrawConfirmDialog(WithdrawConfirmDialog withdrawConfirmDialog) {
    }

    /**
     * FragmentCBuilder.build has already checked that a Fragment was set; the component keeps the
     * three parent references.
     */
    private FragmentCImpl(ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }
  }

  /**
   * Innermost component of the chain, keeping all four parents so its bindings can reach the
   * fragment, activity, retained and application levels.
   */
  private static final class ViewWithFragmentCImpl extends ViewWithFragmentComponent {
    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private ViewWithFragmentCImpl(ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }
  }

  /**
   * Collects the Service and builds a ServiceCImpl; setService must be called before build.
   */
  private static final class ServiceCBuilder implements ServiceBuilder {
    private Service service;

    private final ApplicationComponentImpl applicationComponentImpl;

    @Override
    public ServiceComponent build() {
      // Dagger's builder check throws IllegalStateException if setService was never called, so
      // build cannot produce a component without a Service.
      Preconditions.checkBuilderRequirement(service, Service.class);
      // Each build call constructs a new component, so calling build twice on one builder gives
      // two separate components that share the same Service argument.
      return new ServiceCImpl(applicationComponentImpl, service);
    }

    @Override
    public ServiceCBuilder setService(Service service) {
      // Null is rejected here with NullPointerException, so the check in build only catches a
      // setter that was never called.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    private ServiceCBuilder(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }
  }

  /**
   * Needs two values before build: the SavedStateHandle kept in lifecycleOwner and the
   * SavedStateHandleHolder; the two setters can be called in either order.
   */
  private static final class ViewModelCBuilder implements ViewModelBuilder {
    private SavedStateHandle lifecycleOwner;

    private SavedStateHandleHolder savedStateHandleHolder;

    private final ApplicationComponentImpl applicationComponentImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    @Override
    public ViewModelComponent build() {
      // The checks run in this order, so with only the holder set, build fails on the
      // SavedStateHandle; with neither set, it also fails on the SavedStateHandle first.
      Preconditions.checkBuilderRequirement(lifecycleOwner, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      // The view-model component is built from the retained component and the application, with no
      // activity parent, matching what this builder was constructed with.
      return new ViewModelCImpl(applicationComponentImpl, activityRetainedCImpl, lifecycleOwner, savedStateHandleHolder);
    }

    @Override
    public ViewModelCBuilder setLifecycleOwner(SavedStateHandle lifecycleOwner) {
      // Null is rejected at set time, so build's requirement check only catches a setter that was
      // never called.
      this.lifecycleOwner = Preconditions.checkNotNull(lifecycleOwner);
      return this;
    }

    @Override
    public ViewModelCBuilder setSavedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    /**
     * Holds only the application and retained parents; both are fixed when the builder is made,
     * while the two handle values come later through setters.
     */
    private ViewModelCBuilder(ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }
  }

  /**
   * Builds a view component under a given activity; setView must be called before build.
   */
  private static final class ViewCBuilder implements ViewBuilder {
    private View view;

    private final ApplicationComponentImpl applicationComponentImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    @Override
    public ViewComponent build() {
      // Throws IllegalStateException if no View was set, before any component is constructed.
      Preconditions.checkBuilderRequirement(view, View.class);
      // The new view component gets the activity parent this builder was created with, so it
      // shares that activity's scope.
      return new ViewCImpl(applicationComponentImpl, activityRetainedCImpl, activityCImpl, view);
    }

    @Override
    public ViewCBuilder setView(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    private ViewCBuilder(ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }
  }

  /**
   * Created by FragmentCImpl.viewWithFragmentC; it carries the fragment component so the resulting
   * view component is nested inside that fragment.
   */
  private static final class ViewWithFragmentCBuilder implements ViewWithFragmentBuilder {
    private View view;

    private final ApplicationComponentImpl applicationComponentImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    @Override
    public ViewWithFragmentComponent build() {
      // Without a prior setView call this throws IllegalStateException, and no component is
      // created.
      Preconditions.checkBuilderRequirement(view, View.class);
      // All four parents plus the View are passed on; the fragment reference is what tells this
      // component apart from a plain view component.
      return new ViewWithFragmentCImpl(applicationComponentImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }

    @Override
    public ViewWithFragmentCBuilder setView(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    private ViewWithFragmentCBuilder(ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }
  }

  /**
   * Builds a fragment component under a given activity; the Fragment must be set first.
   */
  private static final class FragmentCBuilder implements FragmentBuilder {
    private Fragment fragment;

    private final ApplicationComponentImpl applicationComponentImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    @Override
    public FragmentComponent build() {
      // A missing setFragment call makes build throw IllegalStateException.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      // Each call returns a fresh FragmentCImpl, so two fragments built through one builder share
      // parents but not the component object.
      return new FragmentCImpl(applicationComponentImpl, activityRetainedCImpl, activityCImpl, fragment);
    }

    @Override
    public FragmentCBuilder setFragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    private FragmentCBuilder(ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }
  }

  /**
   * Created by ActivityRetainedCImpl.activityC, so the activity component built here has that
   * retained component as its parent.
   */
  private static final class ActivityCBuilder implements ActivityBuilder {
    private Activity activity;

    private final ApplicationComponentImpl applicationComponentImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    @Override
    public ActivityCBuilder setActivity(Activity activity) {
      // Rejects null with NullPointerException; calling build before this setter throws
      // IllegalStateException instead.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityComponent build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // The activity component receives the application and retained parents and the Activity
      // itself.
      return new ActivityCImpl(applicationComponentImpl, activityRetainedCImpl, activity);
    }

    private ActivityCBuilder(ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }
  }

  /**
   * Needs no input before build; each build creates a new retained component with its own manager
   * provider, so separately built components never share that provider.
   */
  private static final class ActivityRetainedCBuilder implements ActivityRetainedBuilder {
    private final ApplicationComponentImpl applicationComponentImpl;

    @Override
    public ActivityRetainedComponent build() {
      // Construction runs initialize, so the returned component's getContent is usable right away.
      return new ActivityRetainedCImpl(applicationComponentImpl);
    }

    private ActivityRetainedCBuilder(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }
  }
}
