/*
 * Maps view-model class names to the Provider that can supply each one, so a caller holding only a
 * class name can reach the matching provider. ViewModelC keeps one Provider field per view-model
 * type. Each time getHiltViewModelMap runs, it copies every one of those fields into a freshly
 * built immutable map keyed by the fully qualified class name. No provider is invoked while the
 * map is built; objects come into being only when a caller later calls get on a looked-up
 * provider. Every provider field has to be assigned before the map is requested, because Guava's
 * immutable map builder rejects null values.
 */
package com.elnetia.android;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.dorrimex.android.book.presentation.quarotia.QuaroTiaViewModel;
import com.dorrimex.android.tallevik.viewmodel.TalleVikDetailViewModel;
import com.dorrimex.android.tallevik.viewmodel.TalleVikListViewModel;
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
import com.elnetia.android.account.otp.viewmodel.LegacyOtpViewModel;
import com.elnetia.android.account.otp.viewmodel.ResetPasswordViewModel;
import com.elnetia.android.account.otp.viewmodel.SelectOTPWayViewModel;
import com.elnetia.android.account.viewmodel.AccountLoginViewModel;
import com.elnetia.android.account.viewmodel.FindAccountViewModel;
import com.elnetia.android.basepay.ui.viewmodel.AdsViewModel;
import com.elnetia.android.basepay.ui.viewmodel.TzDepositViewModel;
import com.elnetia.android.basepay.ui.viewmodel.TzMobileMoneyWithdrawViewModel;
import com.elnetia.android.basepay.ui.viewmodel.TzMultiChannelMobileMoneyWithdrawViewModel;
import com.elnetia.android.basepay.ui.viewmodel.TzMultiChannelPaybillViewModel;
import com.elnetia.android.basepay.ui.viewmodel.TzWithdrawViewModel;
import com.elnetia.android.brimetix.cryptoPay.addwallet.AddWalletAddressViewModel;
import com.elnetia.android.brimetix.viewmodel.AstroPayViewModel;
import com.elnetia.android.brimetix.viewmodel.CryptoPaySuccessViewModel;
import com.elnetia.android.brimetix.viewmodel.CryptoViewModel;
import com.elnetia.android.brimetix.viewmodel.BrimeTixViewModel;
import com.elnetia.android.home.MainViewModel;
import com.elnetia.android.home.RestrictionViewModel;
import com.elnetia.android.torsavik.viewmodel.DraveNorDetailViewModel;
import com.elnetia.android.torsavik.viewmodel.RoundInfoViewModel;
import com.elnetia.android.luckywheel.LuckyWheelViewModel;
import com.elnetia.android.payment.common.presentation.viewmodel.SwitchPaymentItemListViewModel;
import com.elnetia.android.payment.common.presentation.viewmodel.TradingSharedViewModel;
import com.elnetia.android.payment.deposit.presentation.viewmodel.DepositMomoViewModel;
import com.elnetia.android.payment.security.otp.presentation.viewmodel.VerifyZenbeTorViewModel;
import com.elnetia.android.payment.security.otp.presentation.viewmodel.VerifyWithdrawUpstreamSmsViewModel;
import com.elnetia.android.paystack.viewModel.TransferPinViewModel;
import com.elnetia.android.paystack.viewModel.VerifyDialogViewModel;
import com.elnetia.android.settings.SettingsViewModel;
import com.elnetia.android.sportybank.viewmodel.SportyBankViewModel;
import com.elnetia.android.melvario.MelvaRioViewModel;
import com.elnetia.android.melvario.viewModel.VerifyResetPinViewModel;
import com.elnetia.android.transaction.ui.calendar.viewmodel.BranoToViewModel;
import com.elnetia.android.transaction.ui.txlist.viewmodel.TxListViewModel;
import com.elnetia.android.update.viewmodel.VersionCheckViewModel;
import com.elnetia.android.user.verifiedinfo.VerifiedInfoViewModel;
import com.elnetia.android.user.viewmodel.EnterOldPasswordViewModel;
import com.elnetia.feature.gift.GiftDetailViewModel;
import com.elnetia.feature.me.MeViewModel;
import com.elnetia.feature.message.MessageViewModel;
import com.elnetia.feature.otp.reversedOtp.ReversedOTPViewModel;
import com.elnetia.feature.otp.smsVoiceOtp.SmsVoiceOTPViewModel;
import com.elnetia.feature.splash.SplashViewModel;
import com.elnetia.plugin.event.EventViewModel;
import com.elnetia.plugin.torsavik.viewmodel.EventsResultByLeagueViewModel;
import com.elnetia.plugin.torsavik.viewmodel.InstantGiftViewModel;
import com.elnetia.plugin.torsavik.viewmodel.TorsaVikJalveDorViewModel;
import com.elnetia.plugin.torsavik.viewmodel.TorsaVikConfigViewModel;
import com.elnetia.plugin.torsavik.viewmodel.LeagueSwitchViewModel;
import com.elnetia.plugin.torsavik.viewmodel.MatchEventDetailViewModel;
import com.elnetia.plugin.torsavik.viewmodel.UnsettleRoundViewModel;
import com.elnetia.plugin.lgg.LiveJalnoRexInfoViewModel;
import com.elnetia.plugin.lgg.confirm.JalnoRexConfirmViewModel;
import com.elnetia.plugin.elmelio.home.HomeViewModel;
import com.elnetia.plugin.elmelio.live.livepage.LivePageViewModel;
import com.elnetia.plugin.elmelio.live.livetournament.LiveTournamentViewModel;
import com.elnetia.plugin.elmelio.prematch.stateholder.LiveSectionViewModel;
import com.elnetia.plugin.elmelio.search.SearchViewModel;
import com.elnetia.plugin.elmelio.viewmodel.DraveNorViewModel;
import com.elnetia.plugin.elmelio.viewmodel.JalveDorViewModel;
import com.elnetia.plugin.elmelio.viewmodel.JalnoRexViewModel;
import com.elnetia.plugin.elmelio.viewmodel.HomePageBroadcastInfoViewModel;
import com.elnetia.plugin.elmelio.viewmodel.RadioStreamViewModel;
import com.elnetia.plugin.elmelio.viewmodel.ShareWinViewModel;
import com.elnetia.plugin.elmelio.viewmodel.TransactionViewModel;
import com.elnetia.plugin.sportydesk.viewmodel.SportyDeskViewModel;
import com.elnetia.plugin.yyg.viewmodel.BingoWinBroadcastInfoViewModel;
import com.dorrimex.android.chat.ChatRoomViewModel;
import com.dorrimex.android.jalrevan.viewmodel.MyProgramListViewModel;
import com.dorrimex.android.jalrevan.viewmodel.ProgramPageViewModel;
import com.elnetia.android.account.otp.inhouseCaptcha.CaptchaInHouseViewModel;
import com.elnetia.android.basepay.ui.viewmodel.CommonDepositViewModel;
import com.elnetia.android.basepay.ui.viewmodel.CommonMobileMoneyDepositViewModel;
import com.elnetia.android.basepay.ui.viewmodel.CommonMobileMoneyWithdrawViewModel;
import com.elnetia.android.basepay.ui.viewmodel.CommonPaybillViewModel;
import com.elnetia.android.basepay.ui.viewmodel.CommonWithdrawConfirmViewModel;
import com.elnetia.android.basepay.ui.viewmodel.MultiChannelMobileMoneyDepositViewModel;
import com.elnetia.android.basepay.viewModel.WithHoldingTaxViewModel;
import com.elnetia.android.brimetix.viewmodel.PixViewModel;
import com.elnetia.android.cashout.CashOutViewModel;
import com.elnetia.android.cashoutphase3.relay.CashOutRelayViewModel;
import com.elnetia.android.galvovio.GalvoVioViewModel;
import com.elnetia.android.melvario.viewModel.WithdrawalPinViewModel;
import com.elnetia.android.payment.common.presentation.viewmodel.PaymentMethodsViewModel;
import com.elnetia.android.payment.withdraw.presentation.viewmodel.WithdrawBankViewModel;
import com.elnetia.android.payment.withdraw.presentation.viewmodel.WithdrawConfirmViewModel;
import com.elnetia.android.payment.withdraw.presentation.viewmodel.WithdrawMomoViewModel;
import com.elnetia.android.paystack.viewModel.CardDepositViewModel;
import com.elnetia.android.paystack.viewModel.OnlineWithdrawViewModel;
import com.elnetia.android.user.avatar.ChangeAvatarViewModel;
import com.elnetia.android.user.viewmodel.ChangeUserInfoViewModel;
import com.elnetia.datastore.PreferenceDataStoreViewModel;
import com.elnetia.feature.otp.OTPChannelSelectorViewModel;
import com.elnetia.plugin.elmelio.belvador.BelvaDorViewModel;
import com.elnetia.plugin.elmelio.home.CenterTabViewModel;
import com.elnetia.plugin.elmelio.outrights.detail.OutrightViewModel;
import com.elnetia.plugin.elmelio.prematch.stateholder.PreMatchSectionViewModel;
import com.elnetia.plugin.elmelio.viewmodel.PreMatchEventViewModel;
import com.elnetia.plugin.mivorio.MivoRioSharedViewModel;

import app.pin2.AppViewModelComponent;

import java.util.Map;

import javax.inject.Provider;

/**
 * Encloses ViewModelC. Because that nested class is private, code outside DaggerAppComponent can
 * reach an instance only through its AppViewModelComponent type, whose getHiltViewModelMap it
 * overrides.
 */
public final class DaggerAppComponent {
  /**
   * Keeps one Provider per view-model class and exposes them all through a single name-keyed map.
   * As a static nested class it holds no hidden reference to a DaggerAppComponent instance, so
   * everything getHiltViewModelMap returns comes from the fields declared below. The map captures
   * each field's value at the moment of the call, so reassigning a field later does not change a
   * map that was already returned.
   */
  private static final class ViewModelC extends AppViewModelComponent {
    /**
     * getHiltViewModelMap reads this field and each one below exactly once and pairs it with a
     * hand-written key string, here com.elnetia.android.account.viewmodel.AccountLoginViewModel.
     * The key is not derived from the field's type. Moving or renaming a view-model class
     * therefore means changing its key to match, and a new field stays unreachable through the map
     * until a put for it is added.
     */
    private Provider<AccountLoginViewModel> accountLoginViewModel;

    private Provider<AddWalletAddressViewModel> addWalletAddressViewModel;

    private Provider<AdsViewModel> adsViewModel;

    private Provider<AstroPayViewModel> astroPayViewModel;

    /**
     * Keyed under com.elnetia.android.torsavik.viewmodel, whereas draveNorViewModel below is keyed
     * under com.elnetia.plugin.elmelio.viewmodel. Each key follows the package of its own class,
     * so closely related names can still sit under different roots.
     */
    private Provider<DraveNorDetailViewModel> draveNorDetailViewModel;

    private Provider<DraveNorViewModel> draveNorViewModel;

    private Provider<JalveDorViewModel> jalveDorViewModel;

    private Provider<BingoWinBroadcastInfoViewModel> bingoWinBroadcastInfoViewModel;

    private Provider<CaptchaInHouseViewModel> captchaInHouseViewModel;

    /**
     * One of eight fields whose name ends in Provider; the suffix is only a naming difference,
     * since lookup goes by the key string and not by the field name. Its key has the package
     * segment viewModel with a capital M, which must be reproduced exactly because string lookup
     * is case-sensitive.
     */
    private Provider<CardDepositViewModel> cardDepositViewModelProvider;

    private Provider<CashOutRelayViewModel> cashOutRelayViewModelProvider;

    /**
     * Its class shares the simple name CashOutViewModel with the type of cashOutPhase3ViewModel
     * below. The import covers only this one, from com.elnetia.android.cashout, so the other has
     * to be written fully qualified.
     */
    private Provider<CashOutViewModel> cashOutViewModel;

    /**
     * The two CashOutViewModel entries stay separate in the map only because their keys carry full
     * package names: com.elnetia.android.cashout.CashOutViewModel versus
     * com.elnetia.android.cashoutphase3.CashOutViewModel. Keyed by simple name, both put calls
     * would use CashOutViewModel, and build would throw IllegalArgumentException for the duplicate
     * key.
     */
    private Provider<com.elnetia.android.cashoutphase3.CashOutViewModel> cashOutPhase3ViewModel;

    private Provider<CenterTabViewModel> centerTabViewModel;

    private Provider<ChangeAvatarViewModel> changeAvatarViewModel;

    private Provider<ChangeUserInfoViewModel> changeUserInfoViewModel;

    /**
     * First of six fields whose classes live under com.dorrimex.android rather than com.elnetia.
     * Their keys keep that root, so one map serves view models from both package trees.
     */
    private Provider<ChatRoomViewModel> chatRoomViewModel;

    private Provider<CommonDepositViewModel> commonDepositViewModel;

    private Provider<CommonMobileMoneyDepositViewModel> commonMobileMoneyDepositViewModel;

    private Provider<CommonMobileMoneyWithdrawViewModel> commonMobileMoneyWithdrawViewModelProvider;

    private Provider<CommonPaybillViewModel> commonPaybillViewModel;

    private Provider<CommonWithdrawConfirmViewModel> commonWithdrawConfirmViewModel;

    private Provider<CryptoPaySuccessViewModel> cryptoPaySuccessViewModel;

    private Provider<CryptoViewModel> cryptoViewModel;

    private Provider<DepositMomoViewModel> depositMomoViewModel;

    private Provider<EnterOldPasswordViewModel> enterOldPasswordViewModel;

    private Provider<EventViewModel> eventViewModel;

    private Provider<EventsResultByLeagueViewModel> eventsResultByLeagueViewModel;

    private Provider<FindAccountViewModel> findAccountViewModel;

    private Provider<PribeTixViewModel> pribeTixViewModel;

    private Provider<GHSetPasswordViewModel> gHSetPasswordViewModel;

    private Provider<GiftDetailViewModel> giftDetailViewModel;

    private Provider<JalnoRexConfirmViewModel> jalnoRexConfirmViewModel;

    private Provider<JalnoRexViewModel> jalnoRexViewModel;

    private Provider<BrimeTixViewModel> brimeTixViewModel;

    private Provider<HomePageBroadcastInfoViewModel> homePageBroadcastInfoViewModel;

    private Provider<HomeViewModel> homeViewModel;

    /**
     * Starts a run of five fields whose classes sit in com.elnetia.android.account.international
     * or its login, registration.country, registration.email and verify subpackages. Each key
     * spells out its subpackage, so moving one of these classes changes its key.
     */
    private Provider<INTAuthViewModel> iNTAuthViewModel;

    private Provider<INTLoginViewModel> iNTLoginViewModel;

    private Provider<INTSignUpCountryViewModel> iNTSignUpCountryViewModel;

    private Provider<INTSignUpEmailViewModel> iNTSignUpEmailViewModel;

    private Provider<INTVerifyViewModel> iNTVerifyViewModel;

    private Provider<InstantGiftViewModel> instantGiftViewModel;

    private Provider<TorsaVikJalveDorViewModel> torsaVikJalveDorViewModel;

    private Provider<TorsaVikConfigViewModel> torsaVikConfigViewModel;

    private Provider<LeagueSwitchViewModel> leagueSwitchViewModel;

    /**
     * Keyed under com.elnetia.android.account.otp.viewmodel, like resetPasswordViewModel and
     * selectOTPWayViewModel. oTPChannelSelectorViewModel instead sits in com.elnetia.feature.otp,
     * and reversedOTPViewModel and smsVoiceOTPViewModel sit in its reversedOtp and smsVoiceOtp
     * subpackages. Similar field names here do not imply a shared package, so keys cannot be
     * guessed from field names.
     */
    private Provider<LegacyOtpViewModel> legacyOtpViewModel;

    private Provider<LiveJalnoRexInfoViewModel> liveJalnoRexInfoViewModel;

    private Provider<LivePageViewModel> livePageViewModel;

    /**
     * Keyed under com.elnetia.plugin.elmelio.prematch.stateholder, the same package as
     * preMatchSectionViewModel and the second OutrightViewModel. It is not under the live.livepage
     * or live.livetournament packages used by livePageViewModel and liveTournamentViewModel.
     */
    private Provider<LiveSectionViewModel> liveSectionViewModel;

    private Provider<LiveTournamentViewModel> liveTournamentViewModel;

    private Provider<LuckyWheelViewModel> luckyWheelViewModel;

    private Provider<MFAViewModel> mFAViewModel;

    private Provider<MainViewModel> mainViewModel;

    private Provider<MatchEventDetailViewModel> matchEventDetailViewModel;

    private Provider<MeViewModel> meViewModel;

    private Provider<MessageViewModel> messageViewModel;

    private Provider<MultiChannelMobileMoneyDepositViewModel> multiChannelMobileMoneyDepositViewModel;

    private Provider<GalvoVioViewModel> galvoVioViewModel;

    private Provider<MyProgramListViewModel> myProgramListViewModel;

    private Provider<OTPChannelSelectorViewModel> oTPChannelSelectorViewModel;

    private Provider<OnlineWithdrawViewModel> onlineWithdrawViewModel;

    private Provider<MivoRioSharedViewModel> mivoRioSharedViewModel;

    /**
     * Keyed as com.elnetia.plugin.elmelio.outrights.detail.OutrightViewModel. It shares its simple
     * name with the class behind preMatchOutrightViewModelProvider.
     */
    private Provider<OutrightViewModel> outrightViewModel;

    /**
     * Fully qualified for the same reason as cashOutPhase3ViewModel: the imported outrights.detail
     * OutrightViewModel already takes the simple name. Its key,
     * com.elnetia.plugin.elmelio.prematch.stateholder.OutrightViewModel, differs from the previous
     * key only in the package part, so each lookup depends on the caller supplying the full name
     * of the exact class it wants.
     */
    private Provider<com.elnetia.plugin.elmelio.prematch.stateholder.OutrightViewModel> preMatchOutrightViewModelProvider;

    private Provider<PaymentMethodsViewModel> paymentMethodsViewModel;

    private Provider<PixViewModel> pixViewModel;

    private Provider<PreMatchEventViewModel> preMatchEventViewModel;

    private Provider<PreMatchSectionViewModel> preMatchSectionViewModel;

    /**
     * Its key, com.elnetia.datastore.PreferenceDataStoreViewModel, lies outside both the android
     * and plugin trees; the map places no limit on which package a key comes from.
     */
    private Provider<PreferenceDataStoreViewModel> preferenceDataStoreViewModel;

    private Provider<ProgramPageViewModel> programPageViewModel;

    private Provider<BelvaDorViewModel> belvaDorViewModel;

    private Provider<RadioStreamViewModel> radioStreamViewModel;

    private Provider<QuaroTiaViewModel> quaroTiaViewModel;

    /**
     * Keyed under com.elnetia.android.account.otp.viewmodel, while the two ResetPwd fields below
     * are keyed under com.elnetia.android.account.international.resetpwd. These are three separate
     * entries despite their near-identical names.
     */
    private Provider<ResetPasswordViewModel> resetPasswordViewModel;

    private Provider<ResetPwdConfirmViewModel> resetPwdConfirmViewModel;

    private Provider<ResetPwdViewModel> resetPwdViewModel;

    private Provider<RestrictionViewModel> restrictionViewModel;

    private Provider<ReversedOTPViewModel> reversedOTPViewModel;

    private Provider<RoundInfoViewModel> roundInfoViewModel;

    private Provider<SearchViewModel> searchViewModel;

    private Provider<SelectOTPWayViewModel> selectOTPWayViewModel;

    private Provider<SettingsViewModel> settingsViewModel;

    private Provider<ShareWinViewModel> shareWinViewModel;

    private Provider<SmsVoiceOTPViewModel> smsVoiceOTPViewModel;

    private Provider<SplashViewModel> splashViewModel;

    private Provider<SportyBankViewModel> sportyBankViewModel;

    private Provider<SportyDeskViewModel> sportyDeskViewModel;

    private Provider<TalleVikDetailViewModel> talleVikDetailViewModel;

    private Provider<TalleVikListViewModel> talleVikListViewModel;

    private Provider<MelvaRioViewModel> melvaRioViewModel;

    private Provider<SwitchPaymentItemListViewModel> switchPaymentItemListViewModel;

    private Provider<TradingSharedViewModel> tradingSharedViewModel;

    private Provider<TransactionViewModel> transactionViewModel;

    private Provider<TransferPinViewModel> transferPinViewModel;

    private Provider<BranoToViewModel> branoToViewModel;

    private Provider<TxListViewModel> txListViewModel;

    /**
     * Begins five fields whose classes share package com.elnetia.android.basepay.ui.viewmodel and
     * the Tz prefix. They are separate entries from the Common and MultiChannel classes in that
     * same package, so each needs its own put.
     */
    private Provider<TzDepositViewModel> tzDepositViewModel;

    private Provider<TzMobileMoneyWithdrawViewModel> tzMobileMoneyWithdrawViewModel;

    private Provider<TzMultiChannelMobileMoneyWithdrawViewModel> tzMultiChannelMobileMoneyWithdrawViewModel;

    private Provider<TzMultiChannelPaybillViewModel> tzMultiChannelPaybillViewModel;

    private Provider<TzWithdrawViewModel> tzWithdrawViewModel;

    private Provider<UnsettleRoundViewModel> unsettleRoundViewModel;

    private Provider<VerifiedInfoViewModel> verifiedInfoViewModel;

    private Provider<VerifyDialogViewModel> verifyDialogViewModel;

    private Provider<VerifyResetPinViewModel> verifyResetPinViewModel;

    /**
     * This and the next field are the only two entries from
     * com.elnetia.android.payment.security.otp.presentation.viewmodel, and both keys repeat that
     * full package string.
     */
    private Provider<VerifyZenbeTorViewModel> verifyZenbeTorViewModel;

    private Provider<VerifyWithdrawUpstreamSmsViewModel> verifyWithdrawUpstreamSmsViewModel;

    private Provider<VersionCheckViewModel> versionCheckViewModel;

    /**
     * Keyed under com.elnetia.android.basepay.viewModel, with a capital M, unlike the
     * basepay.ui.viewmodel package used by the Tz and Common fields. The two spellings give
     * distinct keys, and each must match its class exactly.
     */
    private Provider<WithHoldingTaxViewModel> withHoldingTaxViewModelProvider;

    private Provider<WithdrawBankViewModel> withdrawBankViewModelProvider;

    private Provider<WithdrawConfirmViewModel> withdrawConfirmViewModelProvider;

    private Provider<WithdrawMomoViewModel> withdrawMomoViewModel;

    /**
     * Last of the 114 provider fields. getHiltViewModelMap puts them in the order they are
     * declared, and an ImmutableMap iterates in insertion order. A caller walking the returned map
     * therefore sees the entries in this declaration order, from accountLoginViewModel through
     * withdrawalPinViewModelProvider.
     */
    private Provider<WithdrawalPinViewModel> withdrawalPinViewModelProvider;

    // Keys are the view-model class names; each typed provider is widened through the raw map.
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // builderWithExpectedSize(114) only presizes storage: 114 fields feed 114 put calls, and a
      // different count would still build correctly. Called without type arguments at the head of
      // a chain, the builder's types default to Object, so build's result needs the raw Map cast
      // before it can be returned as the declared type. The builder throws NullPointerException on
      // a null provider at put and IllegalArgumentException on a repeated key at build. Each call
      // allocates a new unmodifiable map, and Map.get returns null for an unlisted class name.
      return (Map) ImmutableMap.builderWithExpectedSize(114)
          .put("com.elnetia.android.account.viewmodel.AccountLoginViewModel", accountLoginViewModel)
          .put("com.elnetia.android.brimetix.cryptoPay.addwallet.AddWalletAddressViewModel", addWalletAddressViewModel)
          .put("com.elnetia.android.basepay.ui.viewmodel.AdsViewModel", adsViewModel)
          .put("com.elnetia.android.brimetix.viewmodel.AstroPayViewModel", astroPayViewModel)
          .put("com.elnetia.android.torsavik.viewmodel.DraveNorDetailViewModel", draveNorDetailViewModel)
          .put("com.elnetia.plugin.elmelio.viewmodel.DraveNorViewModel", draveNorViewModel)
          .put("com.elnetia.plugin.elmelio.viewmodel.JalveDorViewModel", jalveDorViewModel)
          .put("com.elnetia.plugin.yyg.viewmodel.BingoWinBroadcastInfoViewModel", bingoWinBroadcastInfoViewModel)
          .put("com.elnetia.android.account.otp.inhouseCaptcha.CaptchaInHouseViewModel", captchaInHouseViewModel)
          .put("com.elnetia.android.paystack.viewModel.CardDepositViewModel", cardDepositViewModelProvider)
          .put("com.elnetia.android.cashoutphase3.relay.CashOutRelayViewModel", cashOutRelayViewModelProvider)
          .put("com.elnetia.android.cashout.CashOutViewModel", cashOutViewModel)
          .put("com.elnetia.android.cashoutphase3.CashOutViewModel", cashOutPhase3ViewModel)
          .put("com.elnetia.plugin.elmelio.home.CenterTabViewModel", centerTabViewModel)
          .put("com.elnetia.android.user.avatar.ChangeAvatarViewModel", changeAvatarViewModel)
          .put("com.elnetia.android.user.viewmodel.ChangeUserInfoViewModel", changeUserInfoViewModel)
          .put("com.dorrimex.android.chat.ChatRoomViewModel", chatRoomViewModel)
          .put("com.elnetia.android.basepay.ui.viewmodel.CommonDepositViewModel", commonDepositViewModel)
          .put("com.elnetia.android.basepay.ui.viewmodel.CommonMobileMoneyDepositViewModel", commonMobileMoneyDepositViewModel)
          .put("com.elnetia.android.basepay.ui.viewmodel.CommonMobileMoneyWithdrawViewModel", commonMobileMoneyWithdrawViewModelProvider)
          .put("com.elnetia.android.basepay.ui.viewmodel.CommonPaybillViewModel", commonPaybillViewModel)
          .put("com.elnetia.android.basepay.ui.viewmodel.CommonWithdrawConfirmViewModel", commonWithdrawConfirmViewModel)
          .put("com.elnetia.android.brimetix.viewmodel.CryptoPaySuccessViewModel", cryptoPaySuccessViewModel)
          .put("com.elnetia.android.brimetix.viewmodel.CryptoViewModel", cryptoViewModel)
          .put("com.elnetia.android.payment.deposit.presentation.viewmodel.DepositMomoViewModel", depositMomoViewModel)
          .put("com.elnetia.android.user.viewmodel.EnterOldPasswordViewModel", enterOldPasswordViewModel)
          .put("com.elnetia.plugin.event.EventViewModel", eventViewModel)
          .put("com.elnetia.plugin.torsavik.viewmodel.EventsResultByLeagueViewModel", eventsResultByLeagueViewModel)
          .put("com.elnetia.android.account.viewmodel.FindAccountViewModel", findAccountViewModel)
          .put("com.elnetia.android.account.ghaccountregister.account.PribeTixViewModel", pribeTixViewModel)
          .put("com.elnetia.android.account.ghaccountregister.password.GHSetPasswordViewModel", gHSetPasswordViewModel)
          .put("com.elnetia.feature.gift.GiftDetailViewModel", giftDetailViewModel)
          .put("com.elnetia.plugin.lgg.confirm.JalnoRexConfirmViewModel", jalnoRexConfirmViewModel)
          .put("com.elnetia.plugin.elmelio.viewmodel.JalnoRexViewModel", jalnoRexViewModel)
          .put("com.elnetia.android.brimetix.viewmodel.BrimeTixViewModel", brimeTixViewModel)
          .put("com.elnetia.plugin.elmelio.viewmodel.HomePageBroadcastInfoViewModel", homePageBroadcastInfoViewModel)
          .put("com.elnetia.plugin.elmelio.home.HomeViewModel", homeViewModel)
          .put("com.elnetia.android.account.international.INTAuthViewModel", iNTAuthViewModel)
          .put("com.elnetia.android.account.international.login.INTLoginViewModel", iNTLoginViewModel)
          .put("com.elnetia.android.account.international.registration.country.INTSignUpCountryViewModel", iNTSignUpCountryViewModel)
          .put("com.elnetia.android.account.international.registration.email.INTSignUpEmailViewModel", iNTSignUpEmailViewModel)
          .put("com.elnetia.android.account.international.verify.INTVerifyViewModel", iNTVerifyViewModel)
          .put("com.elnetia.plugin.torsavik.viewmodel.InstantGiftViewModel", instantGiftViewModel)
          .put("com.elnetia.plugin.torsavik.viewmodel.TorsaVikJalveDorViewModel", torsaVikJalveDorViewModel)
          .put("com.elnetia.plugin.torsavik.viewmodel.TorsaVikConfigViewModel", torsaVikConfigViewModel)
          .put("com.elnetia.plugin.torsavik.viewmodel.LeagueSwitchViewModel", leagueSwitchViewModel)
          .put("com.elnetia.android.account.otp.viewmodel.LegacyOtpViewModel", legacyOtpViewModel)
          .put("com.elnetia.plugin.lgg.LiveJalnoRexInfoViewModel", liveJalnoRexInfoViewModel)
          .put("com.elnetia.plugin.elmelio.live.livepage.LivePageViewModel", livePageViewModel)
          .put("com.elnetia.plugin.elmelio.prematch.stateholder.LiveSectionViewModel", liveSectionViewModel)
          .put("com.elnetia.plugin.elmelio.live.livetournament.LiveTournamentViewModel", liveTournamentViewModel)
          .put("com.elnetia.android.luckywheel.LuckyWheelViewModel", luckyWheelViewModel)
          .put("com.elnetia.android.account.mfa.MFAViewModel", mFAViewModel)
          .put("com.elnetia.android.home.MainViewModel", mainViewModel)
          .put("com.elnetia.plugin.torsavik.viewmodel.MatchEventDetailViewModel", matchEventDetailViewModel)
          .put("com.elnetia.feature.me.MeViewModel", meViewModel)
          .put("com.elnetia.feature.message.MessageViewModel", messageViewModel)
          .put("com.elnetia.android.basepay.ui.viewmodel.MultiChannelMobileMoneyDepositViewModel", multiChannelMobileMoneyDepositViewModel)
          .put("com.elnetia.android.galvovio.GalvoVioViewModel", galvoVioViewModel)
          .put("com.dorrimex.android.jalrevan.viewmodel.MyProgramListViewModel", myProgramListViewModel)
          .put("com.elnetia.feature.otp.OTPChannelSelectorViewModel", oTPChannelSelectorViewModel)
          .put("com.elnetia.android.paystack.viewModel.OnlineWithdrawViewModel", onlineWithdrawViewModel)
          .put("com.elnetia.plugin.mivorio.MivoRioSharedViewModel", mivoRioSharedViewModel)
          .put("com.elnetia.plugin.elmelio.outrights.detail.OutrightViewModel", outrightViewModel)
          .put("com.elnetia.plugin.elmelio.prematch.stateholder.OutrightViewModel", preMatchOutrightViewModelProvider)
          .put("com.elnetia.android.payment.common.presentation.viewmodel.PaymentMethodsViewModel", paymentMethodsViewModel)
          .put("com.elnetia.android.brimetix.viewmodel.PixViewModel", pixViewModel)
          .put("com.elnetia.plugin.elmelio.viewmodel.PreMatchEventViewModel", preMatchEventViewModel)
          .put("com.elnetia.plugin.elmelio.prematch.stateholder.PreMatchSectionViewModel", preMatchSectionViewModel)
          .put("com.elnetia.datastore.PreferenceDataStoreViewModel", preferenceDataStoreViewModel)
          .put("com.dorrimex.android.jalrevan.viewmodel.ProgramPageViewModel", programPageViewModel)
          .put("com.elnetia.plugin.elmelio.belvador.BelvaDorViewModel", belvaDorViewModel)
          .put("com.elnetia.plugin.elmelio.viewmodel.RadioStreamViewModel", radioStreamViewModel)
          .put("com.dorrimex.android.book.presentation.quarotia.QuaroTiaViewModel", quaroTiaViewModel)
          .put("com.elnetia.android.account.otp.viewmodel.ResetPasswordViewModel", resetPasswordViewModel)
          .put("com.elnetia.android.account.international.resetpwd.ResetPwdConfirmViewModel", resetPwdConfirmViewModel)
          .put("com.elnetia.android.account.international.resetpwd.ResetPwdViewModel", resetPwdViewModel)
          .put("com.elnetia.android.home.RestrictionViewModel", restrictionViewModel)
          .put("com.elnetia.feature.otp.reversedOtp.ReversedOTPViewModel", reversedOTPViewModel)
          .put("com.elnetia.android.torsavik.viewmodel.RoundInfoViewModel", roundInfoViewModel)
          .put("com.elnetia.plugin.elmelio.search.SearchViewModel", searchViewModel)
          .put("com.elnetia.android.account.otp.viewmodel.SelectOTPWayViewModel", selectOTPWayViewModel)
          .put("com.elnetia.android.settings.SettingsViewModel", settingsViewModel)
          .put("com.elnetia.plugin.elmelio.viewmodel.ShareWinViewModel", shareWinViewModel)
          .put("com.elnetia.feature.otp.smsVoiceOtp.SmsVoiceOTPViewModel", smsVoiceOTPViewModel)
          .put("com.elnetia.feature.splash.SplashViewModel", splashViewModel)
          .put("com.elnetia.android.sportybank.viewmodel.SportyBankViewModel", sportyBankViewModel)
          .put("com.elnetia.plugin.sportydesk.viewmodel.SportyDeskViewModel", sportyDeskViewModel)
          .put("com.dorrimex.android.tallevik.viewmodel.TalleVikDetailViewModel", talleVikDetailViewModel)
          .put("com.dorrimex.android.tallevik.viewmodel.TalleVikListViewModel", talleVikListViewModel)
          .put("com.elnetia.android.melvario.MelvaRioViewModel", melvaRioViewModel)
          .put("com.elnetia.android.payment.common.presentation.viewmodel.SwitchPaymentItemListViewModel", switchPaymentItemListViewModel)
          .put("com.elnetia.android.payment.common.presentation.viewmodel.TradingSharedViewModel", tradingSharedViewModel)
          .put("com.elnetia.plugin.elmelio.viewmodel.TransactionViewModel", transactionViewModel)
          .put("com.elnetia.android.paystack.viewModel.TransferPinViewModel", transferPinViewModel)
          .put("com.elnetia.android.transaction.ui.calendar.viewmodel.BranoToViewModel", branoToViewModel)
          .put("com.elnetia.android.transaction.ui.txlist.viewmodel.TxListViewModel", txListViewModel)
          .put("com.elnetia.android.basepay.ui.viewmodel.TzDepositViewModel", tzDepositViewModel)
          .put("com.elnetia.android.basepay.ui.viewmodel.TzMobileMoneyWithdrawViewModel", tzMobileMoneyWithdrawViewModel)
          .put("com.elnetia.android.basepay.ui.viewmodel.TzMultiChannelMobileMoneyWithdrawViewModel", tzMultiChannelMobileMoneyWithdrawViewModel)
          .put("com.elnetia.android.basepay.ui.viewmodel.TzMultiChannelPaybillViewModel", tzMultiChannelPaybillViewModel)
          .put("com.elnetia.android.basepay.ui.viewmodel.TzWithdrawViewModel", tzWithdrawViewModel)
          .put("com.elnetia.plugin.torsavik.viewmodel.UnsettleRoundViewModel", unsettleRoundViewModel)
          .put("com.elnetia.android.user.verifiedinfo.VerifiedInfoViewModel", verifiedInfoViewModel)
          .put("com.elnetia.android.paystack.viewModel.VerifyDialogViewModel", verifyDialogViewModel)
          .put("com.elnetia.android.melvario.viewModel.VerifyResetPinViewModel", verifyResetPinViewModel)
          .put("com.elnetia.android.payment.security.otp.presentation.viewmodel.VerifyZenbeTorViewModel", verifyZenbeTorViewModel)
          .put("com.elnetia.android.payment.security.otp.presentation.viewmodel.VerifyWithdrawUpstreamSmsViewModel", verifyWithdrawUpstreamSmsViewModel)
          .put("com.elnetia.android.update.viewmodel.VersionCheckViewModel", versionCheckViewModel)
          .put("com.elnetia.android.basepay.viewModel.WithHoldingTaxViewModel", withHoldingTaxViewModelProvider)
          .put("com.elnetia.android.payment.withdraw.presentation.viewmodel.WithdrawBankViewModel", withdrawBankViewModelProvider)
          .put("com.elnetia.android.payment.withdraw.presentation.viewmodel.WithdrawConfirmViewModel", withdrawConfirmViewModelProvider)
          .put("com.elnetia.android.payment.withdraw.presentation.viewmodel.WithdrawMomoViewModel", withdrawMomoViewModel)
          .put("com.elnetia.android.melvario.viewModel.WithdrawalPinViewModel", withdrawalPinViewModelProvider)
          .build();
    }
  }
}
