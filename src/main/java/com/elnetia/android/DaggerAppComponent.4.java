/*
 * Builds the activity-retained, fragment and view-model levels of the dependency graph. Each level
 * keeps references to its parent component objects and passes them to the builders and
 * implementations it creates. An application-level component goes into
 * ActivityRetainedComponentBuilder, whose build() makes an ActivityRetainedComponentImpl. That
 * object hands out activity builders and a lifecycle object that is created lazily and then
 * cached. FragmentComponentBuilder needs a non-null Fragment before build() succeeds.
 * ViewModelCImpl keeps its parents and a SavedStateHandle, and its private factory methods
 * assemble use cases from providers on the application component, building a new use case on every
 * call.
 */
package com.elnetia.android;

import account.AccountRepository;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import repository.cache.ElneTiaApiCacheRepositoryImpl;
import app.container.ApiUrlProvider;
import appinfo.AppInfoUseCase;
import appmodule.AppModuleFactory;
import data.source.AssetsSource;
import payment.cardimages.CardImagesProvider;
import app.cms.repository.CmsRepository;
import com.dorrimex.android.book.presentation.quarotia.QuaroTiaViewModel;
import com.dorrimex.android.chat.ChatRoomViewModel;
import com.dorrimex.android.tallevik.viewmodel.TalleVikDetailViewModel;
import com.dorrimex.android.tallevik.viewmodel.TalleVikListViewModel;
import com.dorrimex.android.jalrevan.viewmodel.MyProgramListViewModel;
import com.dorrimex.android.jalrevan.viewmodel.ProgramPageViewModel;
import com.elnetia.android.account.ghaccountregister.account.PribeTixViewModel;
import com.elnetia.android.account.ghaccountregister.password.GHSetPasswordViewModel;
import com.elnetia.android.account.international.INTAuthViewModel;
import com.elnetia.android.account.international.login.INTLoginViewModel;
import com.elnetia.android.account.international.registration.country.INTSignUpCountryViewModel;
import com.elnetia.android.account.international.registration.email.INTSignUpEmailViewModel;
import com.elnetia.android.account.international.resetpwd.ResetPwdConfirmViewModel;
import com.elnetia.android.account.international.resetpwd.ResetPwdViewModel;
import com.elnetia.android.account.international.verify.INTVerifyViewModel;
import com.elnetia.android.account.mfa.MFAViewModel;
import com.elnetia.android.account.otp.inhouseCaptcha.CaptchaInHouseViewModel;
import com.elnetia.android.account.otp.viewmodel.LegacyOtpViewModel;
import com.elnetia.android.account.otp.viewmodel.ResetPasswordViewModel;
import com.elnetia.android.account.otp.viewmodel.SelectOTPWayViewModel;
import com.elnetia.android.account.viewmodel.AccountLoginViewModel;
import com.elnetia.android.account.viewmodel.FindAccountViewModel;
import com.elnetia.android.basepay.ui.viewmodel.AdsViewModel;
import com.elnetia.android.basepay.ui.viewmodel.CommonDepositViewModel;
import com.elnetia.android.basepay.ui.viewmodel.CommonMobileMoneyDepositViewModel;
import com.elnetia.android.basepay.ui.viewmodel.CommonMobileMoneyWithdrawViewModel;
import com.elnetia.android.basepay.ui.viewmodel.CommonPaybillViewModel;
import com.elnetia.android.basepay.ui.viewmodel.CommonWithdrawConfirmViewModel;
import com.elnetia.android.basepay.ui.viewmodel.MultiChannelMobileMoneyDepositViewModel;
import com.elnetia.android.basepay.ui.viewmodel.TzDepositViewModel;
import com.elnetia.android.basepay.ui.viewmodel.TzMobileMoneyWithdrawViewModel;
import com.elnetia.android.basepay.ui.viewmodel.TzMultiChannelMobileMoneyWithdrawViewModel;
import com.elnetia.android.basepay.ui.viewmodel.TzMultiChannelPaybillViewModel;
import com.elnetia.android.basepay.ui.viewmodel.TzWithdrawViewModel;
import com.elnetia.android.basepay.viewModel.WithHoldingTaxViewModel;
import com.elnetia.android.cashout.CashOutViewModel;
import com.elnetia.android.cashoutphase3.relay.CashOutRelayViewModel;
import com.elnetia.android.brimetix.cryptoPay.addwallet.AddWalletAddressViewModel;
import com.elnetia.android.brimetix.viewmodel.AstroPayViewModel;
import com.elnetia.android.brimetix.viewmodel.CryptoPaySuccessViewModel;
import com.elnetia.android.brimetix.viewmodel.CryptoViewModel;
import com.elnetia.android.brimetix.viewmodel.BrimeTixViewModel;
import com.elnetia.android.brimetix.viewmodel.PixViewModel;
import com.elnetia.android.home.MainViewModel;
import com.elnetia.android.home.RestrictionViewModel;
import com.elnetia.android.torsavik.viewmodel.DraveNorDetailViewModel;
import com.elnetia.android.torsavik.viewmodel.RoundInfoViewModel;
import com.elnetia.android.luckywheel.LuckyWheelViewModel;
import com.elnetia.android.galvovio.GalvoVioViewModel;
import com.elnetia.android.payment.common.presentation.viewmodel.PaymentMethodsViewModel;
import com.elnetia.android.payment.common.presentation.viewmodel.SwitchPaymentItemListViewModel;
import com.elnetia.android.payment.common.presentation.viewmodel.TradingSharedViewModel;
import com.elnetia.android.payment.deposit.presentation.viewmodel.DepositMomoViewModel;
import com.elnetia.android.payment.security.otp.presentation.viewmodel.VerifyZenbeTorViewModel;
import com.elnetia.android.payment.security.otp.presentation.viewmodel.VerifyWithdrawUpstreamSmsViewModel;
import com.elnetia.android.payment.withdraw.presentation.viewmodel.WithdrawBankViewModel;
import com.elnetia.android.payment.withdraw.presentation.viewmodel.WithdrawConfirmViewModel;
import com.elnetia.android.payment.withdraw.presentation.viewmodel.WithdrawMomoViewModel;
import com.elnetia.android.paystack.viewModel.CardDepositViewModel;
import com.elnetia.android.paystack.viewModel.OnlineWithdrawViewModel;
import com.elnetia.android.paystack.viewModel.TransferPinViewModel;
import com.elnetia.android.paystack.viewModel.VerifyDialogViewModel;
import com.elnetia.android.settings.SettingsViewModel;
import com.elnetia.android.sportybank.viewmodel.SportyBankViewModel;
import com.elnetia.android.melvario.MelvaRioViewModel;
import com.elnetia.android.melvario.viewModel.VerifyResetPinViewModel;
import com.elnetia.android.melvario.viewModel.WithdrawalPinViewModel;
import com.elnetia.android.transaction.ui.calendar.viewmodel.BranoToViewModel;
import com.elnetia.android.transaction.ui.txlist.viewmodel.TxListViewModel;
import com.elnetia.android.update.viewmodel.VersionCheckViewModel;
import com.elnetia.android.user.avatar.ChangeAvatarViewModel;
import com.elnetia.android.user.verifiedinfo.VerifiedInfoViewModel;
import com.elnetia.android.user.viewmodel.ChangeUserInfoViewModel;
import com.elnetia.android.user.viewmodel.EnterOldPasswordViewModel;
import com.elnetia.datastore.PreferenceDataStoreViewModel;
import com.elnetia.feature.gift.GiftDetailViewModel;
import com.elnetia.feature.me.MeViewModel;
import com.elnetia.feature.message.MessageViewModel;
import com.elnetia.feature.otp.OTPChannelSelectorViewModel;
import com.elnetia.feature.otp.reversedOtp.ReversedOTPViewModel;
import com.elnetia.feature.otp.smsVoiceOtp.SmsVoiceOTPViewModel;
import com.elnetia.feature.splash.SplashViewModel;
import com.elnetia.plugin.event.EventUseCase;
import com.elnetia.plugin.event.EventViewModel;
import com.elnetia.plugin.torsavik.viewmodel.EventsResultByLeagueViewModel;
import com.elnetia.plugin.torsavik.viewmodel.InstantGiftViewModel;
import com.elnetia.plugin.torsavik.viewmodel.TorsaVikJalveDorViewModel;
import com.elnetia.plugin.torsavik.viewmodel.TorsaVikConfigViewModel;
import com.elnetia.plugin.torsavik.viewmodel.LeagueSwitchViewModel;
import com.elnetia.plugin.torsavik.viewmodel.MatchEventDetailViewModel;
import com.elnetia.plugin.torsavik.viewmodel.UnsettleRoundViewModel;
import com.elnetia.plugin.lgg.JalnoRexInfoUseCase;
import com.elnetia.plugin.lgg.LiveJalnoRexInfoViewModel;
import com.elnetia.plugin.lgg.confirm.JalnoRexConfirmViewModel;
import com.elnetia.plugin.mivorio.MivoRioSharedViewModel;
import com.elnetia.plugin.elmelio.home.CenterTabViewModel;
import com.elnetia.plugin.elmelio.home.HomeViewModel;
import com.elnetia.plugin.elmelio.live.livepage.LivePageViewModel;
import com.elnetia.plugin.elmelio.live.livetournament.LiveTournamentViewModel;
import com.elnetia.plugin.elmelio.outrights.detail.OutrightViewModel;
import com.elnetia.plugin.elmelio.prematch.stateholder.LiveSectionViewModel;
import com.elnetia.plugin.elmelio.prematch.stateholder.PreMatchSectionViewModel;
import com.elnetia.plugin.elmelio.belvador.BelvaDorViewModel;
import com.elnetia.plugin.elmelio.search.SearchViewModel;
import com.elnetia.plugin.elmelio.viewmodel.DraveNorViewModel;
import com.elnetia.plugin.elmelio.viewmodel.JalveDorViewModel;
import com.elnetia.plugin.elmelio.viewmodel.JalnoRexViewModel;
import com.elnetia.plugin.elmelio.viewmodel.HomePageBroadcastInfoViewModel;
import com.elnetia.plugin.elmelio.viewmodel.PreMatchEventViewModel;
import com.elnetia.plugin.elmelio.viewmodel.RadioStreamViewModel;
import com.elnetia.plugin.elmelio.viewmodel.ShareWinViewModel;
import com.elnetia.plugin.elmelio.viewmodel.TransactionViewModel;
import com.elnetia.plugin.sportydesk.viewmodel.SportyDeskViewModel;
import com.elnetia.plugin.yyg.viewmodel.BingoWinBroadcastInfoViewModel;
import counts.GiftCountUseCase;
import app.domain.usecase.SystemCountUseCase;
import datastore.PreferenceDataStore;
import depositconfig.LocalDepositConfigUseCase;
import depositconfig.RemoteDepositConfigUseCase;
import app.pin2.ActivityRetainedC;
import app.pin2.FragmentC;
import app.pin2.ViewModelC;
import app.cache.io.EventCacheIO;
import gift.GiftRepository;
import promotion.gift.GetGiftDisplayDataUseCase;
import patron.GooglePlayRepository;
import app.json.JsonParser2;
import app.account.login.ContactTypeDetector;
import app.account.login.MobilePrefixFetcher;
import msg.MessageRepository;
import payment.datastore.OtpRepository;
import payment.PaymentApi;
import app.config.repository.PaymentConfigRepository;
import paymentinfo.PaymentInfoUseCase;
import app.payment.usecase.GetPaymentMethodConfigUseCase;
import paymentmethod.GetPaymentMethodsUseCase;
import app.jalvedor.usecase.QuaroTiaUseCase;
import relatedbetsdata.RelatedBetRepository;
import repository.provider.RepositoryFactory;
import resources.ResourceProvider;
import sports.SportsUseCase;
import sportsdata.SportsRepository;
import transaction.history.GetTxPageUseCase;
import payment.withdraw.usecase.CalculateWithdrawalFeeUseCase;
import withdrawfee.WithdrawFeeConfigUseCase;

// Dagger-generated component implementations for the app's dependency graph.
public final class DaggerAppComponent {
  /**
   * Builder for the activity-retained scope. It carries only the application component, so nothing
   * has to be set before build() and there is no requirement check, unlike
   * FragmentComponentBuilder.
   */
  private static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    /**
     * Final, so every retained component this builder makes has the same application component as
     * its parent.
     */
    private final ApplicationComponentImpl singletonCImpl;

    private ActivityRetainedComponentBuilder(ApplicationComponentImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    /**
     * Each call constructs a new ActivityRetainedComponentImpl instead of returning a stored one.
     * Two build() calls therefore give two components, and each one has its own cached lifecycle
     * object.
     */
    @Override
    public ActivityRetainedC build() {
      return new ActivityRetainedComponentImpl(singletonCImpl);
    }
  }

  /**
   * Component for the activity-retained scope. It owns the lifecycle provider and is passed as the
   * parent to every activity builder it creates.
   */
  private static final class ActivityRetainedComponentImpl extends ActivityRetainedC {
    /**
     * Application component handed down unchanged to activity builders and to the switching
     * provider.
     */
    private final ApplicationComponentImpl singletonCImpl;

    /**
     * Refers to this same object. It is kept as a field so the object can be passed to child
     * builders and providers under one name.
     */
    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    /**
     * Assigned once by initialize() while the constructor runs. After that it holds the caching
     * wrapper around SwitchingProvider id 0, not the raw switching provider.
     */
    private javax.inject.Provider<dagger.hilt.android.ActivityRetainedLifecycle> activityRetainedComponentManagerProvider;

    private ActivityRetainedComponentImpl(ApplicationComponentImpl singletonCImpl) {
      // Both fields are set before initialize() because initialize() passes singletonCImpl and
      // activityRetainedComponentImpl into the SwitchingProvider. Running it earlier would hand
      // the provider null parents.
      this.activityRetainedComponentImpl = this;
      this.singletonCImpl = singletonCImpl;
      initialize();
    }

    /**
     * Returns a new ActivityComponentBuilder on every call, with the application component and
     * this retained component as its parents. All activity components built this way share this
     * retained component and its one lifecycle object.
     */
    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityComponentBuilder(singletonCImpl, activityRetainedComponentImpl);
    }

    /**
     * The first call makes DoubleCheck run SwitchingProvider id 0 and store the result. Every
     * later call on the same component returns that stored lifecycle object without running the
     * factory again.
     */
    @Override
    public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return activityRetainedComponentManagerProvider.get();
    }

    private void initialize() {
      // DoubleCheck.provider wraps the switching provider, so the lifecycle factory runs at most
      // once per component. The first creation is guarded by double-checked locking, so concurrent
      // first calls still get a single instance.
      this.activityRetainedComponentManagerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<dagger.hilt.android.ActivityRetainedLifecycle>(singletonCImpl, activityRetainedComponentImpl, 0));
    }

    /**
     * Provider that picks what to create from an integer id fixed at construction, so one class
     * can serve every binding of this scope.
     */
    private static final class SwitchingProvider<T> implements javax.inject.Provider<T> {
      /**
       * Application component captured so that any case in get() can reach application-level
       * bindings.
       */
      private final ApplicationComponentImpl singletonCImpl;

      /**
       * Retained component captured so that any case in get() can reach bindings of this scope.
       */
      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      /**
       * Chooses the branch in get(). In this class only the value 0 is built, in initialize().
       */
      private final int id;

      /**
       * Plain assignment with no validation. An unknown id is not rejected here; it fails only
       * when get() is called.
       */
      SwitchingProvider(ApplicationComponentImpl singletonCImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.id = id;
      }

      /**
       * Dispatches on id each time it is called and does no caching itself. Caching comes from the
       * DoubleCheck wrapper applied in initialize().
       */
      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        // For example, id 0 returns the lifecycle object, while id 1 reaches default and throws
        // AssertionError carrying the value 1.
        switch (id) {
          case 0:
          // The unchecked cast to T holds because the only SwitchingProvider built with id 0 is
          // declared as Provider<ActivityRetainedLifecycle> in initialize(). The lifecycle itself
          // comes from the static factory method of the Hilt lifecycle module.
          return (T) dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Builder for fragment-level components. It takes its three parent components in the constructor
   * and needs a Fragment through fragment() before build().
   */
  private static final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
    /**
     * These three parent references are passed unchanged to every FragmentComponentImpl this
     * builder creates.
     */
    private final ApplicationComponentImpl singletonCImpl;

    private final ActivityRetainedComponentImpl activityRetainedCImpl;

    private final ActivityComponentImpl activityCImpl;

    /**
     * Not final and null until fragment() is called. A second fragment() call replaces the earlier
     * value, and build() reads whatever was set last.
     */
    private Fragment fragment;

    /**
     * Only the parents are captured here. The fragment comes later, so a single builder can be set
     * up before the fragment is known.
     */
    private FragmentComponentBuilder(ApplicationComponentImpl singletonCImpl,
        ActivityRetainedComponentImpl activityRetainedCImpl, ActivityComponentImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * Returns this, so callers can chain fragment(f).build().
     */
    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
      // Dagger's checkNotNull throws NullPointerException on a null argument, so a null fragment
      // never reaches the field.
      this.fragment = dagger.internal.Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public FragmentC build() {
      // checkBuilderRequirement throws IllegalStateException naming Fragment if fragment() was
      // never called, so no component is created without its fragment.
      dagger.internal.Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      // Each build() creates a new FragmentComponentImpl with the same parents. Calling build()
      // twice after one fragment() call gives two components for the same fragment.
      return new FragmentComponentImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * View-model scope component. It holds its parents and the SavedStateHandle of the view model
   * being created, and its private methods turn application-level bindings into use case objects.
   */
  private static final class ViewModelCImpl extends ViewModelC {
    private final ApplicationComponentImpl singletonCImpl;

    private final ActivityRetainedComponentImpl activityRetainedCImpl;

    /**
     * Self reference set in the field initializer, so it is available before the constructor body
     * runs.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Final and set once at construction, so one component instance serves exactly one
     * SavedStateHandle.
     */
    private final SavedStateHandle savedStateHandle;

    /**
     * Stores the references without null checks. Whatever handle is passed here is the one this
     * component keeps.
     */
    private ViewModelCImpl(ApplicationComponentImpl singletonCImpl,
        ActivityRetainedComponentImpl activityRetainedCImpl, SavedStateHandle savedStateHandle) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandle;
    }

    /**
     * Each Provider field below is typed to a single class, and get() on it supplies an instance
     * of that class.
     */
    private javax.inject.Provider<AccountLoginViewModel> accountLoginViewModelProvider;

    private javax.inject.Provider<AddWalletAddressViewModel> addWalletAddressViewModelProvider;

    private javax.inject.Provider<AdsViewModel> adsViewModelProvider;

    private javax.inject.Provider<AstroPayViewModel> astroPayViewModelProvider;

    private javax.inject.Provider<DraveNorDetailViewModel> draveNorDetailViewModelProvider;

    private javax.inject.Provider<DraveNorViewModel> draveNorViewModelProvider;

    private javax.inject.Provider<JalveDorViewModel> jalveDorViewModelProvider;

    private javax.inject.Provider<BingoWinBroadcastInfoViewModel> bingoWinBroadcastInfoViewModelProvider;

    private javax.inject.Provider<CaptchaInHouseViewModel> captchaInHouseViewModelProvider;

    private javax.inject.Provider<CardDepositViewModel> cardDepositViewModelProvider;

    private javax.inject.Provider<CashOutRelayViewModel> cashOutRelayViewModelProvider;

    private javax.inject.Provider<CashOutViewModel> cashOutViewModelProvider;

    private javax.inject.Provider<CenterTabViewModel> centerTabViewModelProvider;

    private javax.inject.Provider<ChangeAvatarViewModel> changeAvatarViewModelProvider;

    private javax.inject.Provider<ChangeUserInfoViewModel> changeUserInfoViewModelProvider;

    private javax.inject.Provider<ChatRoomViewModel> chatRoomViewModelProvider;

    private javax.inject.Provider<CommonDepositViewModel> commonDepositViewModelProvider;

    private javax.inject.Provider<CommonMobileMoneyDepositViewModel> commonMobileMoneyDepositViewModelProvider;

    private javax.inject.Provider<CommonMobileMoneyWithdrawViewModel> commonMobileMoneyWithdrawViewModelProvider;

    private javax.inject.Provider<CommonPaybillViewModel> commonPaybillViewModelProvider;

    private javax.inject.Provider<CommonWithdrawConfirmViewModel> commonWithdrawConfirmViewModelProvider;

    /**
     * Along with mobilePrefixFetcherProvider, one of two fields in this list whose type is a login
     * helper, ContactTypeDetector and MobilePrefixFetcher, rather than a view model.
     */
    private javax.inject.Provider<ContactTypeDetector> contactTypeDetectorProvider;

    private javax.inject.Provider<CryptoPaySuccessViewModel> cryptoPaySuccessViewModelProvider;

    private javax.inject.Provider<CryptoViewModel> cryptoViewModelProvider;

    private javax.inject.Provider<DepositMomoViewModel> depositMomoViewModelProvider;

    private javax.inject.Provider<EnterOldPasswordViewModel> enterOldPasswordViewModelProvider;

    private javax.inject.Provider<EventViewModel> eventViewModelProvider;

    private javax.inject.Provider<EventsResultByLeagueViewModel> eventsResultByLeagueViewModelProvider;

    private javax.inject.Provider<FindAccountViewModel> findAccountViewModelProvider;

    private javax.inject.Provider<PribeTixViewModel> pribeTixViewModelProvider;

    private javax.inject.Provider<GHSetPasswordViewModel> gHSetPasswordViewModelProvider;

    private javax.inject.Provider<GiftDetailViewModel> giftDetailViewModelProvider;

    private javax.inject.Provider<JalnoRexConfirmViewModel> jalnoRexConfirmViewModelProvider;

    private javax.inject.Provider<JalnoRexViewModel> jalnoRexViewModelProvider;

    private javax.inject.Provider<BrimeTixViewModel> brimeTixViewModelProvider;

    private javax.inject.Provider<HomePageBroadcastInfoViewModel> homePageBroadcastInfoViewModelProvider;

    private javax.inject.Provider<HomeViewModel> homeViewModelProvider;

    private javax.inject.Provider<INTAuthViewModel> iNTAuthViewModelProvider;

    private javax.inject.Provider<INTLoginViewModel> iNTLoginViewModelProvider;

    private javax.inject.Provider<INTSignUpCountryViewModel> iNTSignUpCountryViewModelProvider;

    private javax.inject.Provider<INTSignUpEmailViewModel> iNTSignUpEmailViewModelProvider;

    private javax.inject.Provider<INTVerifyViewModel> iNTVerifyViewModelProvider;

    private javax.inject.Provider<InstantGiftViewModel> instantGiftViewModelProvider;

    private javax.inject.Provider<TorsaVikJalveDorViewModel> torsaVikJalveDorViewModelProvider;

    private javax.inject.Provider<TorsaVikConfigViewModel> torsaVikConfigViewModelProvider;

    private javax.inject.Provider<LeagueSwitchViewModel> leagueSwitchViewModelProvider;

    private javax.inject.Provider<LegacyOtpViewModel> legacyOtpViewModelProvider;

    private javax.inject.Provider<LiveJalnoRexInfoViewModel> liveJalnoRexInfoViewModelProvider;

    private javax.inject.Provider<LivePageViewModel> livePageViewModelProvider;

    private javax.inject.Provider<LiveSectionViewModel> liveSectionViewModelProvider;

    private javax.inject.Provider<LiveTournamentViewModel> liveTournamentViewModelProvider;

    private javax.inject.Provider<LuckyWheelViewModel> luckyWheelViewModelProvider;

    private javax.inject.Provider<MFAViewModel> mFAViewModelProvider;

    private javax.inject.Provider<MainViewModel> mainViewModelProvider;

    private javax.inject.Provider<MatchEventDetailViewModel> matchEventDetailViewModelProvider;

    private javax.inject.Provider<MeViewModel> meViewModelProvider;

    private javax.inject.Provider<MessageViewModel> messageViewModelProvider;

    private javax.inject.Provider<MobilePrefixFetcher> mobilePrefixFetcherProvider;

    private javax.inject.Provider<MultiChannelMobileMoneyDepositViewModel> multiChannelMobileMoneyDepositViewModelProvider;

    private javax.inject.Provider<GalvoVioViewModel> galvoVioViewModelProvider;

    private javax.inject.Provider<MyProgramListViewModel> myProgramListViewModelProvider;

    private javax.inject.Provider<OTPChannelSelectorViewModel> oTPChannelSelectorViewModelProvider;

    private javax.inject.Provider<OnlineWithdrawViewModel> onlineWithdrawViewModelProvider;

    private javax.inject.Provider<MivoRioSharedViewModel> mivoRioSharedViewModelProvider;

    private javax.inject.Provider<OutrightViewModel> outrightViewModelProvider;

    /**
     * The fully qualified type and the suffix 2 separate this provider, for the prematch
     * stateholder OutrightViewModel, from outrightViewModelProvider, which holds the imported
     * OutrightViewModel from the outrights detail package. Both classes have the same simple name.
     */
    private javax.inject.Provider<com.elnetia.plugin.elmelio.prematch.stateholder.OutrightViewModel> outrightViewModelProvider2;

    private javax.inject.Provider<PaymentMethodsViewModel> paymentMethodsViewModelProvider;

    private javax.inject.Provider<PixViewModel> pixViewModelProvider;

    private javax.inject.Provider<PreMatchEventViewModel> preMatchEventViewModelProvider;

    private javax.inject.Provider<PreMatchSectionViewModel> preMatchSectionViewModelProvider;

    private javax.inject.Provider<PreferenceDataStoreViewModel> preferenceDataStoreViewModelProvider;

    private javax.inject.Provider<ProgramPageViewModel> programPageViewModelProvider;

    private javax.inject.Provider<BelvaDorViewModel> belvaDorViewModelProvider;

    private javax.inject.Provider<RadioStreamViewModel> radioStreamViewModelProvider;

    private javax.inject.Provider<QuaroTiaViewModel> quaroTiaViewModelProvider;

    private javax.inject.Provider<ResetPasswordViewModel> resetPasswordViewModelProvider;

    private javax.inject.Provider<ResetPwdConfirmViewModel> resetPwdConfirmViewModelProvider;

    private javax.inject.Provider<ResetPwdViewModel> resetPwdViewModelProvider;

    private javax.inject.Provider<RestrictionViewModel> restrictionViewModelProvider;

    private javax.inject.Provider<ReversedOTPViewModel> reversedOTPViewModelProvider;

    private javax.inject.Provider<RoundInfoViewModel> roundInfoViewModelProvider;

    private javax.inject.Provider<SearchViewModel> searchViewModelProvider;

    private javax.inject.Provider<SelectOTPWayViewModel> selectOTPWayViewModelProvider;

    private javax.inject.Provider<SettingsViewModel> settingsViewModelProvider;

    private javax.inject.Provider<ShareWinViewModel> shareWinViewModelProvider;

    private javax.inject.Provider<SmsVoiceOTPViewModel> smsVoiceOTPViewModelProvider;

    private javax.inject.Provider<SplashViewModel> splashViewModelProvider;

    private javax.inject.Provider<SportyBankViewModel> sportyBankViewModelProvider;

    private javax.inject.Provider<SportyDeskViewModel> sportyDeskViewModelProvider;

    private javax.inject.Provider<TalleVikDetailViewModel> talleVikDetailViewModelProvider;

    private javax.inject.Provider<TalleVikListViewModel> talleVikListViewModelProvider;

    private javax.inject.Provider<MelvaRioViewModel> melvaRioViewModelProvider;

    private javax.inject.Provider<SwitchPaymentItemListViewModel> switchPaymentItemListViewModelProvider;

    private javax.inject.Provider<TradingSharedViewModel> tradingSharedViewModelProvider;

    private javax.inject.Provider<TransactionViewModel> transactionViewModelProvider;

    private javax.inject.Provider<TransferPinViewModel> transferPinViewModelProvider;

    private javax.inject.Provider<BranoToViewModel> branoToViewModelProvider;

    private javax.inject.Provider<TxListViewModel> txListViewModelProvider;

    private javax.inject.Provider<TzDepositViewModel> tzDepositViewModelProvider;

    private javax.inject.Provider<TzMobileMoneyWithdrawViewModel> tzMobileMoneyWithdrawViewModelProvider;

    private javax.inject.Provider<TzMultiChannelMobileMoneyWithdrawViewModel> tzMultiChannelMobileMoneyWithdrawViewModelProvider;

    private javax.inject.Provider<TzMultiChannelPaybillViewModel> tzMultiChannelPaybillViewModelProvider;

    private javax.inject.Provider<TzWithdrawViewModel> tzWithdrawViewModelProvider;

    private javax.inject.Provider<UnsettleRoundViewModel> unsettleRoundViewModelProvider;

    private javax.inject.Provider<VerifiedInfoViewModel> verifiedInfoViewModelProvider;

    private javax.inject.Provider<VerifyDialogViewModel> verifyDialogViewModelProvider;

    private javax.inject.Provider<VerifyResetPinViewModel> verifyResetPinViewModelProvider;

    private javax.inject.Provider<VerifyZenbeTorViewModel> verifyZenbeTorViewModelProvider;

    private javax.inject.Provider<VerifyWithdrawUpstreamSmsViewModel> verifyWithdrawUpstreamSmsViewModelProvider;

    private javax.inject.Provider<VersionCheckViewModel> versionCheckViewModelProvider;

    private javax.inject.Provider<WithHoldingTaxViewModel> withHoldingTaxViewModelProvider;

    private javax.inject.Provider<WithdrawBankViewModel> withdrawBankViewModelProvider;

    private javax.inject.Provider<WithdrawConfirmViewModel> withdrawConfirmViewModelProvider;

    private javax.inject.Provider<WithdrawMomoViewModel> withdrawMomoViewModelProvider;

    private javax.inject.Provider<WithdrawalPinViewModel> withdrawalPinViewModelProvider;

    /**
     * Same naming rule as outrightViewModelProvider2. This provider is for the CashOutViewModel in
     * the cashoutphase3 package, while cashOutViewModelProvider holds the imported class from the
     * cashout package.
     */
    private javax.inject.Provider<com.elnetia.android.cashoutphase3.CashOutViewModel> cashOutViewModelProvider2;

    /**
     * Takes the module object held by the application component and passes it to the static
     * AppModuleFactory.provide. The result is the only constructor argument, and each call builds
     * a new AppInfoUseCase.
     */
    private AppInfoUseCase appInfoUseCase() {
      return new AppInfoUseCase(AppModuleFactory.provide(ApplicationComponentImpl.appModule(singletonCImpl)));
    }

    /**
     * The cast narrows what the accessor's provider returns to PaymentConfigRepository. A binding
     * of any other type fails here with ClassCastException when this method runs, not when the
     * component is built.
     */
    private WithdrawFeeConfigUseCase withdrawFeeConfigUseCase() {
      return new WithdrawFeeConfigUseCase((PaymentConfigRepository) ApplicationComponentImpl.paymentConfigRepositoryProvider(singletonCImpl).get());
    }

    /**
     * PaymentApi comes from one application-level provider, read separately by five factories in
     * this class: this one, calculateWithdrawalFeeUseCase, remoteDepositConfigUseCase,
     * getPaymentMethodsUseCase and getTxPageUseCase.
     */
    private PaymentInfoUseCase paymentInfoUseCase() {
      return new PaymentInfoUseCase((PaymentApi) ApplicationComponentImpl.paymentApiProvider(singletonCImpl).get());
    }

    /**
     * The local variant takes an AssetsSource, while remoteDepositConfigUseCase takes PaymentApi.
     * The two deposit config use cases therefore depend on different providers.
     */
    private LocalDepositConfigUseCase localDepositConfigUseCase() {
      return new LocalDepositConfigUseCase((AssetsSource) ApplicationComponentImpl.assetsSourceProvider(singletonCImpl).get());
    }

    /**
     * sportsUseCase and eventUseCase both read sportsRepositoryProvider, and each one makes its
     * own get() call.
     */
    private SportsUseCase sportsUseCase() {
      return new SportsUseCase((SportsRepository) ApplicationComponentImpl.sportsRepositoryProvider(singletonCImpl).get());
    }

    /**
     * Java evaluates the arguments left to right, so the providers are queried in this order:
     * sports repository, Google Play repository, then event cache. An exception from an earlier
     * get() stops the later ones from being queried.
     */
    private EventUseCase eventUseCase() {
      return new EventUseCase((SportsRepository) ApplicationComponentImpl.sportsRepositoryProvider(singletonCImpl).get(),
          (GooglePlayRepository) ApplicationComponentImpl.googlePlayRepositoryProvider(singletonCImpl).get(),
          (EventCacheIO) ApplicationComponentImpl.eventCacheIOProvider(singletonCImpl).get());
    }

    /**
     * The Context comes from the ApplicationContextModule held by the application component,
     * through the static provideContext of its factory. The resources are therefore tied to the
     * application context, not to an activity.
     */
    private ResourceProvider resourceProvider() {
      return new ResourceProvider(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(ApplicationComponentImpl.applicationContextModule(singletonCImpl)));
    }

    /**
     * Calls withdrawFeeConfigUseCase() inside the argument list. One call builds two new objects
     * and makes two provider get() calls, payment config repository first and then PaymentApi, so
     * two calls give four objects and four get() calls.
     */
    private CalculateWithdrawalFeeUseCase calculateWithdrawalFeeUseCase() {
      return new CalculateWithdrawalFeeUseCase(withdrawFeeConfigUseCase(), (PaymentApi) ApplicationComponentImpl.paymentApiProvider(singletonCImpl).get());
    }

    /**
     * Same PaymentApi provider as paymentInfoUseCase, so the remote deposit config and payment
     * info use cases depend on the same binding.
     */
    private RemoteDepositConfigUseCase remoteDepositConfigUseCase() {
      return new RemoteDepositConfigUseCase((PaymentApi) ApplicationComponentImpl.paymentApiProvider(singletonCImpl).get());
    }

    /**
     * Uses three sources: the gift repository through a provider get(), the API cache repository
     * through a direct static accessor on the application component with no provider, and
     * RepositoryFactory.provide(), which receives no component state.
     */
    private GetGiftDisplayDataUseCase getGiftDisplayDataUseCase() {
      return new GetGiftDisplayDataUseCase((GiftRepository) ApplicationComponentImpl.giftRepositoryProvider(singletonCImpl).get(),
          ApplicationComponentImpl.elneTiaApiCacheRepositoryImpl(singletonCImpl), RepositoryFactory.provide());
    }

    /**
     * The account repository provider is also read by getPaymentMethodConfigUseCase. This factory
     * pairs it with PaymentApi, while that one pairs it with the payment config and OTP
     * repositories.
     */
    private GetPaymentMethodsUseCase getPaymentMethodsUseCase() {
      return new GetPaymentMethodsUseCase((PaymentApi) ApplicationComponentImpl.paymentApiProvider(singletonCImpl).get(),
          (AccountRepository) ApplicationComponentImpl.accountRepositoryProvider(singletonCImpl).get());
    }

    /**
     * The arguments go in the order payment config repository, OTP repository, account repository,
     * and each is cast to the type that position expects.
     */
    private GetPaymentMethodConfigUseCase getPaymentMethodConfigUseCase() {
      return new GetPaymentMethodConfigUseCase((PaymentConfigRepository) ApplicationComponentImpl.paymentConfigRepositoryProvider(singletonCImpl).get(),
          (OtpRepository) ApplicationComponentImpl.otpRepositoryProvider(singletonCImpl).get(),
          (AccountRepository) ApplicationComponentImpl.accountRepositoryProvider(singletonCImpl).get());
    }

    /**
     * Like getGiftDisplayDataUseCase, it takes its second argument from the static
     * RepositoryFactory.provide() rather than from the component.
     */
    private QuaroTiaUseCase quaroTiaUseCase() {
      return new QuaroTiaUseCase((RelatedBetRepository) ApplicationComponentImpl.relatedBetRepositoryProvider(singletonCImpl).get(), RepositoryFactory.provide());
    }

    /**
     * The CMS repository is read from its provider on every call, and each call wraps it in a new
     * CardImagesProvider.
     */
    private CardImagesProvider cardImagesProvider() {
      return new CardImagesProvider((CmsRepository) ApplicationComponentImpl.cmsRepositoryProvider(singletonCImpl).get());
    }

    private SystemCountUseCase systemCountUseCase() {
      // Shares the preference data store provider with jalnoRexInfoUseCase(). Whether that yields
      // one store or several depends on the provider, not on these methods.
      return new SystemCountUseCase((MessageRepository) ApplicationComponentImpl.messageRepositoryProvider(singletonCImpl).get(),
          (PreferenceDataStore) ApplicationComponentImpl.preferenceDataStoreProvider(singletonCImpl).get());
    }

    /**
     * The API URL is worked out on each call by ApiUrlProvider.provide from the module object held
     * by the application component. This happens before the PaymentApi provider is read.
     */
    private GetTxPageUseCase getTxPageUseCase() {
      return new GetTxPageUseCase(ApiUrlProvider.provide(ApplicationComponentImpl.apiUrlModule(singletonCImpl)),
          (PaymentApi) ApplicationComponentImpl.paymentApiProvider(singletonCImpl).get());
    }

    /**
     * giftCountUseCase and getGiftDisplayDataUseCase both read giftRepositoryProvider. Only the
     * display data use case also needs the cache repository and RepositoryFactory.
     */
    private GiftCountUseCase giftCountUseCase() {
      return new GiftCountUseCase((GiftRepository) ApplicationComponentImpl.giftRepositoryProvider(singletonCImpl).get());
    }

    /**
     * Takes the preference data store first and the JsonParser2 second, each from its own provider
     * on the application component.
     */
    private JalnoRexInfoUseCase jalnoRexInfoUseCase() {
      return new JalnoRexInfoUseCase((PreferenceDataStore) ApplicationComponentImpl.preferenceDataStoreProvider(singletonCImpl).get(),
          (JsonParser2) ApplicationComponentImpl.jsonParser2Provider(singletonCImpl).get());
    }
  }
}
