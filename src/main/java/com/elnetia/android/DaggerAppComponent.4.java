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
   * Builder for retained components. It holds only the singleton component, because that is the
   * only input the constructor below takes.
   */
  private static final class ActivityRetainedComponentBuilder implements vs.b_2 {
    private final ApplicationComponentImpl singletonCImpl;

    private ActivityRetainedComponentBuilder(ApplicationComponentImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedC build() {
      // Every build() yields a fresh retained component. Two builds share nothing except the
      // singleton component.
      return new ActivityRetainedComponentImpl(singletonCImpl);
    }
  }

  /**
   * Sits between the singleton component and activity components. It hands out activity builders
   * and exposes one object from its switching provider through b().
   */
  private static final class ActivityRetainedComponentImpl extends ActivityRetainedC {
    private final ApplicationComponentImpl singletonCImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private ou.a_2<rs.a_2> activityRetainedComponentManagerProvider;

    private ActivityRetainedComponentImpl(ApplicationComponentImpl singletonCImpl) {
      // The self-reference and the singleton field are assigned before initialize() runs, because
      // initialize() passes both into the switching provider. Moving the call earlier would hand
      // that provider null for each.
      this.activityRetainedComponentImpl = this;
      this.singletonCImpl = singletonCImpl;
      // Keep this as the last statement of the constructor, for the reason above.
      initialize();
    }

    @Override
    public vs.a_2 a() {
      // Returns a new builder on every call. Each builder is tied to this retained component and
      // to the shared singleton component.
      return new ActivityComponentBuilder(singletonCImpl, activityRetainedComponentImpl);
    }

    @Override
    public rs.a_2 b() {
      // Reads through the provider built in initialize(). Whether a call produces a new value
      // depends on that wrapped provider, not on this method.
      return activityRetainedComponentManagerProvider.get();
    }

    private void initialize() {
      // Id 0 selects the only case in SwitchingProvider.get. The provider is created once per
      // retained component, so every call to b() goes through this same wrapped instance.
      this.activityRetainedComponentManagerProvider = at.b_2.a(new SwitchingProvider<rs.a_2>(singletonCImpl, activityRetainedComponentImpl, 0));
    }

    /**
     * Resolves a binding from an integer id. This lets one class serve every binding of this
     * component, instead of needing one class per binding.
     */
    private static final class SwitchingProvider<T> implements ou.a_2<T> {
      private final ApplicationComponentImpl singletonCImpl;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private final int id;

      SwitchingProvider(ApplicationComponentImpl singletonCImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        switch (id) {
          case 0:
          return (T) dagger.hilt.android.internal.managers.c_2.a();

          // An id with no case is a wiring error. It fails at once with the id in the message
          // instead of returning null.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Builder for fragment components. It keeps all three parent components so the new fragment
   * component can reach bindings at each level.
   */
  private static final class FragmentComponentBuilder implements vs.c_2 {
    private final ApplicationComponentImpl singletonCImpl;

    private final ActivityRetainedComponentImpl activityRetainedCImpl;

    private final ActivityComponentImpl activityCImpl;

    /**
     * Stays null until a(fragment) is called, because the builder sets no default.
     */
    private Fragment fragment;

    private FragmentComponentBuilder(ApplicationComponentImpl singletonCImpl,
        ActivityRetainedComponentImpl activityRetainedCImpl, ActivityComponentImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentComponentBuilder a(Fragment fragment) {
      // A second call replaces the earlier fragment. Returning this lets the call chain straight
      // into build().
      this.fragment = at.c_2.b(fragment);
      return this;
    }

    @Override
    public FragmentC build() {
      // The fragment field is checked here as it stands, so a(fragment) has to be called before
      // build().
      at.c_2.a(fragment, Fragment.class);
      // The builder can be reused. Each build() creates a new component from whichever fragment
      // was set last.
      return new FragmentComponentImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * View-model level component. It keeps one provider field per injectable view model, and the
   * helper methods below assemble the use cases those view models depend on.
   */
  private static final class ViewModelCImpl extends ViewModelC {
    private final ApplicationComponentImpl singletonCImpl;

    private final ActivityRetainedComponentImpl activityRetainedCImpl;

    /**
     * Self-reference kept as a field so nested code can name this component the same way it names
     * the parent components.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Final, so the handle stays fixed for the whole lifetime of this component.
     */
    private final SavedStateHandle savedStateHandle;

    private ou.a_2<AccountLoginViewModel> accountLoginViewModelProvider;

    private ou.a_2<AddWalletAddressViewModel> addWalletAddressViewModelProvider;

    private ou.a_2<AdsViewModel> adsViewModelProvider;

    private ou.a_2<AstroPayViewModel> astroPayViewModelProvider;

    private ou.a_2<DraveNorDetailViewModel> draveNorDetailViewModelProvider;

    private ou.a_2<DraveNorViewModel> draveNorViewModelProvider;

    private ou.a_2<JalveDorViewModel> jalveDorViewModelProvider;

    private ou.a_2<BingoWinBroadcastInfoViewModel> bingoWinBroadcastInfoViewModelProvider;

    private ou.a_2<CaptchaInHouseViewModel> captchaInHouseViewModelProvider;

    private ou.a_2<CardDepositViewModel> cardDepositViewModelProvider;

    private ou.a_2<CashOutRelayViewModel> cashOutRelayViewModelProvider;

    private ou.a_2<CashOutViewModel> cashOutViewModelProvider;

    private ou.a_2<CenterTabViewModel> centerTabViewModelProvider;

    private ou.a_2<ChangeAvatarViewModel> changeAvatarViewModelProvider;

    private ou.a_2<ChangeUserInfoViewModel> changeUserInfoViewModelProvider;

    private ou.a_2<ChatRoomViewModel> chatRoomViewModelProvider;

    private ou.a_2<CommonDepositViewModel> commonDepositViewModelProvider;

    private ou.a_2<CommonMobileMoneyDepositViewModel> commonMobileMoneyDepositViewModelProvider;

    private ou.a_2<CommonMobileMoneyWithdrawViewModel> commonMobileMoneyWithdrawViewModelProvider;

    private ou.a_2<CommonPaybillViewModel> commonPaybillViewModelProvider;

    private ou.a_2<CommonWithdrawConfirmViewModel> commonWithdrawConfirmViewModelProvider;

    private ou.a_2<ContactTypeDetector> contactTypeDetectorProvider;

    private ou.a_2<CryptoPaySuccessViewModel> cryptoPaySuccessViewModelProvider;

    private ou.a_2<CryptoViewModel> cryptoViewModelProvider;

    private ou.a_2<DepositMomoViewModel> depositMomoViewModelProvider;

    private ou.a_2<EnterOldPasswordViewModel> enterOldPasswordViewModelProvider;

    private ou.a_2<EventViewModel> eventViewModelProvider;

    private ou.a_2<EventsResultByLeagueViewModel> eventsResultByLeagueViewModelProvider;

    private ou.a_2<FindAccountViewModel> findAccountViewModelProvider;

    private ou.a_2<PribeTixViewModel> pribeTixViewModelProvider;

    private ou.a_2<GHSetPasswordViewModel> gHSetPasswordViewModelProvider;

    private ou.a_2<GiftDetailViewModel> giftDetailViewModelProvider;

    private ou.a_2<JalnoRexConfirmViewModel> jalnoRexConfirmViewModelProvider;

    private ou.a_2<JalnoRexViewModel> jalnoRexViewModelProvider;

    private ou.a_2<BrimeTixViewModel> brimeTixViewModelProvider;

    private ou.a_2<HomePageBroadcastInfoViewModel> homePageBroadcastInfoViewModelProvider;

    private ou.a_2<HomeViewModel> homeViewModelProvider;

    private ou.a_2<INTAuthViewModel> iNTAuthViewModelProvider;

    private ou.a_2<INTLoginViewModel> iNTLoginViewModelProvider;

    private ou.a_2<INTSignUpCountryViewModel> iNTSignUpCountryViewModelProvider;

    private ou.a_2<INTSignUpEmailViewModel> iNTSignUpEmailViewModelProvider;

    private ou.a_2<INTVerifyViewModel> iNTVerifyViewModelProvider;

    private ou.a_2<InstantGiftViewModel> instantGiftViewModelProvider;

    private ou.a_2<TorsaVikJalveDorViewModel> torsaVikJalveDorViewModelProvider;

    private ou.a_2<TorsaVikConfigViewModel> torsaVikConfigViewModelProvider;

    private ou.a_2<LeagueSwitchViewModel> leagueSwitchViewModelProvider;

    private ou.a_2<LegacyOtpViewModel> legacyOtpViewModelProvider;

    private ou.a_2<LiveJalnoRexInfoViewModel> liveJalnoRexInfoViewModelProvider;

    private ou.a_2<LivePageViewModel> livePageViewModelProvider;

    private ou.a_2<LiveSectionViewModel> liveSectionViewModelProvider;

    private ou.a_2<LiveTournamentViewModel> liveTournamentViewModelProvider;

    private ou.a_2<LuckyWheelViewModel> luckyWheelViewModelProvider;

    private ou.a_2<MFAViewModel> mFAViewModelProvider;

    private ou.a_2<MainViewModel> mainViewModelProvider;

    private ou.a_2<MatchEventDetailViewModel> matchEventDetailViewModelProvider;

    private ou.a_2<MeViewModel> meViewModelProvider;

    private ou.a_2<MessageViewModel> messageViewModelProvider;

    private ou.a_2<MobilePrefixFetcher> mobilePrefixFetcherProvider;

    private ou.a_2<MultiChannelMobileMoneyDepositViewModel> multiChannelMobileMoneyDepositViewModelProvider;

    private ou.a_2<GalvoVioViewModel> galvoVioViewModelProvider;

    private ou.a_2<MyProgramListViewModel> myProgramListViewModelProvider;

    private ou.a_2<OTPChannelSelectorViewModel> oTPChannelSelectorViewModelProvider;

    private ou.a_2<OnlineWithdrawViewModel> onlineWithdrawViewModelProvider;

    private ou.a_2<MivoRioSharedViewModel> mivoRioSharedViewModelProvider;

    private ou.a_2<OutrightViewModel> outrightViewModelProvider;

    /**
     * Fully qualified because a different OutrightViewModel, from the outrights detail package, is
     * already imported. The suffix 2 keeps the two field names apart.
     */
    private ou.a_2<com.elnetia.plugin.elmelio.prematch.stateholder.OutrightViewModel> outrightViewModelProvider2;

    private ou.a_2<PaymentMethodsViewModel> paymentMethodsViewModelProvider;

    private ou.a_2<PixViewModel> pixViewModelProvider;

    private ou.a_2<PreMatchEventViewModel> preMatchEventViewModelProvider;

    private ou.a_2<PreMatchSectionViewModel> preMatchSectionViewModelProvider;

    private ou.a_2<PreferenceDataStoreViewModel> preferenceDataStoreViewModelProvider;

    private ou.a_2<ProgramPageViewModel> programPageViewModelProvider;

    private ou.a_2<BelvaDorViewModel> belvaDorViewModelProvider;

    private ou.a_2<RadioStreamViewModel> radioStreamViewModelProvider;

    private ou.a_2<QuaroTiaViewModel> quaroTiaViewModelProvider;

    private ou.a_2<ResetPasswordViewModel> resetPasswordViewModelProvider;

    private ou.a_2<ResetPwdConfirmViewModel> resetPwdConfirmViewModelProvider;

    private ou.a_2<ResetPwdViewModel> resetPwdViewModelProvider;

    private ou.a_2<RestrictionViewModel> restrictionViewModelProvider;

    private ou.a_2<ReversedOTPViewModel> reversedOTPViewModelProvider;

    private ou.a_2<RoundInfoViewModel> roundInfoViewModelProvider;

    private ou.a_2<SearchViewModel> searchViewModelProvider;

    private ou.a_2<SelectOTPWayViewModel> selectOTPWayViewModelProvider;

    private ou.a_2<SettingsViewModel> settingsViewModelProvider;

    private ou.a_2<ShareWinViewModel> shareWinViewModelProvider;

    private ou.a_2<SmsVoiceOTPViewModel> smsVoiceOTPViewModelProvider;

    private ou.a_2<SplashViewModel> splashViewModelProvider;

    private ou.a_2<SportyBankViewModel> sportyBankViewModelProvider;

    private ou.a_2<SportyDeskViewModel> sportyDeskViewModelProvider;

    private ou.a_2<TalleVikDetailViewModel> talleVikDetailViewModelProvider;

    private ou.a_2<TalleVikListViewModel> talleVikListViewModelProvider;

    private ou.a_2<MelvaRioViewModel> melvaRioViewModelProvider;

    private ou.a_2<SwitchPaymentItemListViewModel> switchPaymentItemListViewModelProvider;

    private ou.a_2<TradingSharedViewModel> tradingSharedViewModelProvider;

    private ou.a_2<TransactionViewModel> transactionViewModelProvider;

    private ou.a_2<TransferPinViewModel> transferPinViewModelProvider;

    private ou.a_2<BranoToViewModel> branoToViewModelProvider;

    private ou.a_2<TxListViewModel> txListViewModelProvider;

    private ou.a_2<TzDepositViewModel> tzDepositViewModelProvider;

    private ou.a_2<TzMobileMoneyWithdrawViewModel> tzMobileMoneyWithdrawViewModelProvider;

    private ou.a_2<TzMultiChannelMobileMoneyWithdrawViewModel> tzMultiChannelMobileMoneyWithdrawViewModelProvider;

    private ou.a_2<TzMultiChannelPaybillViewModel> tzMultiChannelPaybillViewModelProvider;

    private ou.a_2<TzWithdrawViewModel> tzWithdrawViewModelProvider;

    private ou.a_2<UnsettleRoundViewModel> unsettleRoundViewModelProvider;

    private ou.a_2<VerifiedInfoViewModel> verifiedInfoViewModelProvider;

    private ou.a_2<VerifyDialogViewModel> verifyDialogViewModelProvider;

    private ou.a_2<VerifyResetPinViewModel> verifyResetPinViewModelProvider;

    private ou.a_2<VerifyZenbeTorViewModel> verifyZenbeTorViewModelProvider;

    private ou.a_2<VerifyWithdrawUpstreamSmsViewModel> verifyWithdrawUpstreamSmsViewModelProvider;

    private ou.a_2<VersionCheckViewModel> versionCheckViewModelProvider;

    private ou.a_2<WithHoldingTaxViewModel> withHoldingTaxViewModelProvider;

    private ou.a_2<WithdrawBankViewModel> withdrawBankViewModelProvider;

    private ou.a_2<WithdrawConfirmViewModel> withdrawConfirmViewModelProvider;

    private ou.a_2<WithdrawMomoViewModel> withdrawMomoViewModelProvider;

    private ou.a_2<WithdrawalPinViewModel> withdrawalPinViewModelProvider;

    /**
     * Fully qualified for the same reason as above. The imported CashOutViewModel lives in a
     * different package.
     */
    private ou.a_2<com.elnetia.android.cashoutphase3.CashOutViewModel> cashOutViewModelProvider2;

    /**
     * None of these helper methods cache their result. Every call constructs a new use case, so
     * two view models that need the same use case each get their own instance. Sharing can come
     * only from the objects returned by the singleton component's providers.
     */
    private AppInfoUseCase appInfoUseCase() {
      // AppModuleFactory.provide runs with the singleton's appModule on every call, rather than
      // once per component.
      return new AppInfoUseCase(AppModuleFactory.provide(ApplicationComponentImpl.appModule(singletonCImpl)));
    }

    private WithdrawFeeConfigUseCase withdrawFeeConfigUseCase() {
      // The provider result is cast to the constructor's parameter type. A provider that returns
      // some other type would fail right here with ClassCastException, before the use case exists.
      return new WithdrawFeeConfigUseCase((PaymentConfigRepository) ApplicationComponentImpl.paymentConfigRepositoryProvider(singletonCImpl).get());
    }

    private PaymentInfoUseCase paymentInfoUseCase() {
      return new PaymentInfoUseCase((PaymentApi) ApplicationComponentImpl.paymentApiProvider(singletonCImpl).get());
    }

    private LocalDepositConfigUseCase localDepositConfigUseCase() {
      return new LocalDepositConfigUseCase((AssetsSource) ApplicationComponentImpl.assetsSourceProvider(singletonCImpl).get());
    }

    private SportsUseCase sportsUseCase() {
      return new SportsUseCase((SportsRepository) ApplicationComponentImpl.sportsRepositoryProvider(singletonCImpl).get());
    }

    private EventUseCase eventUseCase() {
      // Uses the same sports repository provider as sportsUseCase(), plus two more singleton-level
      // providers. The argument order must match the EventUseCase constructor.
      return new EventUseCase((SportsRepository) ApplicationComponentImpl.sportsRepositoryProvider(singletonCImpl).get(),
          (GooglePlayRepository) ApplicationComponentImpl.googlePlayRepositoryProvider(singletonCImpl).get(),
          (EventCacheIO) ApplicationComponentImpl.eventCacheIOProvider(singletonCImpl).get());
    }

    private ResourceProvider resourceProvider() {
      // The argument is derived from the applicationContextModule held by the singleton component.
      return new ResourceProvider(xs.c_2.a(ApplicationComponentImpl.applicationContextModule(singletonCImpl)));
    }

    private CalculateWithdrawalFeeUseCase calculateWithdrawalFeeUseCase() {
      // Builds its own WithdrawFeeConfigUseCase through the helper above, so that instance is
      // never shared with another caller. Both this use case and the config use case read from the
      // same payment API provider.
      return new CalculateWithdrawalFeeUseCase(withdrawFeeConfigUseCase(), (PaymentApi) ApplicationComponentImpl.paymentApiProvider(singletonCImpl).get());
    }

    private RemoteDepositConfigUseCase remoteDepositConfigUseCase() {
      // Remote deposit config comes from the payment API, while localDepositConfigUseCase() reads
      // from the assets source instead.
      return new RemoteDepositConfigUseCase((PaymentApi) ApplicationComponentImpl.paymentApiProvider(singletonCImpl).get());
    }

    private GetGiftDisplayDataUseCase getGiftDisplayDataUseCase() {
      return new GetGiftDisplayDataUseCase((GiftRepository) ApplicationComponentImpl.giftRepositoryProvider(singletonCImpl).get(),
          ApplicationComponentImpl.elneTiaApiCacheRepositoryImpl(singletonCImpl), RepositoryFactory.provide());
    }

    private GetPaymentMethodsUseCase getPaymentMethodsUseCase() {
      // Payment methods depend on both the payment API and the account repository, and the
      // argument order follows the constructor.
      return new GetPaymentMethodsUseCase((PaymentApi) ApplicationComponentImpl.paymentApiProvider(singletonCImpl).get(),
          (AccountRepository) ApplicationComponentImpl.accountRepositoryProvider(singletonCImpl).get());
    }

    private GetPaymentMethodConfigUseCase getPaymentMethodConfigUseCase() {
      // Takes three singleton-level providers, in the order the constructor declares them: payment
      // config, OTP, then account.
      return new GetPaymentMethodConfigUseCase((PaymentConfigRepository) ApplicationComponentImpl.paymentConfigRepositoryProvider(singletonCImpl).get(),
          (OtpRepository) ApplicationComponentImpl.otpRepositoryProvider(singletonCImpl).get(),
          (AccountRepository) ApplicationComponentImpl.accountRepositoryProvider(singletonCImpl).get());
    }

    private QuaroTiaUseCase quaroTiaUseCase() {
      // Same as above: RepositoryFactory.provide() runs on every construction, next to the
      // singleton-held related-bet repository.
      return new QuaroTiaUseCase((RelatedBetRepository) ApplicationComponentImpl.relatedBetRepositoryProvider(singletonCImpl).get(), RepositoryFactory.provide());
    }

    private CardImagesProvider cardImagesProvider() {
      return new CardImagesProvider((CmsRepository) ApplicationComponentImpl.cmsRepositoryProvider(singletonCImpl).get());
    }

    private SystemCountUseCase systemCountUseCase() {
      // Shares the preference data store provider with jalnoRexInfoUseCase(). Whether that yields
      // one store or several depends on the provider, not on these methods.
      return new SystemCountUseCase((MessageRepository) ApplicationComponentImpl.messageRepositoryProvider(singletonCImpl).get(),
          (PreferenceDataStore) ApplicationComponentImpl.preferenceDataStoreProvider(singletonCImpl).get());
    }

    private GetTxPageUseCase getTxPageUseCase() {
      // The API URL is resolved through ApiUrlProvider from the singleton's apiUrlModule every
      // time a transaction-page use case is built.
      return new GetTxPageUseCase(ApiUrlProvider.provide(ApplicationComponentImpl.apiUrlModule(singletonCImpl)),
          (PaymentApi) ApplicationComponentImpl.paymentApiProvider(singletonCImpl).get());
    }

    private GiftCountUseCase giftCountUseCase() {
      // Reads the same gift repository provider as getGiftDisplayDataUseCase().
      return new GiftCountUseCase((GiftRepository) ApplicationComponentImpl.giftRepositoryProvider(singletonCImpl).get());
    }

    private JalnoRexInfoUseCase jalnoRexInfoUseCase() {
      // Draws on the same preference data store provider as systemCountUseCase(), together with
      // the singleton's JsonParser2 provider.
      return new JalnoRexInfoUseCase((PreferenceDataStore) ApplicationComponentImpl.preferenceDataStoreProvider(singletonCImpl).get(),
          (JsonParser2) ApplicationComponentImpl.jsonParser2Provider(singletonCImpl).get());
    }
  }
}
