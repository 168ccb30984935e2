/*
 * Drives the account tab: it shows the login state, balance, gifts, unread badge, KYC status,
 * theme choice and entry points to other screens. onCreateView binds views and wires clicks to one
 * shared listener. onViewCreated subscribes to view-model streams for assets, KYC, theme, session,
 * guide visibility and update state. onResume re-reads the account, registers for account changes
 * until onPause, reloads data when logged in and may start an automatic version check. Version
 * results flow through onVersionCheckResult, and download steps flow through onAppDownloadEvent.
 * The manualUpdateCheck flag decides whether these give toast feedback.
 */
package com.elnetia.feature.me;

import android.accounts.Account;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.dorrimex.android.permission.PermissionActivity;
import com.dorrimex.android.permission.PermissionHelper;
import com.elnetia.android.activity.ChangeRegionActivity;
import com.elnetia.android.auth.AccountChangeListener;
import com.elnetia.android.auth.AccountInfo;
import com.elnetia.android.auth.LoginResultListener;
import com.elnetia.android.basepay.BasePayManager;
import com.elnetia.android.data.KYCReminder;
import com.elnetia.android.data.VersionData;
import com.elnetia.android.fileprovider.MyFileProvider;
import com.elnetia.android.footer.FooterLayout;
import com.elnetia.android.gp.R;
import com.elnetia.android.home.MainActivity;
import com.elnetia.android.loyalty.LoyaltyManager;
import com.elnetia.android.service.AssetsInfo;
import com.elnetia.android.social.presentation.SocialActivity;
import com.elnetia.android.user.IDVerificationViewPanel;
import com.elnetia.android.user.LineTextViewPanel;
import com.elnetia.android.user.kyc.KYCActivity;
import com.elnetia.feature.me.givefeedback.GiveFeedbackActivity;
import com.elnetia.feature.notificationcenter.NotificationCenterActivity;
import com.elnetia.feature.profile.ProfileActivity;
import com.elnetia.android.settings.SettingsActivity;
import com.elnetia.model.KYCReminderState;

import com.elnetia.android.auth.AccountHelper;


import banner.KycBannerState;

import betaction.BetAction;

import betentry.BetEntryRequest;
import betentry.BetEntryType;

import dravenor.DraveNorHelper;

import common.BetMode;
import app.gift.bizname.BetCutMode;

import app.country.CountryManager;

import databinding.FragmentMeBinding;

import di.Injectable;
import di.PrivacyMasker;

import display.DisplayUtils;

import com.elnetia.extensions.FragmentNavigationKt;

import action.ActionSource;

import imageloading.ImageLoaders;

import imagesize.ScaleMode;

import imaging.ImageLoadRequest;

import io.SessionState;

import javax.inject.Inject;

import kotlin.Pair;
import kotlin.Unit;

import logging.Logger;

import metab.MeEntryBinder;
import metab.MeViewModel;

import app.gift.navigation.Destination;
import router.Router;

import org.jetbrains.annotations.NotNull;

import prefs.AppPreferences;



import remote.RemoteSettings;

import androidx.appcompat.content.res.AppCompatResources;

import route.RouteFactory;

import app.support.ServiceText;

import theme.ThemeConfig;

import theming.ThemeManager;

import ui.AccountUtils;
import app.util.LocalizedDrawables;

import ui.VersionCheckHelper;
import app.update.UpdateDialogFragment2;
import app.update.VersionCheckTab;
import app.notification2.WifiAutoUpdateSettings;

import app.util.AmountFormatter;
import app.util.OsVersionChecker;
import app.util.DrawableTint;
import app.util.ActivityNavigator;
import app.util.ServiceLocator;
import app.util.SingleClickListener;
import app.favorites.ToastUtils2;

import apk.update.state.ApkDownloadResult;
import apk.update.state.ApkDownloadState;

import ui.update.AppUpdateViewModel;
import com.elnetia.android.update.viewmodel.VersionCheckViewModel;

import app.torsavik.retrofit.RetrofitProvider2;

public class MeFragment extends Hilt_MeFragment
        implements LoginResultListener, AccountChangeListener,
        SwipeRefreshLayout.OnRefreshListener, Injectable {

    /**
     * Fragment-scoped view model created in onCreateView, which supplies most of the observed
     * streams and the load or refresh calls.
     */
    private MeViewModel viewModel;

    // account group
    private ImageView avatarImage;
    private TextView nicknameText;
    private TextView loginPromptText;
    private TextView balanceText;
    private TextView maskedBalanceText;
    private TextView badgeText;
    private TextView giftsText;
    private TextView warningText;
    private ImageView balanceToggleIcon;
    /**
     * Theme picker popup, built lazily by initDarkModePopup the first time it is shown or its
     * radio buttons are refreshed.
     */
    private PopupWindow darkModePopup;
    private DraveNorHelper draveNorHelper;
    private View notificationView;
    private LineTextViewPanel statusPanel;
    private LineTextViewPanel accountStatusPanel;

    private FooterLayout footerLayout;
    private IDVerificationViewPanel idVerificationPanel;
    private AnimatorSet darkModeAnimator;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * View binding inflated in onCreateView; the view fields below are aliases into it set by
     * bindViews.
     */
    private FragmentMeBinding binding;

    // update
    private ImageView checkUpdateBadge;
    /**
     * Package-visible so DownloadPermissionCallback can start the download; it is assigned in
     * onViewCreated and stays null before that.
     */
    AppUpdateViewModel updateManager;
    private VersionCheckViewModel updateViewModel;

    /**
     * True only between a tap on check update and the next Failure or Success result; it makes
     * version results produce toasts and an explicit update dialog.
     */
    private boolean manualUpdateCheck = false;
    /**
     * Copied from the last PermissionCheck event's manual-download flag; when it is true, a later
     * Idle event shows a download-failed toast.
     */
    private boolean downloadInBackground = false;

    /**
     * The injected fields are public because field injection cannot write private fields.
     */
    @Inject public ThemeManager themeManager;

    @Inject public PrivacyMasker privacyMasker;
    @Inject public CountryManager appConfig;
    @Inject public AccountHelper accountManager;
    @Inject public Router navigator;
    @Inject public AccountUtils helpNavigator;
    @Inject public LoyaltyManager loyaltyManager;

    /**
     * Called by the update dialog's listener once the user accepts an optional update.
     */
    private void onUpdateDataReceived(VersionData updateData) {
        updateManager.startDownload(getContext(), updateData);
    }

    /**
     * Pending results are ignored, and Dismissed or Cancelled only toast on a manual check without
     * clearing the manual flag. Failure hides the update badge, and Success decides among forced
     * update, optional update and up to date. Both of these end the manual check.
     */
    private void onVersionCheckResult(ApkDownloadResult result) {
        Logger.tag("SB_VERSION_CHECK").info("Me tab receive version data: %s", result);
        FragmentActivity activity = FragmentNavigationKt.getSafeActivity(this);

        // The result can arrive after the fragment has left its activity, and every branch needs
        // an activity for dialogs or toasts.
        if (activity == null) return;

        if (result instanceof ApkDownloadResult.Pending) {
            return;

        } else if (result instanceof ApkDownloadResult.Dismissed) {
            if (manualUpdateCheck) {
                ToastUtils2.showLong(R.string.app_common__wifi_auto_update_downliading);
            }

        } else if (result instanceof ApkDownloadResult.Cancelled) {
            if (manualUpdateCheck) {
                ToastUtils2.show(R.string.common_functions__checking_update, Toast.LENGTH_SHORT);
            }

        } else if (result instanceof ApkDownloadResult.Failure) {
            if (manualUpdateCheck) {
                ToastUtils2.showLong(R.string.app_common__error_fail_to_get_version);
            }
            updateUpdateBadge(false);
            manualUpdateCheck = false;

        } else if (result instanceof ApkDownloadResult.Success) {
            VersionData versionData = ((ApkDownloadResult.Success) result).getData();

            // A required version goes straight to the forced-update screen; no dialog choice is
            // offered.
            if (versionData.hasNewVersionRequired()) {
                VersionCheckHelper.openForceUpdate(activity, versionData);

            } else if (versionData.hasNewVersionAvailable()) {
                // The network state picks the dialog style, which is passed both to the update
                // view model and to the dialog.
                int dialogStyle = VersionCheckHelper.getNetworkState(activity);
                updateManager.onNewVersionAvailable(dialogStyle, versionData);

                UpdateDialogFragment2.UpdateListener listener = updateData -> onUpdateDataReceived(updateData);
                // A manual check always shows the dialog. An automatic check only shows it through
                // the if-needed variant, and only when Wi-Fi auto update is switched on.
                if (manualUpdateCheck) {
                    VersionCheckHelper.showUpdateDialog(activity, dialogStyle, versionData, listener, BetCutMode.NONE);

                } else if (WifiAutoUpdateSettings.isWifiAutoUpdateOn(activity)) {
                    VersionCheckHelper.showUpdateDialogIfNeeded(activity, dialogStyle, versionData, listener, BetCutMode.NONE);
                }

            } else {
                if (manualUpdateCheck) {
                    ToastUtils2.showLong(R.string.app_common__no_update);
                }
            }

            // The last check time is not saved for a required update, so the next automatic check
            // on this tab still fires.
            if (!versionData.hasNewVersionRequired()) {
                VersionCheckHelper.saveLastCheckTime(activity, VersionCheckTab.ME_TAB);
            }

            // The badge shows for both required and optional versions, and hides only when there
            // is no new version.
            updateUpdateBadge(!versionData.hasNoNewVersion());
            manualUpdateCheck = false;
        }
    }

    /**
     * OpenPlayStore hands the update to the store. PermissionCheck downloads the APK, asking for
     * storage permission first when the file provider needs it. Idle only matters when the
     * manual-download flag was set.
     */
    private void onAppDownloadEvent(ApkDownloadState event) {
        Logger.tag("SB_VERSION_CHECK").info("Me tab receive app download event: %s", event);
        Context context = getContext();

        if (context == null) return;

        if (event instanceof ApkDownloadState.OpenPlayStore) {
            VersionCheckHelper.openStoreForUpdate(context);

        } else if (event instanceof ApkDownloadState.PermissionCheck) {
            ApkDownloadState.PermissionCheck downloadEvent = (ApkDownloadState.PermissionCheck) event;
            VersionData versionData = downloadEvent.getVersionData();
            downloadInBackground = downloadEvent.getManualDownload();

            // When permission is needed, the download is deferred to
            // DownloadPermissionCallback.onGranted; denial only shows a toast there.
            if (MyFileProvider.needsStoragePermission()) {
                PermissionActivity.request(context, PermissionHelper.getStoragePermissions(),
                        new DownloadPermissionCallback(this, versionData));

            } else {
                updateManager.downloadApk(getContext(), versionData);
            }

        } else if (event instanceof ApkDownloadState.Idle) {
            if (downloadInBackground) {
                ToastUtils2.showLong(R.string.app_common__toast_download_failed);
            }
        }
    }

    /**
     * Uses warningText's context rather than the fragment's. The dialog cannot be cancelled by
     * back or outside touch, so only OK closes it.
     */
    private void showSettlementTip(View v){
        new AlertDialog.Builder(warningText.getContext())
                .setMessage(warningText.getContext().getString(R.string.wap_me__due_to_the_abnormal_match_data_settlement_tip))
                .setCancelable(false)
                .setPositiveButton(warningText.getContext().getString(R.string.common_functions__ok), (dialog, which)->{dialog.dismiss();})
                .show();
    }

    private void openKyc( View view ){
        ActivityNavigator.startActivity(requireContext(), KYCActivity.class);
    }

    /**
     * A Visible state loads its image URL into the banner, scaled to fill. Any other state hides
     * the banner.
     */
    private void updateKycBanner( KycBannerState state ){

        if( state instanceof KycBannerState.Visible ){
            binding.kycBanner.setVisibility( View.VISIBLE );
            String imageUrl = ((KycBannerState.Visible)state).getImageUrl();
            ImageLoadRequest request = new ImageLoadRequest.Builder( requireContext())
                    .data(imageUrl)
                    .target( binding.kycBanner )
                    .scale( ScaleMode.FILL ).build();
            ImageLoaders.get( requireContext() ).enqueue( request );
        }else{
            binding.kycBanner.setVisibility( View.GONE );
        }
    }

    /**
     * Ignores the request it is given and always routes to the sports bet history destination.
     */
    private static void mivoRioHistory( BetEntryRequest data  ){
        ServiceLocator.getRouter().navigate( RouteFactory.create(Destination.ME_SPORTS_BET_HISTORY_IN_MAIN_TAB) );
    }

    /**
     * Stops the pull-to-refresh spinner for every result, null included, so a refresh started by
     * onRefresh always ends here.
     */
    private void onAssetsLoaded( AssetsInfo assets ){
        swipeRefresh.setRefreshing(false);

        if( assets != null ){
            showAssets( assets );
        }
    }

    /**
     * Only acts while logged in. At user level 0 it shows a warning dot when the reminder asks for
     * a warning and is not FIRST_USE. At a higher level it shows the tier with the warning flag.
     * Failure marks the panel unverified, and other states leave it unchanged.
     */
    private void onKycReminderState( KYCReminderState state ){

        if( state instanceof KYCReminderState.Success && accountManager.isLogin() ){
            KYCReminder reminder = ((KYCReminderState.Success)state).getKycReminder();
            if( reminder.getUserLevel() == 0 ){
                // For example, showWarning true with reminder FIRST_USE gives no dot, while
                // showWarning true with any other reminder gives a dot.
                boolean showWarning = reminder.getShowWarning() &&
                        reminder.getReminder() != KYCReminder.Reminder.FIRST_USE;
                idVerificationPanel.showWarningDot( showWarning );

            }else{
                idVerificationPanel.showTier(reminder.getUserLevel(), reminder.getShowWarning() );
            }
        }else if( state instanceof KYCReminderState.Failure && accountManager.isLogin() ){
            idVerificationPanel.showUnverified();
        }
    }

    /**
     * Only Active and Updated sessions trigger a refresh; every other session state is ignored.
     */
    private void onSessionState( SessionState sessionState ){
        if( sessionState instanceof SessionState.Active
                || sessionState instanceof SessionState.Updated ){
            viewModel.refreshSession();
        }
    }

    private void onThemeChanged( ThemeConfig theme ){
        if( theme != null ){
            themeManager.applyTheme( requireContext(), theme );
        }
    }

    /**
     * Hiding the guide also shows the guide dialog, but only for a logged-in user.
     */
    private void updateDarkModeGuide( Boolean showDarkModeGuide ){


        if(showDarkModeGuide){
            binding.darkModeGuide.setVisibility(View.VISIBLE);
        }else{
            binding.darkModeGuide.setVisibility(View.GONE);

            if( accountManager.isLogin() ) {
                MeDarkModeGuideDialogFragment.showIn(this);
            }

        }

    }

    /**
     * All three radio images are reset before one is selected, so exactly one shows as selected.
     * Any value other than dark or light, null included, selects follow-system.
     */
    private void updateThemeOptions( ThemeConfig theme ){

        if( darkModePopup == null ){
            initDarkModePopup();
        }

        ImageView darkImage = darkModePopup.getContentView().findViewById( R.id.img_dark_mode_on );
        ImageView lightImage = darkModePopup.getContentView().findViewById( R.id.img_dark_mode_off );
        ImageView systemImage = darkModePopup.getContentView().findViewById( R.id.img_dark_mode_system );
        Drawable radioNormal = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_radio_btn);
        Drawable radioSelect = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_radio_btn_selected);
        darkImage.setImageDrawable( radioNormal );
        lightImage.setImageDrawable( radioNormal );
        systemImage.setImageDrawable( radioNormal );

        if( theme == ThemeConfig.THEME_CONFIG_DARK ){
            darkImage.setImageDrawable(radioSelect);
        }else if( theme == ThemeConfig.THEME_CONFIG_LIGHT ){
            lightImage.setImageDrawable(radioSelect);
        }else{
            systemImage.setImageDrawable(radioSelect);
        }
    }

    /**
     * First is the unread count and second is an optional show flag. For example, (3, null) shows
     * "3", while (3, false) and (0, true) hide the badge.
     */
    private void updateBadge( Pair<Integer, Boolean> data){
        if( data == null ) return;

        if(( data.getSecond() == null || data.getSecond() ) && data.getFirst() >= 1 ){
            badgeText.setText(String.valueOf(data.getFirst()));
            badgeText.setVisibility(View.VISIBLE);
        }else{
            badgeText.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(
            @NotNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        // Scoped to this fragment, so the same view model instance survives view recreation while
        // the fragment lives.
        viewModel = new ViewModelProvider(this).get(MeViewModel.class);
        binding = FragmentMeBinding.inflate(inflater, container, false);

        // Must run before onViewCreated, which masks and observes the views assigned here.
        bindViews();

        OsVersionChecker.showOsUpdateAlert(getContext());

        return binding.getRoot();
    }

    private void bindViews() {
        binding.settings.setOnClickListener(clickListener);
        nicknameText = binding.nickname;
        // The nickname view is tagged for privacy masking with the "fs-mask" key. The balance and
        // user container get the same tag in onViewCreated.
        privacyMasker.mask(nicknameText, "fs-mask");
        avatarImage = binding.avatar;
        loginPromptText = binding.loginPrompt;

        binding.avatar.setOnClickListener(clickListener);
        binding.loginPrompt.setOnClickListener(clickListener);

        binding.bets.setOnClickListener(clickListener);
        binding.giftContainer.setOnClickListener(clickListener);
        binding.howToPlay.setOnClickListener(clickListener);

        // darkmode guide
        MeEntryBinder.bindDarkModeGuide( binding.darkModeGuide, viewModel.getGuideHint(),
                this::onDarkModeGuideShown,
                this::openServiceCenter );

        // Observed with the view lifecycle owner, so updates stop when the view is destroyed.
        viewModel.getLoyaltyVisible().observe(getViewLifecycleOwner(), this::updateLoyaltyEntry );

        // social
        MeEntryBinder.bindPersonalPage( binding.personalPage, this::openSocialProfile );
        MeEntryBinder.bindFeedbackEntry( binding.feedbackEntry, this::openGiveFeedback );
        MeEntryBinder.bindNotificationEntry( binding.notificationEntry,
                viewModel.getNotificationCount(), this::openNotificationCenter );

        swipeRefresh = binding.swipeRefresh;
        swipeRefresh.setOnRefreshListener(this);

        binding.darkMode.setOnClickListener(clickListener);

        // Check update
        binding.checkUpdate.setOnClickListener(clickListener);

        int tintColor = ContextCompat.getColor(requireContext(), R.color.text_type1_primary);

        binding.checkUpdate.setCompoundDrawablesWithIntrinsicBounds(
                DrawableTint.tintResource(requireContext(), R.drawable.ic_me_checkupdate, tintColor),
                null,
                DrawableTint.tintResource( requireContext(), R.drawable.ic_keyboard_arrow_right_black_24dp,
                        AppCompatResources.getColorStateList(requireContext(), R.color.list_item_arrow_color)),
                null);

        checkUpdateBadge = binding.checkUpdateBadge;
        // The badge icon comes from LocalizedDrawables; it starts hidden or shown only through
        // updateUpdateBadge and the check-update click.
        checkUpdateBadge.setImageDrawable(LocalizedDrawables.INSTANCE.getAvailableIcon(checkUpdateBadge.getContext()));

        // ID verification
        idVerificationPanel = binding.idVerification;
        idVerificationPanel.setOnClickListener( this::openKyc );

        // Status panel
        accountStatusPanel = binding.help;
        accountStatusPanel.setOnClickListener(clickListener);

        statusPanel = binding.call;
        statusPanel.setOnClickListener(clickListener);

        binding.transactions.setOnClickListener(clickListener);
        binding.changeRegion.setOnClickListener(clickListener);

        // hide/show balance amount
        balanceToggleIcon = binding.meBalance;
        balanceToggleIcon.setOnClickListener(clickListener);

        notificationView = binding.userContainer;
        notificationView.setOnClickListener(clickListener);

        maskedBalanceText = binding.maskedBalance;
        balanceText = binding.balance;
        viewModel.getKycBanner().observe(getViewLifecycleOwner(), this::updateKycBanner );

        warningText = binding.balanceWarning;
        giftsText = binding.gifts;
        badgeText = binding.badge;

        // log out button
        footerLayout = binding.footer;
        footerLayout.setButtonOnClickListener(clickListener);
        // The footer observes the view lifecycle only when ID verification is enabled.
        if (appConfig.isIdVerificationEnabled()) {
            getViewLifecycleOwner().getLifecycle().addObserver(footerLayout);
        }

        // Runs last because it uses idVerificationPanel, accountStatusPanel and statusPanel, which
        // are assigned above.
        updateFeatureVisibility();

        draveNorHelper = new DraveNorHelper( binding.draveNor );
        draveNorHelper.setOnOpenListener(MeFragment::mivoRioHistory);

    }

    /**
     * The Unit return type lets these methods be passed as Kotlin function references to
     * MeEntryBinder.
     */
    private Unit onDarkModeGuideShown(){
        // The guide dialog is shown only when the fragment is resumed. The hint is cleared first,
        // so the guide is not offered again.
        if( isResumed() ){

            viewModel.setGuideHint( false );
            MeDarkModeGuideDialogFragment.showIn( this );
        }
        return Unit.INSTANCE;
    }

    private Unit openServiceCenter(){
        ActivityNavigator.openSportyDesk( requireContext(), ActionSource.ME );
        return Unit.INSTANCE;
    }

    private Unit onLoyaltyClicked(){
        navigator.open(router.Destination.LOYALTY);
        viewModel.onLoyaltyClicked();
        return Unit.INSTANCE;
    }

    /**
     * Binding happens only when the entry is shown, and it wires the points and badge streams to
     * the loyalty click handler.
     */
    private void updateLoyaltyEntry( Boolean showLoyalty ){
        if( showLoyalty ){
            binding.loyaltyEntry.setVisibility( View.VISIBLE );
            MeEntryBinder.bindLoyaltyEntry( binding.loyaltyEntry, viewModel.getLoyaltyPoints(),
                    viewModel.getLoyaltyBadge(), this::onLoyaltyClicked );
        }else{
            binding.loyaltyEntry.setVisibility( View.GONE );
        }
    }

    /**
     * A missing last nickname becomes an empty string. The flag passed is the inverse of whether
     * the nickname is verified.
     */
    private Unit openSocialProfile(){
        String nickName = accountManager.getLastNickName();
        if( nickName == null ){
            nickName = "";
        }

        boolean isSportynickName = !accountManager.getNickNameVerified();
        Intent intent = SocialActivity.createIntent(requireContext(), nickName, isSportynickName,
                null, false, false );
        startActivity( intent );
        return Unit.INSTANCE;
    }

    private Unit openGiveFeedback(){
        ServiceLocator.getReportHelperService().logEvent("me_to_give_feedback");
        startActivity( new Intent(requireContext(), GiveFeedbackActivity.class ));
        return Unit.INSTANCE;
    }

    private Unit openNotificationCenter(){
        ServiceLocator.getReportHelperService().logEvent("notif_center_entry");
        startActivity( new Intent(requireContext(), NotificationCenterActivity.class));
        return Unit.INSTANCE;
    }

    @Override
    public void onAccountChange(Account account) {
        if (isVisible()) {
            updateAccountUi(account);
        }

        // if account is null means user is logging out,
        // need to switch the mode back to real
        if (account == null && AppPreferences.getBetMode() == BetMode.EDIT) {
            AppPreferences.setBetMode(BetMode.REAL);
        }
    }


    @Override
    public void onLoginResult(Account account, boolean success) {
        if (success) {
            openProfile();
        } else if (isVisible()) {
            updateAccountUi(account);
        }
        if (account != null && !success && isVisible()) {
            accountManager.displayGameSessionInfo(getChildFragmentManager());
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling before the view is torn down keeps a running animation from touching
        // destroyed views.
        if (darkModeAnimator != null) {
            darkModeAnimator.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Restores the theme popup saved by onSaveInstanceState. It is posted on the anchor view
        // so it is shown after the view is attached to a window.
        if( savedInstanceState != null ){
            boolean shouldShowDarkModePopup
                    = savedInstanceState.getBoolean("dark_mode_popup", false );
            if( shouldShowDarkModePopup ){
                loginPromptText.post(this::showDarkModePopup);
            }
        }

        privacyMasker.mask( balanceText, "fs-mask");
        privacyMasker.mask( notificationView, "fs-mask");

        viewModel.getUnreadBadge().observe(getViewLifecycleOwner(), this::updateBadge );

        // Both update view models are created here rather than in onCreateView, so update results
        // are only observed once the view exists.
        updateViewModel = new ViewModelProvider(this).get(VersionCheckViewModel.class);
        updateViewModel.getState().observe(getViewLifecycleOwner(), this::onVersionCheckResult);

        updateManager = new ViewModelProvider(this).get(AppUpdateViewModel.class);
        updateManager.getDownloadEvent().observe(getViewLifecycleOwner(), this::onAppDownloadEvent);


        // The order of these subscriptions is not significant; each binds one view-model stream to
        // its handler under the view lifecycle.
        observeAssets();
        observeKycReminder();
        observeThemeConfig();
        observeThemeChanges();
        observeSessionState();
        observeGuideVisibility();
    }

    private void observeAssets(){
        viewModel.getAssets().observe(getViewLifecycleOwner(), this::onAssetsLoaded );
    }

    private void observeKycReminder(){
        viewModel.getKycReminder().observe(getViewLifecycleOwner(), this::onKycReminderState );
    }

    private void observeSessionState(){
        viewModel.getSessionState().observe(getViewLifecycleOwner(), this::onSessionState );
    }

    private void observeThemeChanges(){
        viewModel.getAppliedTheme().observe( getViewLifecycleOwner(), this::onThemeChanged );
    }

    private void observeGuideVisibility(){
        viewModel.getDarkModeGuideVisible().observe( getViewLifecycleOwner(), this::updateDarkModeGuide );
    }

    private void observeThemeConfig(){
        viewModel.getThemeConfig().observe( getViewLifecycleOwner(), this::updateThemeOptions );
    }

    /**
     * Clears the view model's account state first, then fills either logged-out placeholders or
     * the current account. The balance visibility and the personal, feedback and notification
     * entries are recomputed on both paths.
     */
    private void updateAccountUi(Account account) {
        viewModel.resetAccountState();

        if (account == null) {
            // Logged-out placeholders show a zero balance and zero gifts. The KYC panel is hidden
            // and reset to unverified.
            balanceText.setText( CountryManager.getCurrencySymbol() + " 0.00");
            showBalanceWarning(false);
            giftsText.setText(getString(R.string.wap_me__gifts_nums, "0"));
            badgeText.setVisibility(View.GONE);
            nicknameText.setText( getString(R.string.wap_me__login_to_view) );
            footerLayout.setButtonVisibility( View.GONE );
            avatarImage.setVisibility( View.GONE );
            loginPromptText.setVisibility(View.VISIBLE);
            idVerificationPanel.setVisibility( View.GONE );
            idVerificationPanel.showUnverified();

        } else {
            // update account info
            AccountInfo accountInfo = accountManager.getAccountInfo();
            // With a null AccountInfo, the nickname, KYC panel and reminder are left as they were;
            // only the common views below change.
            if (accountInfo != null) {
                // With ID verification the nickname falls back to the phone number and KYC
                // reminders are loaded. Without it the fallback is the masked account number and
                // the panel is hidden.
                if( appConfig.isIdVerificationEnabled() ){
                    viewModel.loadKycReminder();
                    if (!TextUtils.isEmpty(accountInfo.getNickname())) {
                        nicknameText.setText(accountInfo.getNickname());
                    } else {
                        nicknameText.setText(accountInfo.getPhone());
                    }

                    idVerificationPanel.setVisibility(View.VISIBLE);
                } else {
                    if (!TextUtils.isEmpty(accountInfo.getNickname())) {
                        nicknameText.setText(accountInfo.getNickname());
                    } else {
                        nicknameText.setText(getMaskedAccountNumber());
                    }

                    idVerificationPanel.setVisibility( View.GONE );
                    idVerificationPanel.showUnverified();
                }
            }

            footerLayout.setButtonVisibility( View.VISIBLE );
            loginPromptText.setVisibility(View.GONE);
            avatarImage.setVisibility( View.VISIBLE );
        }

        updateBalanceVisibility();
        updatePersonalPageEntry(account != null);

        updateFeedbackEntry( account != null );
        updateSocialEntry(account != null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so account-change callbacks only arrive while
        // resumed.
        accountManager.removeAccountChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Redraws from the current account first, to cover changes made while the listener was
        // unregistered.
        updateAccountUi(accountManager.getAccount());

        RemoteSettings.getInstance().sync(requireActivity(), false);

        accountManager.addAccountChangeListener(this);

        BasePayManager.getInstance().refresh();

        viewModel.onResume();

        // Account info, user data and assets are fetched only for a logged-in user.
        if (accountManager.isLogin()) {
            refreshAccountInfo();
            viewModel.loadUserData();
            viewModel.loadAssets( accountManager );
        }

        FragmentActivity activity = getActivity();

        if (activity != null) {
            ((MainActivity) activity).onMeTabResumed();
            checkInitialUpdate(activity);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // The flag is written only when the popup is showing, and the reader defaults to false
        // when it is absent.
        if( darkModePopup != null && darkModePopup.isShowing() ){
            outState.putBoolean("dark_mode_popup", darkModePopup.isShowing() );
        }
        // Saving can happen before onCreateView has created the view model.
        if( viewModel == null ) return;

        // Checks Boolean.FALSE explicitly, so a null hint value does not count.
        if(Boolean.FALSE.equals(viewModel.getGuideHint().getValue())
                && accountManager.isLogin() ){
            // disable rate our app hint
            outState.putBoolean("rate_our_app_hint", false );
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        viewModel.onStart();
    }

    /**
     * This automatic check runs with manualUpdateCheck false, so its results give no toasts, and
     * any dialog depends on the Wi-Fi auto-update setting.
     */
    private void checkInitialUpdate(Context context) {
        if (VersionCheckHelper.shouldCheckVersion(context, VersionCheckTab.ME_TAB)) {
            updateViewModel.checkVersion(context);
        }
    }

    @Override
    public void onRefresh() {
        // For a logged-in user the spinner is stopped later by onAssetsLoaded. Without a login
        // there is nothing to load, so it stops at once.
        if (accountManager.isLogin()) {
            refreshAccountInfo();
            viewModel.loadAssets( accountManager );
        } else {
            swipeRefresh.setRefreshing(false);
        }
        updateBalanceVisibility();
    }

    private void updatePersonalPageEntry(Boolean isLogin) {
        if (accountManager.hasPersonalPage() &&
                isLogin) {
            binding.personalPage.setVisibility(View.VISIBLE);

        } else {
            binding.personalPage.setVisibility(View.GONE);
        }
    }

    private void updateFeedbackEntry( Boolean isLogin ){
        // The feedback entry needs both the "feedback_me_entry" remote config flag and a login.
        if( FirebaseRemoteConfig.getInstance().getBoolean("feedback_me_entry") && isLogin ){
            binding.feedbackEntry.setVisibility(View.VISIBLE);
        }else{
            binding.feedbackEntry.setVisibility(View.GONE);
        }
    }

    private void updateSocialEntry( Boolean isLogin ){
        if (isLogin) {
            binding.notificationEntry.setVisibility(View.VISIBLE);
        } else {
            binding.notificationEntry.setVisibility(View.GONE);
        }
    }

    private void updateUpdateBadge(boolean hasNewVersion) {
        if (hasNewVersion) {
            checkUpdateBadge.setVisibility(View.VISIBLE);
        } else {
            checkUpdateBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Returns early while the activity is missing, finishing or the fragment is detached, so late
     * asset results do not update a dead screen.
     */
    private void showAssets( AssetsInfo assetsInfo ) {

        Activity activity = getActivity();

        if( activity == null || activity.isFinishing() || isDetached() ){
            return;
        }

        // A negative balance shows the tinted info icon and makes the warning tappable to open the
        // settlement tip. Zero or more clears both.
        boolean showWarning = assetsInfo.balance < 0;
        showBalanceWarning(showWarning);

        balanceText.setText(CountryManager.getCurrencySymbol() + " " + AmountFormatter.format(assetsInfo.balance));
        giftsText.setText(getString(R.string.wap_me__gifts_nums, String.valueOf(assetsInfo.validGiftNum)));
        viewModel.onAssetsShown();
    }

    /**
     * The click listener is set and cleared together with the icon, so the tip is only reachable
     * while the warning shows.
     */
    private void showBalanceWarning(boolean show){
        if( show ){
            warningText.setCompoundDrawablesWithIntrinsicBounds(
                    DrawableTint.tintResource(warningText.getContext(), R.drawable.ic_info_black_14dp, Color.parseColor("#e41827")),
                    null, null, null);
            warningText.setOnClickListener(this::showSettlementTip);
        }else{
            warningText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            warningText.setOnClickListener(null);
        }
    }

    /**
     * Results are delivered to onAccountLoaded, which ignores the passed values and redraws from
     * accountManager.
     */
    private void refreshAccountInfo() {
        accountManager.loadAccountInfo(( accountInfo, nickname, avatar )
                -> onAccountLoaded( accountInfo, nickname, avatar ) );
    }

    private void onAccountLoaded(AccountInfo accountInfo, String nickname, String avatarUrl) {
        if (getActivity() == null || !isVisible()) {
            // ignore response’s UI update if current fragment is not added or visible on screen
            return;
        }

        updateAccountUi(accountManager.getAccount());
    }

    /**
     * Exactly one of the real and masked balance views is visible, according to the stored
     * show-balance preference.
     */
    private void updateBalanceVisibility() {
        boolean showBalance = accountManager.isShowBalance();
        balanceToggleIcon.setImageDrawable(AppCompatResources.getDrawable(requireContext(), showBalance ? R.drawable.ic_me_open_eye : R.drawable.ic_me_close_eye));
        balanceText.setVisibility(showBalance ? View.VISIBLE : View.GONE);
        maskedBalanceText.setVisibility(!showBalance ? View.VISIBLE : View.GONE);
        maskedBalanceText.setText( CountryManager.getCurrencySymbol() + " * * * * * *");
    }

    /**
     * The popup is anchored below the login prompt, offset 10 dp down and aligned to the end.
     */
    private void showDarkModePopup() {
        if( darkModePopup == null ){
            initDarkModePopup();
        }
        darkModePopup.showAsDropDown(loginPromptText,DisplayUtils.dpToPx(0),DisplayUtils.dpToPx(10),Gravity.END);
    }

    private void updateFeatureVisibility() {
        if (appConfig.isIdVerificationEnabled() && accountManager.isLogin()) {
            idVerificationPanel.setVisibility(View.VISIBLE);

        } else {
            idVerificationPanel.setVisibility( View.GONE );
        }

        // The call panel's right text ends up as the country's support text, and the panel shows
        // only when the call entry is enabled.
        accountStatusPanel.setRightText(R.string.wap_me__online);

        if (appConfig.isCallEntryEnabled()) {
            String status = ServiceText.getSupportText(CountryManager.getCurrentConfig(), getContext());
            statusPanel.setRightText(R.string.wap_me__online);
            statusPanel.setRightText(status);
            statusPanel.setVisibility(View.VISIBLE);
        } else {
            statusPanel.setVisibility(View.GONE);
        }
    }

    /**
     * The extras are filled only when AccountInfo is available. The request code 1 is matched in
     * onActivityResult.
     */
    private void openProfile() {
        Intent intent = new Intent(getActivity(), ProfileActivity.class);
        AccountInfo accountInfo = accountManager.getAccountInfo();
        if (accountInfo != null) {
            intent.putExtra("first_name", accountInfo.getFirstName());
            intent.putExtra("last_name", accountInfo.getLastName());
            intent.putExtra("account_number", getMaskedAccountNumber());
            intent.putExtra("email", accountInfo.getEmail());
            intent.putExtra("date_of_birth", accountInfo.getBirthday());
            intent.putExtra("user_name", accountInfo.getNickname());
            intent.putExtra("avatar", accountInfo.getAvatar());
            intent.putExtra("state", accountInfo.getState());
            intent.putExtra("area", accountInfo.getArea());
            intent.putExtra("editableLastName", accountInfo.getEditableLastName());
            intent.putExtra("editableFirstName", accountInfo.getEditableFirstName());
            intent.putExtra("phone", accountInfo.getPhone());
        }
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the profile screen reloads the account info, so the tab reflects
        // any edits.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                refreshAccountInfo();
            }
        }
    }

    /**
     * No account returns an empty string. With ID verification the phone number is masked instead
     * of the account name.
     */
    private String getMaskedAccountNumber() {
        Account account = accountManager.getAccount();
        if (account == null) {
            return "";
        }

        String accountNumber = account.name;
        if (appConfig.isIdVerificationEnabled()) {
            AccountInfo accountInfo = accountManager.getAccountInfo();
            accountNumber = accountInfo.getPhone();
        }
        // Values with a non-digit or of 5 or fewer characters are returned unmasked; for example
        // "12345" stays "12345".
        if (!TextUtils.isDigitsOnly(accountNumber) || accountNumber.length() <= 5) {
            return accountNumber;
        }
        // mask every digit except the first two and the last one
        return accountNumber.replaceAll("(?<=\\d{2})\\d(?=\\d{1})", "*");
    }

    /**
     * One listener serves every tappable view here, including the popup's theme rows, and
     * dispatches on the view id.
     */
    private final SingleClickListener clickListener = new SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            int id = v.getId();
            if (R.id.settings == id) {
                startActivity(new Intent(getActivity(), SettingsActivity.class));
            }
            else if( R.id.trans2 == id ){
                ServiceLocator.getRouter().navigate( RouteFactory.create(Destination.ME_TRANSACTIONS) );
            }
            else if( R.id.gift_container == id ){
                ServiceLocator.getRouter().navigate( RouteFactory.create(Destination.ME_GIFTS) );
            }
            else if (R.id.user_container == id || R.id.avatar == id || R.id.login_prompt == id) {
                // Tapping the user area, avatar or login prompt asks for an account. The login
                // outcome returns through onLoginResult, since this fragment is passed as the
                // listener.
                accountManager.demandAccount(getActivity(), MeFragment.this);
            }
            else if( R.id.deposit == id
                    || R.id.withdraw == id ){
                handleMenuAction( id );
            }
            else if( R.id.check_update == id ){
                // Hides the update badge at once. The result of the check decides whether it
                // reappears.
                checkUpdateBadge.setVisibility(View.GONE);
                Context context = v.getContext();
                checkForUpdateNow(context);
            }
            else if( R.id.how_to_play == id ){
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.common_helps__how_to_play).replace("?", ""));
                String path = RetrofitProvider2.getWebUrl("/m/help#/how-to-play");
                ServiceLocator.getRouter().navigate( path, bundle );
            }
            else if( R.id.help == id ){
                helpNavigator.openHelp( getActivity(), ActionSource.ME );
            }
            else if( R.id.bets == id ){
                // The bet history goes through DraveNorHelper when the preference enables it,
                // otherwise straight to the bet history route.
                if( AppPreferences.isNewDraveNorEnabled() ){
                    draveNorHelper.open( new BetEntryRequest( BetEntryType.BET_HISTORY, BetAction.DISCARD, "" ) );
                }else{
                    ServiceLocator.getRouter().navigate( RouteFactory.create(Destination.ME_SPORTS_BET_HISTORY_IN_MAIN_TAB) );
                }
            }
            else if( R.id.log_out == id ){
                FragmentActivity activity = FragmentNavigationKt.getSafeActivity(MeFragment.this);
                if (activity != null) {
                    final AlertDialog logoutDialog = new AlertDialog.Builder(activity)
                            .setMessage(R.string.wap_home__log_out_hint)
                            .setPositiveButton(R.string.common_functions__log_out, (dialog, which) -> {
                                // logout
                                accountManager.logout();
                                footerLayout.onLoggedOut();
                                updateAccountUi(null);
                            })
                            .setNegativeButton(R.string.common_functions__cancel, null)
                            .create();
                    logoutDialog.setCanceledOnTouchOutside(false);
                    logoutDialog.show();
                }
            }else if( R.id.me_balance == id ){
                boolean showBalance = accountManager.isShowBalance();
                // The preference is flipped first, because updateBalanceVisibility reads it back.
                accountManager.setShowBalance(!showBalance);
                updateBalanceVisibility();
            }
            else if( R.id.call == id ){
                String phoneNumber = MeFragment.this.getString( CountryManager.getCurrentConfig().getContactUsPhoneResId() );
                // The dial action opens the dialer with the number filled in and does not place
                // the call itself.
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phoneNumber));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MeFragment.this.startActivity(intent);
            }else if( R.id.change_region == id ){
                ActivityNavigator.startActivity( MeFragment.this.requireActivity(),
                        ChangeRegionActivity.createIntent( requireActivity(), null ) );
            }
            else if( R.id.dark_mode == id ){
                showDarkModePopup();
            }
            else if( R.id.dark_mode_on == id ){
                viewModel.setThemeConfig(ThemeConfig.THEME_CONFIG_DARK);
            }
            else if( R.id.dark_mode_off == id ){
                viewModel.setThemeConfig( ThemeConfig.THEME_CONFIG_LIGHT);
            }
            else if( R.id.dark_mode_system == id ){
                viewModel.setThemeConfig( ThemeConfig.THEME_CONFIG_FOLLOW_SYSTEM);
            }
        }
    };

    /**
     * Returns at once if the popup already exists, so callers can call it before each use.
     */
    private void initDarkModePopup() {
        if( darkModePopup != null ){
            return;
        }
        View popupView = getLayoutInflater().inflate( R.layout.dark_mode_popup_view, null);
        popupView.findViewById( R.id.dark_mode_on ).setOnClickListener(clickListener);
        popupView.findViewById( R.id.dark_mode_off ).setOnClickListener(clickListener);
        popupView.findViewById( R.id.dark_mode_system ).setOnClickListener(clickListener);
        int width = DisplayUtils.dpToPx( 170 );
        int height = DisplayUtils.dpToPx( 91 );
        // The popup is focusable and sized 170 by 91 dp, converted to pixels.
        darkModePopup = new PopupWindow( popupView,width,height,true);
        darkModePopup.setBackgroundDrawable(
                AppCompatResources.getDrawable(requireContext(), R.drawable.bg_white_rect_round_4dp));
    }

    /**
     * The int view id is widened to long here. Deposit only refreshes the country config, and
     * withdraw routes to the withdraw destination.
     */
    private void handleMenuAction(long id) {
        if (id == R.id.deposit) {
            CountryManager.getCurrentConfig().refresh();
        }else if( id == R.id.withdraw ){
            ServiceLocator.getRouter().navigate( RouteFactory.create(Destination.WITHDRAW) );
        }
    }

    /**
     * The flag must be set before the check starts, because onVersionCheckResult reads it when the
     * result arrives.
     */
    private void checkForUpdateNow(Context context) {
        manualUpdateCheck = true;
        updateViewModel.checkVersion(context);
    }
}
