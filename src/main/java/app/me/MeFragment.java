/*
 * Drives the account tab: it shows the signed-in user's name, avatar, balance, gift and ticket
 * counts, unread-message badge and identity-verification state, and routes taps on its rows to
 * other screens. Data arrives as LiveData from MeViewModel, VersionCheckViewModel and
 * AppUpdateViewModel, observed in onViewCreated against the view lifecycle. Account changes come
 * through AccountHelper callbacks that are registered in onResume and removed in onPause. onResume
 * and pull-to-refresh start the reloads (account info, balance, message counts), and the observer
 * callbacks then write the results into the views. A manual or periodic version check flows from
 * onVersionCheckResult into onDownloadEvent, which may ask for storage permission through
 * MePermissionCallback before downloading.
 */
package app.me;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


import app.jalvedor.JalvedorManager2;
import kotlin.Pair;
import app.country.CountryManager;
import app.data.lookup.Lookup;
import app.fullstory.FullStoryManager;
import app.gift.bizname.BetCutMode;
import app.gift.navigation.Destination;
import action.ActionSource;
import app.torsavik.retrofit.RetrofitProvider2;
import logging.Logger;
import app.notification2.WifiAutoUpdateSettings;
import route.RouteFactory;
import app.support.ServiceText;
import app.update.UpdateDialogFragment2;
import app.update.VersionCheckTab;
import app.util.ActivityNavigator;
import app.util.AmountFormatter;
import app.util.DrawableTint;
import app.util.LocalizedDrawables;
import app.util.OsVersionChecker;
import app.util.ServiceLocator;
import app.util.SingleClickListener;
import app.favorites.ToastUtils2;

import apk.update.state.ApkDownloadResult;
import apk.update.state.ApkDownloadState;

import com.dorrimex.android.permission.PermissionActivity;
import com.dorrimex.android.permission.PermissionHelper;
import com.elnetia.android.activity.ChangeRegionActivity;
import com.elnetia.android.auth.AccountChangeListener;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.auth.AccountInfo;
import com.elnetia.android.auth.LoginResultListener;
import com.elnetia.android.basepay.PaymentConfigAgent;
import com.elnetia.android.data.KYCReminder;
import com.elnetia.android.data.VersionData;
import com.elnetia.android.fileprovider.MyFileProvider;
import com.elnetia.android.footer.FooterLayout;
import com.elnetia.android.gp.R;
import com.elnetia.android.home.MainActivity;
import com.elnetia.android.service.AssetsInfo;
import com.elnetia.android.settings.SettingsActivity;
import com.elnetia.android.update.viewmodel.VersionCheckViewModel;
import com.elnetia.android.user.IDVerificationViewPanel;
import com.elnetia.android.user.LineTextViewPanel;
import com.elnetia.feature.profile.ProfileActivity;
import com.elnetia.android.user.kyc.KYCActivity;
import com.elnetia.extensions.FragmentNavigationKt;
import com.elnetia.feature.me.MeViewModel;
import com.elnetia.feature.message.MessageActivity;
import com.elnetia.model.KYCReminderState;

import java.util.concurrent.CountDownLatch;

import ui.VersionCheckHelper;
import ui.update.AppUpdateViewModel;

/**
 * Listens for login results (from demandAccount on the user row), for account changes while
 * resumed, and for pull-to-refresh; most of these paths end in updateAccountUi or a reload.
 */
public class MeFragment extends HiltFragment implements LoginResultListener, AccountChangeListener,
        SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView messageCountView;
    private TextView hiddenBalanceView;
    private TextView balanceView;
    private TextView balanceHintView;
    private TextView giftHintView;
    private TextView lwCountView;
    private TextView loginHintView;
    private ImageView avatarView;
    private ImageView balanceToggleView;
    private LineTextViewPanel callPanel;
    private LineTextViewPanel helpPanel;
    private ImageView settingsView;
    private ImageView aboutNewSignView;
    private FooterLayout footerLayout;
    /**
     * Inflated once and kept across view recreations, so onCreateView returns the same tree and
     * does not attach the listeners wired there a second time.
     */
    private View rootView;
    /**
     * Running total of the non-negative message counts received since the last resetCountdown;
     * this is the number shown on the badge.
     */
    private int messageCount;
    /**
     * Counts arrivals of message counts, starting at 2 in resetCountdown; the badge refreshes only
     * once it reaches zero. The fragment never awaits it.
     */
    private CountDownLatch countDownLatch;

    private IDVerificationViewPanel identityVerificationPanel;
    private View giftContainerView;

    /**
     * Cleared with clearAll on every onResume; nothing else in this class reads it.
     */
    public Lookup payManager;

    /**
     * Set to the AccountHelper singleton in onCreateView; read by the KYC observer and by the
     * pocket-balance refreshes.
     */
    private AccountHelper loginChecker;

    private MeViewModel meViewModel;
    private VersionCheckViewModel versionCheckViewModel;
    private AppUpdateViewModel appUpdateViewModel;

    /**
     * Automatic check run on each resume; VersionCheckHelper decides from the ME_TAB entry whether
     * to check. It does not set checkingUpdateManually, so for a fresh automatic check the result
     * handler shows no toasts and offers an update dialog only when Wi-Fi auto-update is on.
     */
    private void checkUpdateIfNeeded(Context context) {
        if (VersionCheckHelper.shouldCheckVersion(context, VersionCheckTab.ME_TAB)) {
            versionCheckViewModel.checkVersion(context);
        }
    }

    /**
     * Asks MeViewModel for the system message count; the value comes back through
     * onMessageCountChanged.
     */
    private void reloadMeData() {
        meViewModel.fetchSystemCount();
    }

    /**
     * Returns an empty string when there is no account. Otherwise it returns the account name, or
     * the phone from account info in int-country mode, masked when it is all digits and longer
     * than five characters.
     */
    private String getMaskedAccountName() {
        Account account = AccountHelper.getInstance().getAccount();
        if (account == null) {
            return "";
        }

        String accountName = account.name;
        // In int-country mode the phone number from account info replaces the account name, so
        // account info must already be loaded.
        if (CountryManager.isIntCountry()) {
            accountName = AccountHelper.getInstance().getAccountInfo().phone;
        }

        // Mask all digits except the first two and the last one
        if (TextUtils.isDigitsOnly(accountName) && accountName.length() > 5) {
            // The lookarounds test the original input, so every digit with two digits before it
            // and one after is replaced: 08012345678 becomes 08********8, and 123456 becomes
            // 12***6.
            return accountName.replaceAll("(?<=\\d{2})\\d(?=\\d{1})", "*");
        }
        return accountName;
    }

    /**
     * Opens the message centre only for a signed-in user: demandAccount passes the resulting
     * account to onMessageAccountDemanded.
     */
    private void demandMessageAccount() {
        AccountHelper.getInstance().demandAccount(getActivity(), this::onMessageAccountDemanded);
    }

    /**
     * Shared click handler for nearly every row; it dispatches on the view id.
     */
    private final SingleClickListener itemClickListener = new SingleClickListener() {
        // Clears the session, then resets the header to its signed-out state at once.
        private void logoutAccount(DialogInterface dialog, int which) {
            AccountHelper.getInstance().logout();
            updateAccountUi(null);
        }

        @Override
        public void onSingleClick(View v) {
            int id = v.getId();
            if (R.id.settings == id) {
                Intent intent = new Intent(getActivity(), SettingsActivity.class);
                startActivity(intent);
            } else if (R.id.trans2 == id) {
                ServiceLocator.getRouter().navigate(RouteFactory.create(Destination.ME_TRANSACTIONS));
            } else if (R.id.gift_container == id) {
                ServiceLocator.getRouter().navigate(RouteFactory.create(Destination.ME_GIFTS));
            } else if (R.id.user_container == id) {
                // Goes through demandAccount with this fragment as the listener; the outcome
                // arrives in onLoginResult, which opens the profile after a fresh login.
                AccountHelper.getInstance().demandAccount(getActivity(), MeFragment.this);
            } else if (R.id.deposit == id || R.id.withdraw == id) {
                handleClickById(id);
            } else if (R.id.check_update == id) {
                // Hides the new-version marker immediately; onVersionCheckResult may show it
                // again.
                aboutNewSignView.setVisibility(View.GONE);
                triggerVersionCheck(v.getContext());
            } else if (R.id.how_to_play == id) {
                Bundle bundle = new Bundle();
                // The title is the how-to-play string with every question mark removed.
                bundle.putString("title", getString(R.string.common_helps__how_to_play).replace("?", ""));
                String url = RetrofitProvider2.getWebUrl("/m/help#/how-to-play");
                ServiceLocator.getRouter().navigate(url, bundle);
            } else if (R.id.help == id) {
                ActivityNavigator.openSportyDesk(getActivity(), ActionSource.ME);
            } else if (R.id.bets == id) {
                ServiceLocator.getRouter().navigate(RouteFactory.create(Destination.ME_SPORTS_BET_HISTORY_IN_MAIN_TAB));
                ServiceLocator.getReportHelperService().logEvent("Me_Sports_Bet_History");
            } else if (R.id.log_out == id) {
                // When this returns null, no dialog is shown.
                FragmentActivity activity = FragmentNavigationKt.getSafeActivity(MeFragment.this);
                if (activity != null) {
                    Dialog dialog = new AlertDialog.Builder(activity)
                            .setMessage(R.string.wap_home__log_out_hint)
                            .setPositiveButton(R.string.common_functions__log_out, (d, which) -> {
                                logoutAccount(d, which);
                            })
                            .setNegativeButton(R.string.common_functions__cancel, null)
                            .create();

                    // The user must choose a button; a tap outside the confirmation does not
                    // dismiss it.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            } else if (R.id.me_balance == id) {
                // Flips the stored show-balance preference, then re-renders the toggle icon and
                // the balance views from it.
                boolean showBalance = AccountHelper.getInstance().isShowBalance();
                AccountHelper.getInstance().setShowBalance(!showBalance);
                updateBalanceVisibility();
            } else if (R.id.call == id) {
                // ACTION_DIAL only fills the dialer with the country's support number; the user
                // still places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + getString(CountryManager.getCurrentConfig().getContactUsPhoneResId())));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else if (com.appsflyer.R.id.message == id) {
                openMessageCenter();
            } else if (R.id.change_region == id) {
                ActivityNavigator.startActivity(
                        MeFragment.this.requireActivity(),
                        ChangeRegionActivity.createIntent(MeFragment.this.requireActivity(), null)
                );
            }
        }
    };

    private void openMessageCenter() {
        demandMessageAccount();
    }

    /**
     * Takes a long but receives int view ids, widened by the caller. Deposit only refreshes the
     * current country config, while withdraw routes to the withdraw screen.
     */
    private void handleClickById(long itemId) {
        if (R.id.deposit == itemId) {
            CountryManager.getCurrentConfig().refresh();
        } else if (R.id.withdraw == itemId) {
            ServiceLocator.getRouter().navigate(RouteFactory.create(Destination.WITHDRAW));
        }
    }

    /**
     * Passes the cached account fields, including the masked account name, to ProfileActivity;
     * without account info the screen opens with no extras. Request code 1 must match the check in
     * onActivityResult.
     */
    private void openProfile() {
        Intent intent = new Intent(getActivity(), ProfileActivity.class);
        AccountInfo info = AccountHelper.getInstance().getAccountInfo();
        if (info != null) {
            intent.putExtra("first_name", info.firstName);
            intent.putExtra("last_name", info.lastName);
            intent.putExtra("account_number", getMaskedAccountName());
            intent.putExtra("email", info.email);
            intent.putExtra("date_of_birth", info.birthday);
            intent.putExtra("user_name", info.nickname);
            intent.putExtra("avatar", info.avatar);
            intent.putExtra("state", info.state);
            intent.putExtra("area", info.area);
            intent.putExtra("editableLastName", info.editableLastName);
            intent.putExtra("editableFirstName", info.editableFirstName);
            intent.putExtra("phone", info.phone);
        }
        startActivityForResult(intent, 1);
    }

    /**
     * Callback of demandMessageAccount; it launches the message centre only when there is an
     * account, and passes along the last system message count.
     */
    private void onMessageAccountDemanded(Account account, boolean newLogin) {
        if (account != null) {
            Intent intent = new Intent(getActivity(), MessageActivity.class);
            intent.putExtra("system_msg_count", systemMessageCount);
            startActivity(intent);
        }
    }

    /**
     * Stops the refresh spinner whether or not data came back; onRefresh relies on this to end a
     * signed-in refresh.
     */
    private void onAssetsLoaded(AssetsInfo assetsInfo) {
        swipeRefreshLayout.setRefreshing(false);
        if (assetsInfo != null) {
            showAssets(assetsInfo);
        }
    }

    /**
     * Acts only while signed in and ignores states other than Success and Failure. At level 0 only
     * a warning dot is shown, and it stays hidden on the FIRST_USE reminder even when showWarning
     * is set; higher levels show the tier together with its warning flag.
     */
    private void onKycReminderChanged(KYCReminderState state) {
        if (state instanceof KYCReminderState.Success && loginChecker.isLogin()) {
            KYCReminder kycReminder = ((KYCReminderState.Success) state).getKycReminder();
            if (kycReminder.getUserLevel() == 0) {
                boolean showWarning = kycReminder.getShowWarning() && kycReminder.getReminder() != KYCReminder.Reminder.FIRST_USE;
                identityVerificationPanel.showWarningDot(showWarning);
            } else {
                identityVerificationPanel.showTier(kycReminder.getUserLevel(), kycReminder.getShowWarning());
            }
        } else if (state instanceof KYCReminderState.Failure && loginChecker.isLogin()) {
            identityVerificationPanel.showUnverified();
        }
    }

    private void onMessageCountChanged(Integer count) {
        // Counts are ignored until the fragment is resumed, so values that arrive earlier neither
        // add to the total nor count down the latch.
        if (count != null && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            // Negative counts are left out of the total, but the latch check below still runs.
            if (count >= 0) {
                countDownLatch.countDown();
                messageCount += count;
                systemMessageCount = count;
            }

            // With counts 3 and then 2 after a reset, the latch goes 2, 1, 0 and the badge shows 5
            // only after the second value. Later values keep adding, since countDown at zero has
            // no effect.
            if (countDownLatch.getCount() == 0) {
                updateMessageCountView();
            }
        }
    }

    private void openKycActivity(View view) {
        ActivityNavigator.startActivity(requireContext(), KYCActivity.class);
    }

    /**
     * Hidden when the flag is explicitly false or the count is below 1; a null flag counts as
     * true. So (3, true) and (3, null) show 3, while (3, false) and (0, true) hide the view.
     */
    private void updateLwCount(Pair<Integer, Boolean> pair) {
        if (pair == null) {
            return;
        }

        if (pair.getSecond() != null && !pair.getSecond() || pair.getFirst() < 1) {
            lwCountView.setVisibility(View.GONE);
        } else {
            lwCountView.setText(String.valueOf(pair.getFirst()));
            lwCountView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * UpdateListener passed to the update dialogs; it forwards the version to
     * AppUpdateViewModel.startDownload.
     */
    private void onVersionDownloaded(VersionData versionData) {
        appUpdateViewModel.startDownload(getContext(), versionData);
    }

    /**
     * Handles each version-check outcome; nothing happens when no activity is attached.
     */
    private void onVersionCheckResult(ApkDownloadResult apkDownloadResult) {
        Logger.tag("SB_VERSION_CHECK").info("Me tab receive version data: %s", apkDownloadResult);

        FragmentActivity activity = FragmentNavigationKt.getSafeActivity(MeFragment.this);
        if (activity != null) {
            // Pending results are ignored entirely.
            if (!(apkDownloadResult instanceof ApkDownloadResult.Pending)) {
                // Dismissed and Cancelled only show a toast on a manual check and leave
                // checkingUpdateManually unchanged; only Failure and Success clear it.
                if (apkDownloadResult instanceof ApkDownloadResult.Dismissed) {
                    if (checkingUpdateManually) {
                        ToastUtils2.showLong(R.string.app_common__wifi_auto_update_downliading);
                    }
                } else if (apkDownloadResult instanceof ApkDownloadResult.Cancelled) {
                    if (checkingUpdateManually) {
                        ToastUtils2.show(R.string.common_functions__checking_update, Toast.LENGTH_SHORT);
                    }
                } else if (apkDownloadResult instanceof ApkDownloadResult.Failure) {
                    if (checkingUpdateManually) {
                        ToastUtils2.showLong(R.string.app_common__error_fail_to_get_version);
                    }
                    // Failure hides the new-version marker.
                    setNewSignVisible(false);
                    checkingUpdateManually = false;
                } else if (apkDownloadResult instanceof ApkDownloadResult.Success) {
                    final VersionData versionData = ((ApkDownloadResult.Success) apkDownloadResult).getData();
                    // A required version goes straight to the force-update flow and skips saving
                    // the check time below.
                    if (versionData.hasNewVersionRequired()) {
                        VersionCheckHelper.openForceUpdate(activity, versionData);
                    } else if (versionData.hasNewVersionAvailable()) {
                        int networkState = VersionCheckHelper.getNetworkState(activity);
                        appUpdateViewModel.onNewVersionAvailable(networkState, versionData);
                        UpdateDialogFragment2.UpdateListener listener = this::onVersionDownloaded;
                        // A manual check always offers the dialog; an automatic one offers it only
                        // when Wi-Fi auto-update is on, and leaves the decision to
                        // showUpdateDialogIfNeeded.
                        if (checkingUpdateManually) {
                            VersionCheckHelper.showUpdateDialog(activity, networkState, versionData, listener, BetCutMode.NONE);
                        } else if (WifiAutoUpdateSettings.isWifiAutoUpdateOn(activity)) {
                            VersionCheckHelper.showUpdateDialogIfNeeded(activity, networkState, versionData, listener, BetCutMode.NONE);
                        }

                    } else if (checkingUpdateManually) {
                        ToastUtils2.showLong(R.string.app_common__no_update);
                    }

                    if (!versionData.hasNewVersionRequired()) {
                        VersionCheckHelper.saveLastCheckTime(activity, VersionCheckTab.ME_TAB);
                    }

                    // The marker stays visible whenever a newer version exists, whether required
                    // or optional.
                    setNewSignVisible(!versionData.hasNoNewVersion());
                    checkingUpdateManually = false;
                }
            }
        }
    }

    /**
     * Copied from the manual flag of the last PermissionCheck; it decides whether a later Idle
     * state is reported as a failed download.
     */
    private boolean installAfterDownload = false;

    /**
     * Reacts to AppUpdateViewModel download states. OpenPlayStore opens the store listing, and
     * PermissionCheck starts the APK download, after a permission request if one is needed. Idle
     * shows a failure toast only when the last PermissionCheck was manual.
     */
    private void onDownloadEvent(ApkDownloadState appDownloadEvent) {
        Logger.tag("SB_VERSION_CHECK").info("Me tab receive app download event: " + appDownloadEvent);

        // Events can arrive while the fragment is detached; without a context nothing is done.
        Context context = getContext();
        if (context == null) {
            return;
        }

        if (appDownloadEvent instanceof ApkDownloadState.OpenPlayStore) {
            VersionCheckHelper.openStoreForUpdate(context);
        } else if (appDownloadEvent instanceof ApkDownloadState.PermissionCheck) {
            ApkDownloadState.PermissionCheck permissionCheck = (ApkDownloadState.PermissionCheck) appDownloadEvent;
            final VersionData versionData = permissionCheck.getVersionData();
            installAfterDownload = permissionCheck.getManualDownload();
            // When storage permission is needed, the download waits for MePermissionCallback,
            // which downloads on grant and shows a toast on denial.
            if (MyFileProvider.needsStoragePermission()) {
                PermissionActivity.request(context, PermissionHelper.getStoragePermissions(), new MePermissionCallback(
                        this, versionData));
            } else {
                appUpdateViewModel.downloadApk(getContext(), versionData);
            }

        } else if (appDownloadEvent instanceof ApkDownloadState.Idle) {
            if (installAfterDownload) {
                ToastUtils2.showLong(R.string.app_common__toast_download_failed);
            }
        }
    }

    @Override
    public void onAccountChange(Account account) {
        // A hidden fragment skips the update; onResume re-renders from the current account in any
        // case.
        if (isVisible()) {
            updateAccountUi(account);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 is the profile screen started in openProfile; only a successful return reloads
        // account info.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refreshAccountInfo();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the fragment rather than its view, so its state survives view recreation.
        meViewModel = new ViewModelProvider(this).get(MeViewModel.class);
    }

    /**
     * Set only by triggerVersionCheck; it makes onVersionCheckResult show toasts and always offer
     * the update dialog. Cleared on Failure and Success.
     */
    private boolean checkingUpdateManually = false;

    /**
     * Callback of loadAccountInfo. Its arguments are unused; the header is re-rendered from
     * AccountHelper's current account, and only while the fragment is attached and visible.
     */
    private void onAccountInfoLoaded(AccountInfo accountInfo, String message, String errorCode) {
        if (getActivity() != null && isVisible()) {
            updateAccountUi(AccountHelper.getInstance().getAccount());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Only the first call inflates and wires listeners; later calls return the cached tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_me, container, false);
            rootView.findViewById(R.id.bets).setOnClickListener(itemClickListener);
            loginHintView = (TextView) rootView.findViewById(R.id.login_hint);
            avatarView = (ImageView) rootView.findViewById(R.id.avatar);

            settingsView = (ImageView) rootView.findViewById(R.id.settings);
            settingsView.setOnClickListener(itemClickListener);
            rootView.findViewById(R.id.user_container).setOnClickListener(itemClickListener);
            rootView.findViewById(R.id.deposit).setOnClickListener(itemClickListener);
            rootView.findViewById(R.id.withdraw).setOnClickListener(itemClickListener);
            swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe);
            // Pull-to-refresh calls onRefresh.
            swipeRefreshLayout.setOnRefreshListener(this);
            ((TextView) rootView.findViewById(R.id.bets)).setOnClickListener(itemClickListener);
            ((TextView) rootView.findViewById(R.id.trans2)).setOnClickListener(itemClickListener);

            TextView tvCheckUpdate = (TextView) rootView.findViewById(R.id.check_update);
            tvCheckUpdate.setOnClickListener(itemClickListener);
            // The update and message rows get both compound drawables tinted here: the leading
            // icon with the primary text color, and the trailing arrow with a color state list.
            int primaryColor = ContextCompat.getColor(tvCheckUpdate.getContext(), R.color.text_type1_primary);
            tvCheckUpdate.setCompoundDrawablesWithIntrinsicBounds(
                    DrawableTint.tintResource(tvCheckUpdate.getContext(), R.drawable.ic_me_checkupdate, primaryColor),
                    null,
                    DrawableTint.tintResource(tvCheckUpdate.getContext(), R.drawable.ic_keyboard_arrow_right_black_24dp,
                            AppCompatResources.getColorStateList(tvCheckUpdate.getContext(), R.color.list_item_arrow_color)),
                    null
            );

            aboutNewSignView = (ImageView) rootView.findViewById(R.id.about_new_sign);
            // Visibility is driven by setNewSignVisible and by the check-update click.
            aboutNewSignView.setImageDrawable(LocalizedDrawables.INSTANCE.getAvailableIcon(aboutNewSignView.getContext()));

            TextView tvSharedMessage = (TextView) rootView.findViewById(com.appsflyer.R.id.message);
            tvSharedMessage.setOnClickListener(itemClickListener);
            tvSharedMessage.setCompoundDrawablesWithIntrinsicBounds(
                    DrawableTint.tintResource(tvSharedMessage.getContext(), R.drawable.ic_me_message, primaryColor),
                    null,
                    DrawableTint.tintResource(tvSharedMessage.getContext(), R.drawable.ic_keyboard_arrow_right_black_24dp,
                            AppCompatResources.getColorStateList(tvSharedMessage.getContext(), R.color.list_item_arrow_color)),
                    null
            );

            messageCountView = rootView.findViewById(R.id.message_count);

            identityVerificationPanel = rootView.findViewById(R.id.identity_verification);
            // The verification panel opens KYCActivity directly instead of going through
            // itemClickListener.
            identityVerificationPanel.setOnClickListener(this::openKycActivity);

            helpPanel = (LineTextViewPanel) rootView.findViewById(R.id.help);
            helpPanel.setOnClickListener(itemClickListener);

            callPanel = (LineTextViewPanel) rootView.findViewById(R.id.call);
            callPanel.setOnClickListener(itemClickListener);

            rootView.findViewById(R.id.chats).setOnClickListener(itemClickListener);
            rootView.findViewById(R.id.how_to_play).setOnClickListener(itemClickListener);

            balanceToggleView = rootView.findViewById(R.id.me_balance);

            balanceToggleView.setOnClickListener(itemClickListener);

            giftContainerView = rootView.findViewById(R.id.gift_container);
            giftContainerView.setOnClickListener(itemClickListener);
            hiddenBalanceView = rootView.findViewById(R.id.no_show_balance);
            balanceView = rootView.findViewById(R.id.balance);
            balanceHintView = rootView.findViewById(R.id.balance_hint);
            giftHintView = rootView.findViewById(R.id.gift_hint);
            lwCountView = rootView.findViewById(R.id.lw_count);

            footerLayout = rootView.findViewById(R.id.footer);
            footerLayout.setButtonOnClickListener(itemClickListener);

            // The footer observes the fragment lifecycle only in int-country mode.
            if (CountryManager.isIntCountry()) {
                getLifecycle().addObserver(footerLayout);
            }
            // The help panels are configured once, at first inflation.
            updateHelpPanels();
        }

        // Runs on every onCreateView, including calls that reuse the cached tree.
        OsVersionChecker.showOsUpdateAlert(getContext());

        // Assigned on every view creation; onKycReminderChanged and the balance refreshes read it,
        // so onCreateView must have run first.
        loginChecker = AccountHelper.getInstance();

        return rootView;
    }

    @Override
    public void onLoginResult(Account account, boolean newLogin) {
        if (newLogin) {
            openProfile();
        } else if (isVisible()) {
            updateAccountUi(account);
        }

        if (account != null && !newLogin) {
            if (isVisible()) {
                AccountHelper.getInstance().displayGameSessionInfo(getChildFragmentManager());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with addAccountChangeListener in onResume, so account changes are delivered only
        // between resume and pause.
        AccountHelper.getInstance().removeAccountChangeListener(this);
    }


    @Override
    public void onRefresh() {
        if (AccountHelper.getInstance().isLogin()) {
            refreshAccountInfo();
            resetCountdown();

            meViewModel.refreshPocketBalance(loginChecker, !CountryManager.isIntCountry());
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
        updateBalanceVisibility();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Renders from the current account first, so the header is right before any reload
        // finishes.
        updateAccountUi(AccountHelper.getInstance().getAccount());
        JalvedorManager2.getInstance().refreshOutcomeButtons();
        AccountHelper.getInstance().addAccountChangeListener(this);
        PaymentConfigAgent.getInstance().refreshPaymentConfig();
        payManager.clearAll();

        // Same reloads as onRefresh plus favorites, and only for a signed-in user.
        if (AccountHelper.getInstance().isLogin()) {
            refreshAccountInfo();
            refreshFavorites();
            resetCountdown();
            meViewModel.refreshPocketBalance(loginChecker, !CountryManager.isIntCountry());
        }
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            ((MainActivity) activity).onMeTabResumed();
            checkUpdateIfNeeded(activity);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FullStoryManager.addClass(view, "fs-unmask");
        FullStoryManager.addClass(balanceToggleView, "fs-mask");
        FullStoryManager.addClass(giftContainerView, "fs-mask");

        meViewModel.getTicketInfo().observe(getViewLifecycleOwner(), this::updateLwCount);

        // These view models use the fragment as their owner and so persist across view
        // recreations; appUpdateViewModel must be set here before MePermissionCallback reads it.
        versionCheckViewModel = new ViewModelProvider(this).get(VersionCheckViewModel.class);
        versionCheckViewModel.getState().observe(getViewLifecycleOwner(), this::onVersionCheckResult);

        appUpdateViewModel = new ViewModelProvider(this).get(AppUpdateViewModel.class);
        appUpdateViewModel.getDownloadEvent().observe(getViewLifecycleOwner(), this::onDownloadEvent);

        observeMessageCount();
        observeAssets();
        observeKycReminder();
    }
    
    private void observeAssets() {
        meViewModel.getAssetsInfo().observe(getViewLifecycleOwner(), this::onAssetsLoaded);
    }

    private void observeKycReminder() {
        meViewModel.getKycReminderStateLive().observe(getViewLifecycleOwner(), this::onKycReminderChanged);
    }

    private void observeMessageCount() {
        meViewModel.getSystemCount().observe(getViewLifecycleOwner(), this::onMessageCountChanged);
    }
    
    private void updateMessageCountView() {
        // The badge stays hidden when the total is zero.
        messageCountView.setVisibility(messageCount > 0 ? View.VISIBLE : View.GONE);
        messageCountView.setText(messageCount + "");
    }

    /**
     * A null account resets every header view to its signed-out default. Otherwise the avatar
     * loads with a default placeholder, and when account info is cached the name line and
     * verification panel are set per country mode. Without cached info the name line keeps its
     * previous text. Always ends by re-rendering the balance toggle.
     */
    private void updateAccountUi(Account account) {
        if (null == account) {
            avatarView.setImageResource(R.drawable.me_white2);
            balanceView.setText(CountryManager.getTrimmedSymbol() + " 0.00");
            setBalanceWarning(false);
            giftHintView.setText(getString(R.string.wap_me__gifts_nums, "0"));
            lwCountView.setVisibility(View.GONE);
            loginHintView.setText(getString(R.string.wap_me__login_to_view));
            footerLayout.setButtonVisibility(View.GONE);
            messageCountView.setVisibility(View.GONE);
            settingsView.setVisibility(View.GONE);
            identityVerificationPanel.setVisibility(View.GONE);
            identityVerificationPanel.showUnverified();
        } else {
            ServiceLocator.getImageService().loadImageInto(AccountHelper.getInstance().getAvatarUrl(), avatarView,
                    R.drawable.default_avatar,
                    R.drawable.default_avatar);
            AccountInfo info = AccountHelper.getInstance().getAccountInfo();
            if (info != null) {
                if (CountryManager.isIntCountry()) {
                    // In int-country mode each render requests the KYC reminder, which returns
                    // through onKycReminderChanged.
                    meViewModel.fetchKYCReminder();

                    if (!TextUtils.isEmpty(info.nickname)) {
                        loginHintView.setText(info.nickname);
                    } else {
                        loginHintView.setText(info.email);
                    }

                    identityVerificationPanel.setVisibility(View.VISIBLE);
                } else {
                    boolean hasNickname = false;
                    if (!TextUtils.isEmpty(info.nickname)) {
                        loginHintView.setText(info.nickname);
                        hasNickname = true;
                    }

                    // Without a nickname, the masked account name is shown.
                    if (!hasNickname) {
                        loginHintView.setText(getMaskedAccountName());
                    }

                    identityVerificationPanel.setVisibility(View.GONE);
                    identityVerificationPanel.showUnverified();
                }
            }

            footerLayout.setButtonVisibility(View.VISIBLE);

            settingsView.setVisibility(View.VISIBLE);
        }
        updateBalanceVisibility();
    }

    /**
     * Skipped once the activity is finishing or the fragment is detached. A negative balance, for
     * example -5, turns on the warning icon. Fetching ticket info afterwards feeds updateLwCount.
     */
    private void showAssets(AssetsInfo assetsInfo) {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing() && !isDetached()) {
            setBalanceWarning(assetsInfo.balance < 0);
            balanceView.setText(CountryManager.getTrimmedSymbol() + " " + AmountFormatter.format(assetsInfo.balance));
            giftHintView.setText(getString(R.string.wap_me__gifts_nums, String.valueOf(assetsInfo.validGiftNum)));
            meViewModel.fetchTicketInfo();
        }
    }

    /**
     * When true, adds a tinted info icon whose click opens a non-cancelable explanation dialog.
     * When false, removes both the icon and the click handler.
     */
    private void setBalanceWarning(boolean abnormal) {
        if (abnormal) {
            balanceHintView.setCompoundDrawablesWithIntrinsicBounds(DrawableTint.tintResource(balanceHintView.getContext(),
                            R.drawable.ic_info_black_14dp, Color.parseColor("#e41827")), null,
                    null, null);
            balanceHintView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    new AlertDialog.Builder(balanceHintView.getContext())
                            .setMessage(balanceHintView.getContext()
                                    .getString(R.string.wap_me__due_to_the_abnormal_match_data_settlement_tip))
                            .setCancelable(false)
                            .setPositiveButton(balanceHintView.getContext().getString(R.string.common_functions__ok),
                                    (dialog, which) -> dialog.dismiss()).show();
                }
            });
        } else {
            balanceHintView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            balanceHintView.setOnClickListener(null);
        }
    }

    /**
     * Results arrive through onAccountInfoLoaded.
     */
    private void refreshAccountInfo() {
        AccountHelper.getInstance().loadAccountInfo(this::onAccountInfoLoaded);
    }

    private void refreshFavorites() {
        AccountHelper.getInstance().refreshMyFavorite();
    }

    /**
     * Starts a fresh tally: the latch expects two message counts before the badge refreshes, and
     * both totals are zeroed before the fetch is issued, so the answer counts against the new
     * latch.
     */
    private void resetCountdown() {
        countDownLatch = new CountDownLatch(2);
        messageCount = 0;
        systemMessageCount = 0;

        reloadMeData();
    }

    /**
     * Shows either the real balance or a masked placeholder with the currency symbol;
     * requireContext throws if the fragment is not attached.
     */
    private void updateBalanceVisibility() {
        boolean showBalance = AccountHelper.getInstance().isShowBalance();
        balanceToggleView.setImageDrawable(
                AppCompatResources.getDrawable(requireContext(), showBalance ? R.drawable.ic_me_open_eye
                        : R.drawable.ic_me_close_eye));
        balanceView.setVisibility(showBalance ? View.VISIBLE : View.GONE);
        hiddenBalanceView.setVisibility(showBalance ? View.GONE : View.VISIBLE);
        hiddenBalanceView.setText(CountryManager.getCurrencySymbol() + " * * * * * *");
    }

    /**
     * Identity verification is shown only for signed-in int-country users. The call panel is shown
     * only when isKenya holds, with the text from ServiceText on its right.
     */
    private void updateHelpPanels() {
        if (CountryManager.isIntCountry() && AccountHelper.getInstance().isLogin()) {
            identityVerificationPanel.setVisibility(View.VISIBLE);
        } else {
            identityVerificationPanel.setVisibility(View.GONE);
        }

        helpPanel.setRightText(R.string.wap_me__online);

        if (CountryManager.isKenya()) {
            String kenyaSupportText = ServiceText.getSupportText(CountryManager.getCurrentConfig(), getContext());
            callPanel.setRightText(R.string.wap_me__online);
            callPanel.setRightText(kenyaSupportText);
            callPanel.setVisibility(View.VISIBLE);
        } else {
            callPanel.setVisibility(View.GONE);
        }
    }

    private void setNewSignVisible(boolean newSignVisible) {
        if (newSignVisible) {
            aboutNewSignView.setVisibility(View.VISIBLE);
        } else {
            aboutNewSignView.setVisibility(View.GONE);
        }
    }

    /**
     * Marks the check as manual before starting it, so onVersionCheckResult reports outcomes with
     * toasts and always offers the update dialog.
     */
    private void triggerVersionCheck(Context context) {
        checkingUpdateManually = true;
        versionCheckViewModel.checkVersion(context);
    }

    /**
     * Package-private accessor for MePermissionCallback; it returns null until onViewCreated has
     * run.
     */
    AppUpdateViewModel getAppUpdateViewModel() {
        return appUpdateViewModel;
    }

    /**
     * Last non-negative system message count, passed to MessageActivity.
     */
    private int systemMessageCount = 0;
}
