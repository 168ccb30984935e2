/*
 * Wires dependencies for fragments and view models on top of Dagger and its Hilt builder
 * interfaces. FragmentComponentBuilder is created with the three enclosing component instances and
 * receives a fragment through fragment(). build() then turns all four into a
 * FragmentComponentImpl. ViewModelComponentImpl keeps the application component, and its two init
 * methods fill one javax.inject.Provider field per type with a ViewModelSwitchingProvider numbered
 * 0 to 115, each number used once. Its create helpers build use cases and repositories from
 * providers read off the application component and return a new object on every call, so the only
 * state they share is what those providers hand back. Until both init methods have run, the
 * provider fields they assign are null.
 */
package com.elnetia.android;

import androidx.fragment.app.Fragment;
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
import com.elnetia.android.basepay.ui.viewmodel.CommonDepositViewModel;
import com.elnetia.android.basepay.ui.viewmodel.MultiChannelMobileMoneyDepositViewModel;
import com.elnetia.android.basepay.ui.viewmodel.TzDepositViewModel;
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
import com.elnetia.android.paystack.viewModel.TransferPinViewModel;
import com.elnetia.android.settings.SettingsViewModel;
import com.elnetia.android.sportybank.viewmodel.SportyBankViewModel;
import com.elnetia.android.melvario.MelvaRioViewModel;
import com.elnetia.android.transaction.ui.calendar.viewmodel.BranoToViewModel;
import com.elnetia.android.transaction.ui.txlist.viewmodel.TxListViewModel;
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
import com.elnetia.android.galvovio.GalvoVioUseCase;
import app.jalvedor.usecase.BooleanFlowUseCase;
import cashout2.MivoRioUseCase;
import components.AppFragmentComponent;
import components.AppViewModelComponent;
import deposit.DepositAmountValidator;
import app.account.login.ContactTypeDetector;
import app.account.login.MobilePrefixFetcher;
import luckywheel.LuckyWheelUseCase;
import newsfeed.NewsUseCase;
import mivorio.MivoRioRepository;
import app.payment.otp.InitSmsVerificationUseCase;
import app.payment.otp.VerifyZenbeTorUseCase;
import otp.WithdrawOtpUseCase;
import app.outright.OutrightDetailUseCase;
import pin.VerifyPinUseCase;
import velrivio.usecase.VelriVioUseCase;
import app.belvador.BelvaDorUseCase;
import repository.provider.RepositoryFactory;
import transaction.history.TxDateRangeNewFeatureAlertUseCase;
import tv.TvProgramUseCase;
import payment.usecase.PaymentUseCase;
import payment.withdraw.usecase.CalculateWithdrawalFeeUseCase;
import payment.withdraw.usecase.IsSavedBankAssetsLimitedUseCase;
import payment.withdraw.usecase.WithdrawUseCase;
import app.withdraw.WithdrawUiProcess;

/**
 * Holds the nested component classes. The outer class declares no fields or methods of its own
 * here, so all state lives in instances of the nested classes.
 */
public final class DaggerAppComponent {

    /**
     * Builder for the fragment-level component. The three parent components are fixed at
     * construction, and the fragment is the only input a caller supplies. The expected sequence is
     * construct, fragment(...), then build().
     */
    private static final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {

        /**
         * Application-level component, handed unchanged to every FragmentComponentImpl this
         * builder creates.
         */
        private final ApplicationComponentImpl singletonCImpl;

        /**
         * Activity-retained parent component, passed through to build() as the second constructor
         * argument.
         */
        private final ActivityRetainedComponentImpl activityRetainedCImpl;

        /**
         * Activity-level parent component. Together with the other two final fields it fixes which
         * parents every fragment component from this builder sees.
         */
        private final ActivityComponentImpl activityCImpl;

        /**
         * The one mutable field. It is null until fragment() stores a value and is replaced if
         * fragment() is called again, so build() uses whichever fragment was set last.
         */
        private Fragment fragment;

        /**
         * Checks the fragment with checkBuilderRequirement, which fails when fragment() was never
         * called, and only then constructs the component. Each call makes a new
         * FragmentComponentImpl, so calling build() twice yields two separate components sharing
         * the same three parents and the same fragment. The declared return type is
         * AppFragmentComponent, so callers see only that type.
         */
        @Override
        public AppFragmentComponent build() {
            dagger.internal.Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            // The argument order mirrors the fields: application, activity-retained, activity,
            // then the fragment checked on the line above.
            return new FragmentComponentImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
        }

        /**
         * Because a null argument is already rejected here, the requirement check in build() can
         * only trip when this setter was skipped altogether, not when it was given null.
         */
        @Override
        public FragmentComponentBuilder fragment(Fragment fragment) {
            // The argument passes through dagger.internal.Preconditions.checkNotNull before it is stored. Returning this lets the
            // setter and build() be chained.
            this.fragment = dagger.internal.Preconditions.checkNotNull(fragment);
            return this;
        }

        /**
         * Private, so only code inside DaggerAppComponent can create a builder. The three parents
         * are stored as given with no null checks, unlike the fragment.
         */
        private FragmentComponentBuilder(
                ApplicationComponentImpl singletonCImpl,
                ActivityRetainedComponentImpl activityRetainedCImpl, ActivityComponentImpl activityCImpl
        ) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }
    }

    /**
     * View-model-level component. It holds one Provider field per view model type plus two
     * providers for non-view-model helpers, and factory methods that assemble use cases from the
     * application component's providers. The Provider fields are set only by initViewModelsA and
     * initViewModelsB.
     */
    private static final class ViewModelComponentImpl extends AppViewModelComponent {

        /**
         * Source of every dependency the create helpers read, such as paymentApiProvider and
         * paymentConfigRepoProvider. It is also the first argument given to each
         * ViewModelSwitchingProvider.
         */
        private final ApplicationComponentImpl singletonComponent;

        /**
         * Field initializers run before the constructor body, so this reference exists as soon as
         * the object does. It is passed as the third argument to every switching provider, so each
         * provider receives this same component.
         */
        private final ViewModelComponentImpl selfComponent = this;

        /**
         * Only records the application component. No provider is created here, so every Provider
         * field is still null when the constructor returns.
         */
        private ViewModelComponentImpl(ApplicationComponentImpl singletonComponent) {
            this.singletonComponent = singletonComponent;
        }

        /**
         * Like the other view model Provider fields declared below, this one gets its value and
         * its index in initViewModelsA. The order of declarations here has no bearing on those
         * indices.
         */
        private javax.inject.Provider<CryptoPaySuccessViewModel> cryptoPaySuccessViewModel;

        private javax.inject.Provider<RadioStreamViewModel> radioStreamViewModel;

        private javax.inject.Provider<CryptoViewModel> cryptoViewModel;

        private javax.inject.Provider<QuaroTiaViewModel> quaroTiaViewModel;

        private javax.inject.Provider<DepositMomoViewModel> depositMomoViewModel;

        private javax.inject.Provider<ResetPasswordViewModel> resetPasswordViewModel;

        private javax.inject.Provider<EnterOldPasswordViewModel> enterOldPasswordViewModel;

        private javax.inject.Provider<ResetPwdConfirmViewModel> resetPwdConfirmViewModel;

        private javax.inject.Provider<EventViewModel> eventViewModel;

        private javax.inject.Provider<ResetPwdViewModel> resetPwdViewModel;

        private javax.inject.Provider<EventsResultByLeagueViewModel> eventsResultByLeagueViewModel;

        private javax.inject.Provider<RestrictionViewModel> restrictionViewModel;

        private javax.inject.Provider<FindAccountViewModel> findAccountViewModel;

        private javax.inject.Provider<ReversedOTPViewModel> reversedOTPViewModel;

        private javax.inject.Provider<PribeTixViewModel> pribeTixViewModel;

        private javax.inject.Provider<RoundInfoViewModel> roundInfoViewModel;

        private javax.inject.Provider<GHSetPasswordViewModel> gHSetPasswordViewModel;

        private javax.inject.Provider<SearchViewModel> searchViewModel;

        private javax.inject.Provider<GiftDetailViewModel> giftDetailViewModel;

        private javax.inject.Provider<SelectOTPWayViewModel> selectOTPWayViewModel;

        private javax.inject.Provider<JalnoRexConfirmViewModel> jalnoRexConfirmViewModel;

        private javax.inject.Provider<SettingsViewModel> settingsViewModel;

        private javax.inject.Provider<JalnoRexViewModel> jalnoRexViewModel;

        private javax.inject.Provider<ShareWinViewModel> shareWinViewModel;

        private javax.inject.Provider<BrimeTixViewModel> brimeTixViewModel;

        private javax.inject.Provider<SmsVoiceOTPViewModel> smsVoiceOTPViewModel;

        private javax.inject.Provider<HomePageBroadcastInfoViewModel> homePageBroadcastInfoViewModel;

        private javax.inject.Provider<SplashViewModel> splashViewModel;

        private javax.inject.Provider<HomeViewModel> homeViewModel;

        private javax.inject.Provider<SportyBankViewModel> sportyBankViewModel;

        private javax.inject.Provider<INTAuthViewModel> intAuthViewModel;

        private javax.inject.Provider<SportyDeskViewModel> sportyDeskViewModel;

        /**
         * Assigned through DoubleCheck.provider, so the first get() on this component creates the
         * fetcher and later calls return that same instance. The view model fields, by contrast,
         * hold their switching provider directly with no caching layer.
         */
        private javax.inject.Provider<MobilePrefixFetcher> mobilePrefixFetcherProvider;

        private javax.inject.Provider<TalleVikDetailViewModel> talleVikDetailViewModel;

        /**
         * Same caching as mobilePrefixFetcherProvider: once get() has been called, this component
         * keeps handing back one ContactTypeDetector.
         */
        private javax.inject.Provider<ContactTypeDetector> contactTypeDetectorProvider;

        private javax.inject.Provider<TalleVikListViewModel> talleVikListViewModel;

        private javax.inject.Provider<INTLoginViewModel> intLoginViewModel;

        private javax.inject.Provider<MelvaRioViewModel> melvaRioViewModel;

        private javax.inject.Provider<INTSignUpCountryViewModel> intSignUpCountryViewModel;

        private javax.inject.Provider<SwitchPaymentItemListViewModel> switchPaymentItemListViewModel;

        private javax.inject.Provider<INTSignUpEmailViewModel> intSignUpEmailViewModel;

        private javax.inject.Provider<TradingSharedViewModel> tradingSharedViewModel;

        private javax.inject.Provider<INTVerifyViewModel> intVerifyViewModel;

        private javax.inject.Provider<TransactionViewModel> transactionViewModel;

        private javax.inject.Provider<InstantGiftViewModel> instantGiftViewModel;

        private javax.inject.Provider<TransferPinViewModel> transferPinViewModel;

        private javax.inject.Provider<TorsaVikJalveDorViewModel> torsaVikJalveDorViewModel;

        private javax.inject.Provider<BranoToViewModel> branoToViewModel;

        private javax.inject.Provider<TorsaVikConfigViewModel> torsaVikConfigViewModel;

        private javax.inject.Provider<TxListViewModel> txListViewModel;

        private javax.inject.Provider<LeagueSwitchViewModel> leagueSwitchViewModel;

        private javax.inject.Provider<TzDepositViewModel> tzDepositViewModel;

        private javax.inject.Provider<LegacyOtpViewModel> legacyOtpViewModel;

        private javax.inject.Provider<LiveJalnoRexInfoViewModel> liveJalnoRexInfoViewModel;

        private javax.inject.Provider<LivePageViewModel> livePageViewModel;

        private javax.inject.Provider<LiveSectionViewModel> liveSectionViewModel;

        private javax.inject.Provider<LiveTournamentViewModel> liveTournamentViewModel;

        private javax.inject.Provider<LuckyWheelViewModel> luckyWheelViewModel;

        private javax.inject.Provider<MFAViewModel> mfaViewModel;

        private javax.inject.Provider<MainViewModel> mainViewModel;

        private javax.inject.Provider<MatchEventDetailViewModel> matchEventDetailViewModel;

        private javax.inject.Provider<MeViewModel> meViewModel;

        private javax.inject.Provider<MessageViewModel> messageViewModel;

        private javax.inject.Provider<MultiChannelMobileMoneyDepositViewModel> multiChannelMobileMoneyDepositViewModel;

        private javax.inject.Provider<CommonDepositViewModel> commonDepositViewModel;

        private javax.inject.Provider<AccountLoginViewModel> accountLoginViewModel;

        private javax.inject.Provider<AddWalletAddressViewModel> addWalletAddressViewModel;

        private javax.inject.Provider<AdsViewModel> adsViewModel;

        private javax.inject.Provider<AstroPayViewModel> astroPayViewModel;

        private javax.inject.Provider<DraveNorDetailViewModel> draveNorDetailViewModel;

        private javax.inject.Provider<DraveNorViewModel> draveNorViewModel;

        private javax.inject.Provider<JalveDorViewModel> jalveDorViewModel;

        private javax.inject.Provider<BingoWinBroadcastInfoViewModel> bingoWinBroadcastInfoViewModel;

        /**
         * Builds a new InitSmsVerificationUseCase on each call from the captcha use case and
         * patron API providers of the application component. createWithdrawUiProcess calls it, so
         * every WithdrawUiProcess gets its own instance.
         */
        private InitSmsVerificationUseCase createInitSmsVerificationUseCase() {
            return new InitSmsVerificationUseCase(
                    singletonComponent.captchaUseCaseProvider.get(), singletonComponent.patronApiProvider.get());
        }

        // Each provider's index selects the object it builds.
        private void initViewModelsA(
                final androidx.lifecycle.SavedStateHandle owner, final dagger.hilt.android.ViewModelLifecycle stateRegistry) {
            // Index 0. Each provider receives the application component, activityCImpl and this
            // component, followed by its number; only the number differs from line to line.
            // Calling this method again replaces every field it sets with a fresh provider, which
            // also discards whatever the earlier DoubleCheck wrappers had cached.
            accountLoginViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 0);
            addWalletAddressViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 1);
            adsViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 2);
            astroPayViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 3);
            draveNorDetailViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 4);
            draveNorViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 5);
            jalveDorViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 6);
            bingoWinBroadcastInfoViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 7);
            captchaInHouseViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 8);
            cardDepositViewModelProvider = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 9);
            cashOutRelayViewModelProvider = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 10);
            cashOutViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 11);
            cashOutPhase3ViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 12);
            centerTabViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 13);
            changeAvatarViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 14);
            changeUserInfoViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 15);
            chatRoomViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 16);
            commonDepositViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 17);
            commonMobileMoneyDepositViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 18);
            commonMobileMoneyWithdrawViewModelProvider = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 19);
            commonPaybillViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 20);
            commonWithdrawConfirmViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 21);
            cryptoPaySuccessViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 22);
            cryptoViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 23);
            depositMomoViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 24);
            enterOldPasswordViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 25);
            eventViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 26);
            eventsResultByLeagueViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 27);
            findAccountViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 28);
            pribeTixViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 29);
            gHSetPasswordViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 30);
            giftDetailViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 31);
            jalnoRexConfirmViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 32);
            jalnoRexViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 33);
            brimeTixViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 34);
            homePageBroadcastInfoViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 35);
            homeViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 36);
            intAuthViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 37);
            // Indices 39 and 40 are handed out here, ahead of 38 below. Only these two providers
            // pass through dagger.internal.DoubleCheck.provider; every view model provider is stored exactly as constructed.
            // When renumbering, keep each number with its own type and keep this wrapping on these
            // two.
            mobilePrefixFetcherProvider = dagger.internal.DoubleCheck.provider(new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 39));
            contactTypeDetectorProvider = dagger.internal.DoubleCheck.provider(new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 40));
            // Index 38 is assigned after 39 and 40, but each of the numbers 0 to 99 still appears
            // exactly once in this method. The numbers, not the line order, pair each field with
            // its type.
            intLoginViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 38);
            intSignUpCountryViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 41);
            intSignUpEmailViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 42);
            intVerifyViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 43);
            instantGiftViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 44);
            torsaVikJalveDorViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 45);
            torsaVikConfigViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 46);
            leagueSwitchViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 47);
            legacyOtpViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 48);
            liveJalnoRexInfoViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 49);
            livePageViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 50);
            liveSectionViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 51);
            liveTournamentViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 52);
            luckyWheelViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 53);
            mfaViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 54);
            mainViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 55);
            matchEventDetailViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 56);
            meViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 57);
            messageViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 58);
            multiChannelMobileMoneyDepositViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 59);
            galvoVioViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 60);
            myProgramListViewModelProvider = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 61);
            otpChannelSelectorViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 62);
            onlineWithdrawViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 63);
            mivoRioSharedViewModelProvider = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 64);
            outrightViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 65);
            preMatchOutrightViewModelProvider = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 66);
            paymentMethodsViewModelProvider = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 67);
            pixViewModelProvider = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 68);
            preMatchEventViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 69);
            preMatchSectionViewModelProvider = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 70);
            preferenceDataStoreViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 71);
            programPageViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 72);
            belvaDorViewModelProvider = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 73);
            radioStreamViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 74);
            quaroTiaViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 75);
            resetPasswordViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 76);
            resetPwdConfirmViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 77);
            resetPwdViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 78);
            restrictionViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 79);
            reversedOTPViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 80);
            roundInfoViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 81);
            searchViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 82);
            selectOTPWayViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 83);
            settingsViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 84);
            shareWinViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 85);
            smsVoiceOTPViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 86);
            splashViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 87);
            sportyBankViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 88);
            sportyDeskViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 89);
            talleVikDetailViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 90);
            talleVikListViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 91);
            melvaRioViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 92);
            switchPaymentItemListViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 93);
            tradingSharedViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 94);
            transactionViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 95);
            transferPinViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 96);
            branoToViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 97);
            txListViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 98);
            // Index 99 ends this method, and initViewModelsB picks up at 100. Across both methods
            // the indices 0 to 115 form one unbroken range, and 116 is the next unused number.
            tzDepositViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 99);
        }

        /**
         * Assigns the sixteen providers numbered 100 to 115, with the same three leading arguments
         * as initViewModelsA. Neither method calls the other, so both must run before every
         * provider field is set.
         */
        private void initViewModelsB(final androidx.lifecycle.SavedStateHandle owner,
        final dagger.hilt.android.ViewModelLifecycle stateRegistry) {
            // Index 100 follows directly from the 99 that closes initViewModelsA.
            tzMobileMoneyWithdrawViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 100);
            tzMultiChannelMobileMoneyWithdrawViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 101);
            tzMultiChannelPaybillViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 102);
            tzWithdrawViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 103);
            unsettleRoundViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 104);
            verifiedInfoViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 105);
            verifyDialogViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 106);
            verifyResetPinViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 107);
            verifyZenbeTorViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 108);
            verifyWithdrawUpstreamSmsViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 109);
            versionCheckViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 110);
            withHoldingTaxViewModelProvider = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 111);
            withdrawBankViewModelProvider = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 112);
            withdrawConfirmViewModelProvider = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 113);
            withdrawMomoViewModel = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 114);
            // Index 115, the highest number handed out in either init method.
            withdrawalPinViewModelProvider = new ViewModelSwitchingProvider<>(singletonComponent, activityCImpl, selfComponent, 115);
        }

        /**
         * Pairs a repository from the application component with RepositoryFactory.create(). That
         * second argument is a static call, not a provider read, so whether it is new or shared is
         * decided by RepositoryFactory rather than by this component.
         */
        private BooleanFlowUseCase createBooleanFlowUseCase() {
            return new BooleanFlowUseCase(
                    singletonComponent.relatedBetRepositoryImplProvider.get(), RepositoryFactory.create());
        }

        /**
         * Built from the payment config repository and the payment API. The same two providers
         * also feed createCalculateWithdrawalFeeUseCase, which additionally takes an
         * amount-validation use case.
         */
        private IsSavedBankAssetsLimitedUseCase createIsSavedBankAssetsLimitedUseCase() {
            return new IsSavedBankAssetsLimitedUseCase(
                    singletonComponent.paymentConfigRepoProvider.get(), singletonComponent.paymentApiProvider.get());
        }

        /**
         * One-argument factory over the gift repository provider; a new LuckyWheelUseCase comes
         * back on every call.
         */
        private LuckyWheelUseCase createLuckyWheelUseCase() {
            return new LuckyWheelUseCase(singletonComponent.giftRepositoryProvider.get());
        }

        /**
         * Reads elmeLioRepoProvider, the same provider createBelvaDorUseCase uses. Both use cases
         * receive whatever that provider returns at the time of each call.
         */
        private GalvoVioUseCase createGalvovio() {
            return new GalvoVioUseCase(singletonComponent.elmeLioRepoProvider.get());
        }

        /**
         * Wraps the cash-out API provider's value in a new MivoRioRepository.
         */
        private MivoRioRepository createMivoRioRepository() {
            return new MivoRioRepository(singletonComponent.cashOutApiProvider.get());
        }

        /**
         * Takes the cash-out API directly rather than a MivoRioRepository from
         * createMivoRioRepository, so the two helpers each depend on the API on their own.
         */
        private MivoRioUseCase createMivoRioUseCase() {
            return new MivoRioUseCase(singletonComponent.cashOutApiProvider.get());
        }

        /**
         * Built over the value of lorveMexRepoImplProvider, one new use case per call.
         */
        private OutrightDetailUseCase createOutrightDetailUseCase() {
            return new OutrightDetailUseCase(singletonComponent.lorveMexRepoImplProvider.get());
        }

        /**
         * Built over the value of cydaNexApiProvider, one new use case per call.
         */
        private PaymentUseCase createPaymentUseCase() {
            return new PaymentUseCase(singletonComponent.cydaNexApiProvider.get());
        }

        /**
         * Unlike the neighbouring helpers, this one gets its repository from the method
         * getPixRepo() on the application component rather than from a provider field's get().
         */
        private VelriVioUseCase createVelriVioUseCase() {
            return new VelriVioUseCase(singletonComponent.getPixRepo());
        }

        /**
         * Shares its source, elmeLioRepoProvider, with createGalvovio.
         */
        private BelvaDorUseCase createBelvaDorUseCase() {
            return new BelvaDorUseCase(singletonComponent.elmeLioRepoProvider.get());
        }

        /**
         * News use case built over newsApiProvider, one new instance per call.
         */
        private NewsUseCase createNewsUseCase() {
            return new NewsUseCase(singletonComponent.newsApiProvider.get());
        }

        /**
         * Built over programRepoImplProvider, one new instance per call.
         */
        private TvProgramUseCase createTvProgramUseCase() {
            return new TvProgramUseCase(singletonComponent.programRepoImplProvider.get());
        }

        /**
         * Takes only the value of popupDismissStoreProvider.
         */
        private TxDateRangeNewFeatureAlertUseCase createTxDateRangeNewFeatureAlertUseCase() {
            return new TxDateRangeNewFeatureAlertUseCase(singletonComponent.popupDismissStoreProvider.get());
        }

        /**
         * Reads paymentConfigRepoProvider, as createIsSavedBankAssetsLimitedUseCase and
         * createCalculateWithdrawalFeeUseCase also do, so all three draw on one provider.
         */
        private DepositAmountValidator createDepositAmountValidator() {
            return new DepositAmountValidator(singletonComponent.paymentConfigRepoProvider.get());
        }

        /**
         * Java evaluates the arguments left to right. The config repository and payment API are
         * fetched first, then createValidateWithdrawAmountUseCase() is invoked once for each call
         * of this helper.
         */
        private CalculateWithdrawalFeeUseCase createCalculateWithdrawalFeeUseCase() {
            return new CalculateWithdrawalFeeUseCase(
                    singletonComponent.paymentConfigRepoProvider.get(), singletonComponent.paymentApiProvider.get(), createValidateWithdrawAmountUseCase());
        }

        /**
         * Returns a WithdrawOtpUseCase built from the payment API, country info and accountHelper2
         * providers. createWithdrawUiProcess reaches it under this method name.
         */
        private WithdrawOtpUseCase createNorreRaUseCase() {
            return new WithdrawOtpUseCase(
                    singletonComponent.paymentApiProvider.get(), singletonComponent.countryInfoProvider.get(), singletonComponent.accountHelper2Provider.get());
        }

        /**
         * Built over one repository provider of the application component. Its only caller here is
         * createWithdrawUiProcess.
         */
        private VerifyPinUseCase createVerifyPinUseCase() {
            return new VerifyPinUseCase(singletonComponent.googlePlayRepositoryProvider.get());
        }

        /**
         * Assembles eight constructor arguments. The first five are collaborators made on this
         * call (WithdrawUseCase, InitSmsVerificationUseCase, VerifyZenbeTorUseCase,
         * VerifyPinUseCase and the WithdrawOtpUseCase from createNorreRaUseCase). The last three
         * are the payment API, country info and accountHelper2 values. Because arguments evaluate
         * left to right, paymentApiProvider.get() runs three times per call: inside
         * createWithdrawUseCase, inside createNorreRaUseCase, and directly. Two processes share
         * nothing beyond what the providers return.
         */
        private WithdrawUiProcess createWithdrawUiProcess() {
            // VerifyZenbeTorUseCase is the only collaborator here that is created with no
            // dependencies.
            return new WithdrawUiProcess(
                    createWithdrawUseCase(), createInitSmsVerificationUseCase(), new VerifyZenbeTorUseCase(), createVerifyPinUseCase(), createNorreRaUseCase(), singletonComponent.paymentApiProvider.get(), singletonComponent.countryInfoProvider.get(), singletonComponent.accountHelper2Provider.get());
        }

        /**
         * Single-argument use case over the payment API. It is reached through
         * createWithdrawUiProcess, which builds a new one for each process.
         */
        private WithdrawUseCase createWithdrawUseCase() {
            return new WithdrawUseCase(singletonComponent.paymentApiProvider.get());
        }
    }
}
