/*
 * Shows a withdrawal screen with up to three flows (bank, partner, transfer to a friend) in one
 * frame, picked by tabs that a settings view model builds. Each resume asks for the withdrawal PIN
 * status. Unless the PIN is disabled, it then loads the transfer status and refreshes account
 * assets. The asset result sets the audit-status banner and then fetches pay-hint configuration,
 * which must be present before any flow fragment is shown. Transfer status becomes a step number
 * that picks the transfer fragment, and results from PIN, OTP and withdrawal screens are passed on
 * to the bank fragment.
 */
package com.elnetia.android.paystack;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.service.ApiServices;
import app.config.prefix.ConfigUtils;
import app.country.CountryManager;
import app.ui.binding.DrawGreyBinding;
import logging.Logger;
import app.gift.navigation.Destination;
import app.torvirel.NgWithdrawSettingViewModel;
import app.torvirel.WithdrawViewModel;
import route.RouteFactory;
import action.ActionSource;
import app.viewmodel.melvario.WithdrawalPinInfoViewModel;
import app.util.ActivityNavigator;
import app.util.ConnectivityReceiver;
import app.util.ServiceLocator;
import app.favorites.ToastUtils2;
import app.wallet.WithdrawalPinManager;
import app.torsavik.retrofit.RetrofitProvider2;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.elnetia.android.account.AccountActivationEffect;
import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.PayHintData;
import com.elnetia.android.data.SimpleConverterResponseWrapper;
import com.elnetia.android.data.TransferStatus;
import com.elnetia.android.data.WithdrawalPinStatusInfo;
import com.elnetia.android.gp.R;
import com.elnetia.android.paystack.p2p.TransferCooldownFragment;
import com.elnetia.android.paystack.p2p.TransferFragment;
import com.elnetia.android.paystack.p2p.TransferVerifyFragment;
import com.elnetia.android.service.AssetsInfo;
import com.elnetia.android.user.LoadingView;

import java.net.ConnectException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class NGWithdrawActivity extends BaseActivity2 implements AccountActivationEffect, View.OnClickListener {
    /**
     * Pay hints keyed by methodId. Entry "6" feeds the bank fragment and "12" the partner
     * fragment. Each show method treats an empty map as "not loaded yet" and refreshes assets
     * instead of showing a fragment.
     */
    private final Map<String, PayHintData> payHints = new HashMap<>();
    private LoadingView loadingView;
    private DrawGreyBinding blockBinding;
    private FrameLayout fragmentContainer;
    /**
     * Current transfer-to-friend fragment, replaced by showTransferStep and showCooldownFragment.
     */
    private Fragment stepFragment;
    /**
     * Cached flow fragments reused across tab switches. A forced reload nulls them so the next
     * show builds them with current hints and audit status.
     */
    private Fragment onlineFragment, offlineFragment;
    private SwipeRefreshLayout swipeRefreshLayout;
    private NgWithdrawSettingViewModel tabViewModel;
    /**
     * Compared by identity against the option singletons. While it is null, showTabContent shows
     * nothing.
     */
    private PaymentOption.WithdrawOption currentTab = null;
    private WithdrawViewModel withdrawViewModel;
    private WithdrawalPinInfoViewModel pinStatusViewModel;
    /**
     * Transfer flow step: 0 until a status arrives, 1 verify, 2 cooldown, 3 transfer, 4 transfer
     * built with true. Set by updateWithdrawStep and showCooldownFragment.
     */
    private int withdrawStep = 0;
    /**
     * Last audit status from an asset refresh, handed to newly built bank and partner fragments.
     */
    private int auditStatus;
    private TransferStatus transferStatus = null;
    private OnlineWithdrawFragment.OnlineWithdrawCallback onlineWithdrawListener;
    public TabLayout tabLayout = null;
    private View comingSoonContainer;
    /**
     * Pay-hint request still in flight, if any. loadPayHints cancels it before starting another.
     */
    private Call<BaseResponse<Object>> payHintCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_ng);
        blockBinding = DrawGreyBinding.bind(findViewById(R.id.draw_grey_container));
        fragmentContainer = findViewById(R.id.frame);
        findViewById(R.id.goback).setOnClickListener(this);
        findViewById(R.id.help).setOnClickListener(this);
        swipeRefreshLayout = findViewById(R.id.swipe);
        // Pull-to-refresh forces the bank or partner fragment to be rebuilt via
        // reloadWithdrawData.
        swipeRefreshLayout.setOnRefreshListener(this::reloadWithdrawData);
        tabLayout = findViewById(R.id.tab);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                // Tab positions follow the order of this list, as renderTabs added them. A
                // position outside the list, or a list not loaded yet, is ignored.
                List<PaymentOption.WithdrawOption> results = tabViewModel.getResults().getValue();
                if (results == null) {
                    return;
                }
                int position = tab.getPosition();
                if (position < 0 || position >= results.size()) {
                    return;
                }
                currentTab = results.get(position);
                selectTab(currentTab);
            }

            @Override
            public void onTabUnselected(@NonNull TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(@NonNull TabLayout.Tab tab) {
            }
        });
        loadingView = findViewById(R.id.loading);
        // Tapping the loading view, for example in its error state, starts a manual asset refresh,
        // which then reloads pay hints.
        loadingView.setOnClickListener(this::onRetryClick);

        comingSoonContainer = findViewById(R.id.coming_soon_container);
        findViewById(com.appsflyer.R.id.home).setOnClickListener(NGWithdrawActivity::openHome);

        // Registers observers and starts the tab config load. onResume relies on
        // pinStatusViewModel being set here.
        initViewModel();

        if (AccountHelper.getInstance().getAccount() == null) {
            finish();
            return;
        }

        ServiceLocator.getReportHelperService().logEvent("sporty_withdraw", "enter_withdraw_page");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hide the window content from screenshots and the recent apps preview
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared while the activity is in front, so the secure flag applies only after onPause
        // sets it.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // The loader stays up until PIN status arrives, and onPinStatusChanged continues the load
        // chain from there.
        loadingView.showLoading();
        pinStatusViewModel.loadPinStatus();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.goback) {
            onBackPressed();
        } else if (id == R.id.help) {
            String url = RetrofitProvider2.getWebUrl("/m/help#/how-to-play/others/how-to-withdraw");
            ServiceLocator.getJsPluginService().openUrl(url);
        }
    }

    private void onRetryClick(View v) {
        // Passes true so onAssetsRefreshed shows the loader again before reloading pay hints.
        refreshAssets2(true);
    }

    /**
     * 跳转Home
     */
    private static void openHome(View view) {
        ServiceLocator.getJsPluginService().openUrl(RouteFactory.create(Destination.HOME));
    }

    private void initViewModel() {
        // All three view models are scoped to this activity, and their LiveData observers follow
        // its lifecycle.
        withdrawViewModel = new ViewModelProvider(this).get(WithdrawViewModel.class);
        withdrawViewModel.transferStatusResult.observe(this, this::onTransferStatusResponse);
        pinStatusViewModel = new ViewModelProvider(this).get(WithdrawalPinInfoViewModel.class);
        pinStatusViewModel.pinStatus.observe(this, this::onPinStatusChanged);
        tabViewModel = new ViewModelProvider(this).get(NgWithdrawSettingViewModel.class);
        // renderTabs runs on every emission of the options list.
        tabViewModel.getResults().observe(this, this::renderTabs);
        tabViewModel.loadPartialConfigs();
    }


    /**
     * Callback of refreshAssets2. Null assets end the chain with only the swipe spinner stopped.
     * The audit status is stored before loadPayHints so fragments built from its response get the
     * new value.
     */
    private void onAssetsRefreshed(boolean isManual, AssetsInfo assetsInfo) {
        swipeRefreshLayout.setRefreshing(false);
        if (assetsInfo == null) {
            return;
        }
        updateBlockBanner(assetsInfo.auditStatus);
        auditStatus = assetsInfo.auditStatus;
        // Only manual refreshes show the loader here, since the resume path already shows it.
        if (isManual) {
            loadingView.showLoading();
        }
        loadPayHints();
    }

    /**
     * Builds a one-key config query for the current language and parses the single returned string
     * as JSON. It merges the entries into payHints and then shows the current tab without forcing
     * a rebuild.
     */
    private void loadPayHints() {
        // When offline it shows a toast, stops both spinners and leaves payHints unchanged.
        if (!ConnectivityReceiver.getInstance().isConnected()) {
            ToastUtils2.showLong(R.string.common_feedback__please_check_your_internet_connection_and_try_again);
            loadingView.hide();
            swipeRefreshLayout.setRefreshing(false);
            return;
        }

        // Cancels an earlier request so only one is outstanding at a time.
        if (payHintCall != null) {
            payHintCall.cancel();
        }
        JsonArray payHintTypeArray = new JsonArray();
        payHintTypeArray.add(new ConfigUtils.ConfigKeyBuilder(
                "pocket", "application", "paych.alert.content", CountryManager.getLanguage()).build());
        payHintCall = ApiServices.INSTANCE.getInstance().queryCommonConfig(
                payHintTypeArray.toString());
        payHintCall.enqueue(new SimpleConverterResponseWrapper<Object, PayHintData.PayHintEntity>() {
            @Override
            public PayHintData.PayHintEntity convert(@NonNull JsonArray root) {
                PayHintData.PayHintEntity payHintEntity = null;
                // Only a root with exactly one element is parsed. Any other size, or an empty
                // string, yields null, which onSuccessData accepts.
                if (root.size() == 1) {
                    @Nullable String json = ConfigUtils.getString(0, root, null);
                    if (!TextUtils.isEmpty(json)) {
                        payHintEntity = new Gson().fromJson(json, PayHintData.PayHintEntity.class);
                    }
                }
                return payHintEntity;
            }

            @Override
            public void onSuccessData(PayHintData.PayHintEntity data) {
                swipeRefreshLayout.setRefreshing(false);
                loadingView.hide();
                if (data != null) {
                    // put overwrites hints that share a methodId. Nothing is removed, so entries
                    // from earlier loads stay in the map.
                    for (PayHintData item : data.entityList) {
                        payHints.put(item.methodId, item);
                    }
                    // Content is shown only when hints exist. With null data the loader is hidden
                    // and the frame is left as it was.
                    if (!payHints.isEmpty()) {
                        showTabContent(false);
                    }
                }
            }

            @Override
            public void onFailure(Throwable cause) {
                loadingView.hide();
                swipeRefreshLayout.setRefreshing(false);
                // A null cause shows the tab content from the hints already held. A
                // ConnectException shows the error view, and other causes show a generic message.
                if (cause != null) {
                    if (cause instanceof ConnectException) {
                        loadingView.showError();
                    } else {
                        loadingView.showErrorMessage(getString(R.string.common_feedback__something_went_wrong_please_try_again));
                    }
                } else {
                    showTabContent(false);
                }
            }

            @Override
            public String getIdentifier() {
                return PayHintData.PayHintEntity.class.getSimpleName();
            }
        });
    }

    private void refreshAssets2(boolean isManual) {
        AccountHelper.getInstance().refreshAssets(assetsInfo -> onAssetsRefreshed(isManual, assetsInfo));
    }

    /**
     * The first option's tab is added as selected, which fires onTabSelected and opens that flow.
     * Tabs are appended to those already in the layout.
     */
    private void renderTabs(List<PaymentOption.WithdrawOption> configs) {
        for (int i = 0; i < configs.size(); i++) {
            boolean isCheck = (i == 0);
            PaymentOption.WithdrawOption option = configs.get(i);
            TabLayout.Tab tab = tabLayout.newTab().setText(option.getValue());
            tabLayout.addTab(tab, isCheck);
        }
        // With one option the tab bar is hidden. With none, the coming-soon view is shown instead.
        if (configs.size() <= 1) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
        }

        if (configs.isEmpty()) {
            comingSoonContainer.setVisibility(View.VISIBLE);
        }else{
            comingSoonContainer.setVisibility(View.GONE);
        }
    }

    private void selectTab(@NonNull PaymentOption.WithdrawOption option) {
        // Options other than the three singletons do nothing.
        if (option == PaymentOption.WithdrawOption.BankWithdrawOption.INSTANCE) {
            showOnlineFragment();
        } else if (option == PaymentOption.WithdrawOption.PartnerWithdrawOption.INSTANCE) {
            showOfflineFragment();
        } else if (option == PaymentOption.WithdrawOption.TransferToFriendWithdrawOption.INSTANCE) {
            showTransferStep();
        }
    }

    private void showOnlineFragment() {
        // 选择了即时取款
        currentTab = PaymentOption.WithdrawOption.BankWithdrawOption.INSTANCE;
        // Without hints this refreshes assets. That ends in showTabContent(false), which comes
        // back here once hints exist.
        if (payHints.size() == 0) {
            refreshAssets2(true);
        } else {
            if (onlineFragment == null) {
                onlineFragment = createOnlineFragment();
            }
            // commitAllowingStateLoss lets this run from async callbacks after state is saved, at
            // the cost of the transaction being lost if state is restored.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame, onlineFragment, "OnlineWithdrawFragment").commitAllowingStateLoss();
        }
    }

    private OnlineWithdrawFragment createOnlineFragment() {
        // The callback is created once and handed to every bank fragment built later.
        if (onlineWithdrawListener == null) {
            // One callback instance is shared by every rebuilt online fragment. Both of its
            // loading callbacks act only while currentTab is the bank option.
            onlineWithdrawListener = new OnlineWithdrawFragment.OnlineWithdrawCallback() {
                @Override
                public void onWithdrawUnavailable() {
                    if (currentTab != PaymentOption.WithdrawOption.BankWithdrawOption.INSTANCE) {
                        return;
                    }
                    loadingView.showErrorMessage(getString(R.string.common_feedback__something_went_wrong_please_try_again));
                }

                @Override
                public void onWithdrawAvailable() {
                    // Unlike the other two callbacks, this one acts whatever tab is current.
                    loadingView.hide();
                    fragmentContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onViewReady() {
                    if (currentTab != PaymentOption.WithdrawOption.BankWithdrawOption.INSTANCE) {
                        return;
                    }
                    loadingView.showLoading();
                    // INVISIBLE keeps the frame's layout space while the loader covers it.
                    fragmentContainer.setVisibility(View.INVISIBLE);
                }
            };
        }

        // The hint passed is null if no entry "6" was loaded.
        return OnlineWithdrawFragment.newInstance(payHints.get("6"), auditStatus, onlineWithdrawListener);
    }

    private void showOfflineFragment() {
        if (payHints.size() == 0) {
            refreshAssets2(true);
        } else {
            if (offlineFragment == null) {
                // The hint passed is null if no entry "12" was loaded.
                offlineFragment = OfflineWithdrawFragment.newInstance(payHints.get("12"), auditStatus);
            }
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame, offlineFragment, "OfflineWithdrawFragment").commitAllowingStateLoss();
        }
    }

    private void showCooldownFragment() {
        // A new cooldown fragment is built each time, and the step becomes 2 so later visits to
        // the transfer tab return to cooldown.
        stepFragment = TransferCooldownFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame, stepFragment, "CooldownFragment").commitAllowingStateLoss();
        withdrawStep = 2;
    }

    private void showTransferStep() {
        if (payHints.size() == 0) {
            refreshAssets2(true);
        } else {
            // Needs hints first, then picks the fragment from withdrawStep. Step 0 means no
            // transfer status yet, so only the loader is shown.
            switch (withdrawStep) {
                case 0:
                    loadingView.showLoading();
                    break;
                case 1:
                    // An existing verify fragment is reused and keeps the status it was built
                    // with.
                    if (!(stepFragment instanceof TransferVerifyFragment)) {
                        stepFragment = TransferVerifyFragment.newInstance(transferStatus);
                    }
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.frame, stepFragment, "TransferVerifyFragment").commitAllowingStateLoss();
                    break;
                case 2:
                    showCooldownFragment();
                    break;
                case 3:
                // Steps 3 and 4 always build a new TransferFragment, passing true only for 4. Step
                // 1 reuses stepFragment whenever it is already a verify fragment.
                case 4:
                    if (withdrawStep == 4) {
                        stepFragment = TransferFragment.newInstance(true);
                    } else {
                        stepFragment = TransferFragment.newInstance(false);
                    }

                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.frame, stepFragment, "TransferFragment").commitAllowingStateLoss();
                    break;
            }
        }
    }

    private void onTransferStatusResponse(Response<BaseResponse<TransferStatus>> response) {
        // Failed responses or empty bodies leave the step, the status and the loader unchanged.
        if (response == null || !response.isSuccessful()) {
            return;
        }
        BaseResponse<TransferStatus> body = response.body();
        if (body == null || body.data == null) {
            return;
        }
        transferStatus = body.data;
        // Only the step changes here. The matching fragment appears the next time showTransferStep
        // runs.
        updateWithdrawStep(body.data);
        loadingView.hide();
    }

    /**
     * Null info hides the loader and stops. A DISABLED PIN opens the setup dialog unless the
     * activity is finishing, and skips the transfer and asset loads. Any other status loads both.
     */
    private void onPinStatusChanged(WithdrawalPinStatusInfo info) {
        if (info == null) {
            loadingView.hide();
            return;
        }
        if (TextUtils.equals(info.status, "DISABLED")) {
            loadingView.hide();
            if (!isFinishing()) {
                WithdrawalPinManager manager = WithdrawalPinManager.getInstance();
                manager.showSetupDialogWithOptions(this, getSupportFragmentManager(),
                        info.usage, false, false);
            }
        } else {
            withdrawViewModel.loadTransferStatus();
            refreshAssets2(false);
        }
    }

    /**
     * An enabled transfer wins with step 3. Fully verified info with a positive enableTime gives
     * step 2 or 4, depending on whether that time has passed. Anything else, including a null
     * status, gives step 1.
     */
    private void updateWithdrawStep(TransferStatus status) {
        if (status != null) {
            boolean transferEnabled = status.enableTransfer;
            boolean hasVerifiedInfo = status.bvn && status.email && status.withdrawPin;
            long enableTime = status.enableTime;

            if (transferEnabled) {
                withdrawStep = 3;
            } else if (hasVerifiedInfo && enableTime > 0) {
                // For example, enableTime = now + 60000 gives offSet 60000, so step 2 (cooldown).
                // enableTime = now − 1000 gives offSet −1000, so step 4.
                long offSet = enableTime - System.currentTimeMillis();
                if (offSet < 0) {
                    withdrawStep = 4;
                } else {
                    withdrawStep = 2;
                }
            } else {
                withdrawStep = 1;
            }
        } else {
            withdrawStep = 1;
        }
    }

    /**
     * Stops the swipe spinner at once and does nothing without an account. Otherwise it reloads
     * transfer status and forces a rebuild of the bank or partner fragment.
     */
    public void reloadWithdrawData() {
        swipeRefreshLayout.setRefreshing(false);
        if (AccountHelper.getInstance().getAccount() == null)
            return;

        withdrawViewModel.loadTransferStatus();
        showTabContent(true);
    }

    /**
     * With isForce, only the bank and partner tabs are rebuilt and the transfer tab shows nothing
     * new. Without it, cached fragments are reused and the transfer tab goes through
     * showTransferStep.
     */
    private void showTabContent(boolean isForce) {
        if (isForce) {
            if (currentTab == PaymentOption.WithdrawOption.BankWithdrawOption.INSTANCE) {
                onlineFragment = null;
                showOnlineFragment();
            } else if (currentTab == PaymentOption.WithdrawOption.PartnerWithdrawOption.INSTANCE) {
                offlineFragment = null;
                showOfflineFragment();
            }
        } else {
            if (currentTab == PaymentOption.WithdrawOption.BankWithdrawOption.INSTANCE) {
                if (onlineFragment == null) {
                    showOnlineFragment();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("topHint", payHints.get("6"));
                    bundle.putInt("withdrawAuditStatus", auditStatus);
                    // The fragment library rejects setArguments once a fragment's state is saved.
                    // So the arguments are refreshed only when the fragment is detached and
                    // unsaved, and otherwise it keeps its old ones.
                    if (!onlineFragment.isAdded() && !onlineFragment.isStateSaved()) {
                        onlineFragment.setArguments(bundle);
                    }
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.frame, onlineFragment, "OnlineWithdrawFragment").commitAllowingStateLoss();
                }
            } else if (currentTab == PaymentOption.WithdrawOption.PartnerWithdrawOption.INSTANCE) {
                if (offlineFragment == null) {
                    showOfflineFragment();
                } else {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.frame, offlineFragment, "OfflineWithdrawFragment").commitAllowingStateLoss();
                }
            } else if (currentTab == PaymentOption.WithdrawOption.TransferToFriendWithdrawOption.INSTANCE) {
                showTransferStep();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Logger.tag("SB_COMMON").log("[NGWithdraw]onActivityResult requestCode =" + requestCode + ", resultCode =" + resultCode);

        super.onActivityResult(requestCode, resultCode, data);

        // A fingerprint token, when present, is sent instead of the PIN code and PIN token. Both
        // forms carry the OTP token and code.
        if (requestCode == 1300) {
            // OTP verification result
            if (resultCode == 2100) {
                if (onlineFragment != null) {
                    String otpToken = data.getStringExtra("otp_token");
                    String otp = data.getStringExtra("otp_code");
                    if (data.hasExtra("EXTRA_FINGERPRINT_TOKEN")) {
                        String fingerprintToken = data.getStringExtra("EXTRA_FINGERPRINT_TOKEN");
                        ((OnlineWithdrawFragment) onlineFragment).checkAndWithdraw(false, null, fingerprintToken, null, otpToken, otp);
                    } else {
                        String pinCode = data.getStringExtra("EXTRA_PIN_CODE");
                        String pinToken = data.getStringExtra("EXTRA_PIN_TOKEN");
                        ((OnlineWithdrawFragment) onlineFragment).checkAndWithdraw(false, pinCode, null, pinToken, otpToken, otp);
                    }
                }
            } else if (resultCode == 2400) {
                // Runs the OTP check again with all optional values null.
                if (onlineFragment != null) {
                    ((OnlineWithdrawFragment) onlineFragment).checkOtpAndWithdraw(false, null, null, null);
                }
            }
        } else if (requestCode == 1101) {
            // Withdrawal result
            if (resultCode == 101) {
                if (onlineFragment != null) {
                    String tradeId = data.getStringExtra("tradeId");
                    String counterPartName = data.getStringExtra("data_counterPart");
                    String counterAuthority = data.getStringExtra("data_counterAuthority");
                    String counterIcon = data.getStringExtra("data_counterIconUrl");
                    String bankAccName = data.getStringExtra("data_bankAccName");
                    ((OnlineWithdrawFragment) onlineFragment).showWithdrawSuccess(tradeId, counterPartName, counterAuthority, counterIcon, bankAccName, true);
                }
            } else if (resultCode == 200) {
                // Shows a failure with code -1000 and fixed message arguments.
                if (onlineFragment != null) {
                    ((OnlineWithdrawFragment) onlineFragment).showTradeFailure(-1000,
                            getString(R.string.page_withdraw__your_account_is_under_financial_risk_to_ensure_vphone_tip, ""),
                            "07001234567"
                    );
                }
            }
        } else if (requestCode == 1100) {
            // Withdrawal PIN result
            if (resultCode == 2100) {
                if (onlineFragment != null) {
                    ((OnlineWithdrawFragment) onlineFragment).checkPinStatus();
                }
            } else if (resultCode == 2300) {
                // A missing extra reads as 0, so the activity finishes unless the status is
                // exactly 43.
                int status = data.getIntExtra("EXTRA_CURRENT_STATUS", 0);
                if (status != 43) {
                    finish();
                }
            } else if (resultCode == 0) {
                // Reopens the current flow. If no tab has been picked yet, no branch in selectTab
                // matches.
                selectTab(currentTab);
            }
        } else if (requestCode == 11400) {
            // Any result for this request shows cooldown and sets step 2.
            showCooldownFragment();
        }
    }

    /**
     * Does nothing until a bank fragment exists. Any exception, such as a failed cast, is logged
     * and dropped.
     */
    public void showBvnLimitDialog(String errorMessage) {
        try {
            if (null != onlineFragment) {
                ((OnlineWithdrawFragment) onlineFragment).showBvnLimitDialog(errorMessage);
            }
        } catch (Exception e) {
            Logger.tag("SB_COMMON").log("[NGWithdraw] showBVNLimitDialog");
        }
    }

    /**
     * Follows the same rules as showBvnLimitDialog, forwarding the partner and account numbers to
     * the bank fragment.
     */
    public void showConfirmAccountNameDialog(String bankPartnerNo, String accNo) {
        try {
            if (null != onlineFragment) {
                ((OnlineWithdrawFragment) onlineFragment).showConfirmAccountDialog(bankPartnerNo, accNo);
            }
        } catch (Exception e) {
            Logger.tag("SB_COMMON").log("[NGWithdraw] showConfirmAccountNameDialog");
        }
    }

    private void updateBlockBanner(int auditStatus) {
        // 根据auditStatus状态区分显示banner
        if (auditStatus == 11 || auditStatus == 12 || auditStatus == 13) {
            blockBinding.getRoot().setVisibility(View.VISIBLE);
            String title = null;
            String content = null;
            String buttonTitle = null;
            switch (auditStatus) {
                case 11:
                    title = getString(R.string.page_withdraw__withdrawals_blocked);
                    content = getString(R.string.component_withdraw_block_tip__withdrawals_blocked_tip);
                    buttonTitle = getString(R.string.identity_verification__verify);
                    // Status 11 offers a verify button that opens the materials-upload page.
                    blockBinding.actionButton.setOnClickListener(NGWithdrawActivity::openMaterialsUpload);
                    blockBinding.actionButton.setVisibility(View.VISIBLE);
                    break;
                case 12:
                    title = getString(R.string.page_withdraw__withdrawals_blocked) + "(" + getString(R.string.page_transaction__pending_verification) + ")";
                    content = getString(R.string.component_withdraw_block_tip__withdrawals_blocked_pending_verification_tip);
                    // Status 12 has no button, so buttonTitle stays null.
                    blockBinding.actionButton.setVisibility(View.GONE);
                    break;
                case 13:
                    title = getString(R.string.page_withdraw__withdrawals_blocked) + "(" + getString(R.string.page_payment__verification_failed) + ")";
                    content = getString(R.string.component_withdraw_block_tip__withdrawals_blocked_verification_failed_tip);
                    buttonTitle = getString(R.string.common_functions__contact_us);
                    // Status 13 offers a contact-us button.
                    blockBinding.actionButton.setOnClickListener(NGWithdrawActivity::openContactUs);
                    blockBinding.actionButton.setVisibility(View.VISIBLE);
                    break;
            }
            blockBinding.titleView.setText(title);
            blockBinding.tipView.setText(content);
            // A null title is set on the button for status 12, which is hidden anyway.
            blockBinding.actionButton.setText(buttonTitle);
        } else {
            blockBinding.getRoot().setVisibility(View.GONE);
        }
    }

    private static void openContactUs(View view) {
        ActivityNavigator.openSportyDesk(view.getContext(), ActionSource.WITHDRAW);
    }

    private static void openMaterialsUpload(View view) {
        // Opens the materials-upload web page with from=withdraw through the JS plugin service.
        String url = RetrofitProvider2.getWebUrl("/m/my_accounts/transactions/materials_upload?from=withdraw");
        ServiceLocator.getJsPluginService().openUrl(url);
    }
}
