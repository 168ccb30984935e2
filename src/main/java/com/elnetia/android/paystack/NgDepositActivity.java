/*
 * Hosts the deposit screen: one tab per deposit method, each swapping its own page fragment into
 * R.id.frame. The view model's option list drives populateTabs, which builds the tabs and picks
 * selectedMethod. Selecting a tab runs selectTab, which calls the matching show method. A resume
 * without a suspended request runs loadDepositHints, then loadAssets, then showMethod, then
 * checkWithdrawalPinStatus, with each step starting the next from its network callback.
 * selectedMethod, assetData and hintsByMethod are shared by all these steps, so a page built after
 * a reload reads the newest balances and hints. KYC callbacks and activity results drive dialogs,
 * navigation and the card page.
 */
package com.elnetia.android.paystack;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.account.cert.AccountCertUtil;
import app.service.ApiServices;
import app.util.ConnectivityReceiver;
import app.util.Router;
import app.favorites.ToastUtils2;
import app.config.prefix.ConfigUtils;
import app.confirm.ConfirmNameDialog;
import app.confirm.KycDialogs;
import app.country.CountryManager;
import app.torvirel.NgDepositViewModel;
import app.gift.navigation.Destination;
import route.RouteFactory;
import app.talroto.PaymentNetworkViewModel;
import app.talroto.PermissionStatus;
import app.talroto.SportyBankAccountFragment;
import app.talroto.SportyBankVerifyFragment;
import app.deposit2.TransferDirection;
import app.torsavik.retrofit.RetrofitProvider2;
import app.wallet.WithdrawalPinManager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.elnetia.android.account.AccountActivationEvent;
import com.elnetia.android.account.RegistrationKYC;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.data.AssetData;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.PayHintData;
import com.elnetia.android.data.SimpleConverterResponseWrapper;
import com.elnetia.android.data.WithdrawalPinStatusInfo;
import com.elnetia.android.gp.R;
import com.elnetia.android.service.IRequireAccount;
import com.elnetia.android.transaction.domain.model.TxCategory;
import com.elnetia.android.user.LoadingView;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NgDepositActivity extends HiltActivityBase implements AccountActivationEvent,
        TabLayout.OnTabSelectedListener, View.OnClickListener, IRequireAccount {

    /**
     * Each page field holds the last fragment of its method put into R.id.frame. onResumeFragments
     * checks them against selectedMethod to decide whether to rebuild a page, and onRetry and
     * onActivityResult cast them to call into the card or bank page.
     */
    private Fragment cardFragment;
    private Fragment bankFragment;
    private Fragment quickTellerFragment;
    private Fragment bankTransferFragment;
    private Fragment directBankFragment;
    private Fragment sportyBankFragment;
    private TabLayout tabLayout;
    private LoadingView loadingView;
    private ImageButton rightArrowButton;
    private View comingSoonContainer;
    /**
     * Given to a newly built card page; when it fires it sets cardFlowSkipped, so the next card or
     * direct-bank selection reloads data instead of showing the page at once.
     */
    private CardDepositFragment.CardActionListener cardSwitchListener;

    /**
     * Cleared in onCreate and on every pause, set at the end of onResumeFragments; false selects
     * the full reload path there.
     */
    private boolean resumed;
    /**
     * Null until populateTabs or a show method sets it; showMethod(null) matches no branch and
     * places no page.
     */
    private PaymentOption.DepositOption selectedMethod = null;

    /**
     * Set to null once its reply is handled, cancelled before a new request and by
     * setRequestSuspended(true).
     */
    private Call<BaseResponse<AssetData>> assetCall;
    /**
     * Cancelled at the start of each loadDepositHints before a new config request is sent.
     */
    private Call<BaseResponse<Object>> hintCall;
    /**
     * Starts as an empty AssetData so pages can read it before any reply; replaced only by a
     * successful reply whose data is non-null. Until then cards and accounts may be null, which
     * makes the card, direct-bank and bank selections reload.
     */
    private AssetData assetData;
    private NgDepositViewModel depositMethodViewModel;
    private PaymentNetworkViewModel sportyBankViewModel;
    /**
     * Keyed by each hint's methodId from the config reply; pages look up "4" card, "5" other
     * banks, "8" Quickteller, "13" direct bank and "14" bank transfer, and a missing key gives the
     * page a null hint. Reloads overwrite entries by key and never remove any.
     */
    private final Map<String, PayHintData> hintsByMethod = new HashMap<>();
    /**
     * One-shot flag: set by the card page's listener, cleared by the next showCardFragment or
     * showDirectBankFragment after it starts a reload.
     */
    private boolean cardFlowSkipped = false;

    /**
     * Reused buffer that onTabScroll refills with the display size on every scroll.
     */
    private final Point screenSize = new Point();

    /**
     * Starts at PROTECTION and is updated by two view-model observers; showSportyBankFragment
     * reads it to choose between the account page and the verify page.
     */
    private int sportyBankStatus = PermissionStatus.PROTECTION.getValue();

    /**
     * Set on every pause and cleared only by a successful asset reply; while true, showMethod does
     * not show the SportyBank page.
     */
    private boolean pausedInBackground = false;
    /**
     * Assumed true until populateTabs finds whether the option list holds the SportyBank option.
     */
    private boolean sportyBankTabPresent = true;
    /**
     * True when the launch intent's "navigate_path" extra equals "sportybank"; populateTabs then
     * preselects that tab.
     */
    private boolean openedFromSportyBank;
    /**
     * While true, onResumeFragments neither reloads nor re-shows a page.
     */
    private boolean requestSuspended;

    /**
     * Ignored before onCreate binds loadingView, so early calls do nothing.
     */
    @Override
    protected void setLoadingState(boolean loading) {
        if (loadingView != null) {
            if (loading) {
                loadingView.showLoading();
            } else {
                loadingView.hide();
            }
        }
    }

    /**
     * Suspending cancels a pending asset request but not a pending hint request; clearing the flag
     * starts no load of its own, it only lets the next onResumeFragments run.
     */
    public void setRequestSuspended(boolean requestSuspended) {
        this.requestSuspended = requestSuspended;

        if (requestSuspended) {
            if (assetCall != null) {
                assetCall.cancel();
            }
        }
    }

    /**
     * dialogShowing keeps this from stacking a second dialog; each of the three buttons clears it,
     * navigates and finishes the activity. Reached from onActivityResult and from a 330
     * confirm-name status.
     */
    @Override
    public void onResult(boolean success) {
        if (isFinishing() || dialogShowing) {
            return;
        }

        dialogShowing = true;
        KycDialogs.showBvnPendingRequestDialog(
                getSupportFragmentManager(),
                success,
                new KycDialogs.KycDialogCallback() {
                    @Override
                    public void onPrimaryClick() {
                        dialogShowing = false;
                        Router.getInstance().navigate(RouteFactory.create(Destination.HOME));
                        finish();
                    }

                    @Override
                    public void onSecondaryClick() {
                        dialogShowing = false;
                        Bundle bundle = new Bundle();
                        // Opens the transactions page filtered to the deposits category.
                        bundle.putInt("key_param_tx_category", TxCategory.Deposits.INSTANCE.getCode());
                        Router.getInstance().navigate(RouteFactory.create(Destination.ME_TRANSACTIONS), bundle);
                        finish();
                    }

                    @Override
                    public void onTertiaryClick() {
                        dialogShowing = false;
                        Router.getInstance().navigate(RouteFactory.create(Destination.ME_GIFTS));
                        finish();
                    }
                });
    }

    /**
     * True only for the four KYC codes that handleErrorCode routes to a verification flow.
     */
    @Override
    public boolean canGoBack() {
        return kycStatus == 300 ||
                kycStatus == 305 ||
                kycStatus == 310 ||
                kycStatus == 320;
    }

    /**
     * Shares the dialogShowing guard with onResult. Confirming starts the confirm-name flow with
     * this progress and request code 2000; dismissing clears the guard and puts the SportyBank
     * view model into loading.
     */
    @Override
    public void onProgress(int progress) {
        if (isFinishing() || dialogShowing) {
            return;
        }

        dialogShowing = true;
        ConfirmNameDialog confirmNameDialog = new ConfirmNameDialog();
        ConfirmNameDialog.ConfirmListener confirmListener =
                new ConfirmNameDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        KycDialogs.startConfirmName(NgDepositActivity.this, progress, 2000);
                    }

                    @Override
                    public void onDismiss() {
                        dialogShowing = false;
                        sportyBankViewModel.setLoading(true);
                    }
                };
        confirmNameDialog.show(this, confirmListener, 10);
    }

    /**
     * Codes 300 and 305 first fetch the confirm-name status, which onConfirmNameStatus2 routes.
     * Every other code goes straight to handleErrorCode, which acts only on 300, 305, 310 and 320.
     */
    @Override
    public void dismissFlow() {
        if (kycStatus == 300 || kycStatus == 305) {
            setLoadingState(true);
            getConfirmNameStatus(data -> {
                onConfirmNameStatus2(data);
            });
        } else {
            handleErrorCode(kycStatus);
        }
    }

    @Override
    public void showStep(int step) {
        // no-op
    }

    /**
     * Retries only the card or other-banks page, and only when it is the selected method and has
     * been built; other methods ignore the call.
     */
    @Override
    public void onRetry() {
        if (selectedMethod == PaymentOption.DepositOption.CardOption.INSTANCE && cardFragment != null) {
            ((CardDepositFragment) cardFragment).retryDeposit();
            return;
        }
        if (selectedMethod == PaymentOption.DepositOption.OtherBanksOption.INSTANCE && bankFragment != null) {
            ((BankDepositFragment) bankFragment).retrySubmit();
        }
    }

    /**
     * Requests 2100 and 2200 show the pending dialog on results 200 or 5001 and finish on 5002.
     * Request 1300 resumes a card deposit: result 2100 passes a fingerprint token when one is
     * present, else a PIN code and PIN token, and 2400 deposits with no credentials. Request 1100
     * either rechecks the withdrawal PIN in the card page or, on 2300, may finish.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2100 || requestCode == 2200) {
            if (resultCode == 200 || resultCode == 5001) {
                onResult(false);
            } else if (resultCode == 5002) {
                finish();
            }
        } else if (requestCode == 1300) {
            if (resultCode == 2100) {
                if (cardFragment != null && data != null) {
                    if (data.hasExtra("EXTRA_FINGERPRINT_TOKEN")) {
                        String fingerPrintToken = data.getStringExtra("EXTRA_FINGERPRINT_TOKEN");
                        ((CardDepositFragment) cardFragment).startDepositWithToken(null, fingerPrintToken, null);
                    } else {
                        String pinCode = data.getStringExtra("EXTRA_PIN_CODE");
                        String pinToken = data.getStringExtra("EXTRA_PIN_TOKEN");
                        ((CardDepositFragment) cardFragment).startDepositWithToken(pinCode, null, pinToken);
                    }
                }
            } else if (resultCode == 2400) {
                if (cardFragment != null) {
                    ((CardDepositFragment) cardFragment).startDepositWithToken(null, null, null);
                }
            }
        } else if (requestCode == 1100) {
            if (resultCode == 2100) {
                if (cardFragment != null) {
                    ((CardDepositFragment) cardFragment).checkWithdrawalPin();
                }
            } else if (resultCode == 2300) {
                // The screen stays open only when the returned status is 43; a missing extra reads
                // as 0 and finishes.
                if (data.getIntExtra("EXTRA_CURRENT_STATUS", 0) != 43) {
                    finish();
                }
            }
        }
    }

    /**
     * The tab strip is the TabLayout's first child, and each tab view's second child is expected
     * to be its label. Bolding it keeps the selected label apart; selectTab then swaps the page.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        LinearLayout ll = (LinearLayout) ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(tab.getPosition());
        View v = ll.getChildAt(1);
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
        }
        selectTab(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        LinearLayout ll = (LinearLayout)((ViewGroup) tabLayout.getChildAt(0)).getChildAt(tab.getPosition());
        View v = ll.getChildAt(1);
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            // A null base typeface with NORMAL resets the label to the default face, undoing the
            // bold from onTabSelected.
            tv.setTypeface(null, Typeface.NORMAL);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * The right arrow hides itself and scrolls the strip by the layout's width to reveal the
     * trailing tabs; onTabScroll may show it again.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.goback) {
            finish();
        } else if (id == R.id.help) {
            String url = RetrofitProvider2.getWebUrl(
                    "/m/help#/how-to-play/others/how-to-deposit");
            Router.getInstance().navigate(url);
        } else if (id == com.appsflyer.R.id.home) {
            Router.getInstance().navigate(RouteFactory.create(Destination.HOME));
        } else if (id == R.id.right_arrow) {
            rightArrowButton.setVisibility(View.GONE);
            tabLayout.setScrollX(tabLayout.getWidth());
        }
    }

    /**
     * loadingView is bound after initViewModel, so a view-model result that arrives during setup
     * meets the null guard in setLoadingState. The account check runs last, after all setup;
     * finish() there just ends the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        resumed = false;
        assetData = new AssetData();
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null
                && TextUtils.equals(intent.getExtras().getString("navigate_path", ""), "sportybank")) {
            openedFromSportyBank = true;
        }

        findViewById(R.id.goback).setOnClickListener(this);
        findViewById(R.id.help).setOnClickListener(this);
        findViewById(com.appsflyer.R.id.home).setOnClickListener(this);
        rightArrowButton = findViewById(R.id.right_arrow);
        rightArrowButton.setOnClickListener(this);

        tabLayout = findViewById(R.id.tab);
        tabLayout.addOnTabSelectedListener(this);
        tabLayout.getViewTreeObserver().addOnScrollChangedListener(() -> {
            onTabScroll();
        });
        comingSoonContainer = findViewById(R.id.coming_soon_container);

        cardSwitchListener = () -> {
            onCardSwitchRequested();
        };

        initViewModel();

        loadingView = findViewById(R.id.loading);
        loadingView.setOnClickListener(v -> {
            onLoadingClick(v);
        });

        AccountHelper accountHelper = AccountHelper.getInstance();
        if (accountHelper.getAccount() == null) {
            finish();
        }
    }

    /**
     * FLAG_SECURE blocks screenshots and blanks the recents thumbnail while paused; onResume
     * clears it again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        pausedInBackground = true;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Since onPause clears resumed, every return from a pause takes the reload path. The re-show
     * branches run only for a call made while resumed is still true, and each rebuilds the page of
     * the selected method.
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        if (!requestSuspended) {
            if (!resumed) {
                loadDepositHints();
            } else if (cardFragment != null &&
                    selectedMethod == PaymentOption.DepositOption.CardOption.INSTANCE) {
                showCardFragment();
            } else if (bankFragment != null &&
                    selectedMethod == PaymentOption.DepositOption.OtherBanksOption.INSTANCE) {
                showBankFragment();
            } else if (quickTellerFragment != null &&
                    selectedMethod == PaymentOption.DepositOption.QuicktellerOption.INSTANCE) {
                showQuickTellerFragment();
            } else if (bankTransferFragment != null &&
                    selectedMethod == PaymentOption.DepositOption.BankTransferOption.INSTANCE) {
                showBankTransferFragment();
            } else if (directBankFragment != null &&
                    selectedMethod == PaymentOption.DepositOption.DirectBankOption.INSTANCE) {
                showDirectBankFragment();
            } else if (sportyBankFragment != null &&
                    selectedMethod == PaymentOption.DepositOption.SportyBankOption.INSTANCE) {
                showSportyBankFragment();
            }
        }
        resumed = true;
    }

    @Override
    protected void onRegistrationKYCResult(RegistrationKYC.Result result) {
    }

    /**
     * The results observer builds the tabs from the option list that loadPartialConfigs loads. The
     * SportyBank view model is set to the deposit direction; its count updates the status and may
     * show the page, its position only stores the status, and its status gates the tabs.
     */
    private void initViewModel() {
        depositMethodViewModel = new ViewModelProvider(this).get(NgDepositViewModel.class);
        depositMethodViewModel.getResults().observe(this, depositOptions -> {
            populateTabs(depositOptions);
        });
        depositMethodViewModel.loadPartialConfigs();

        sportyBankViewModel = new ViewModelProvider(this).get(PaymentNetworkViewModel.class);
        sportyBankViewModel.setDirection(TransferDirection.DEPOSIT.getLabel());
        sportyBankViewModel.getCount().observe(this, status -> {
            onSportyBankStatusChanged(status);
        });
        sportyBankViewModel.getPosition().observe(this, status -> {
            setSportyBankStatus(status);
        });
        sportyBankViewModel.getStatus().observe(this, isExceed -> {
            onTabsGateChanged(isExceed);
        });
    }

    /**
     * Tabs are added unselected, so the final selectTab fires onTabSelected, which shows the page.
     * With 5 options and SportyBank at index 3, the tabs show, the arrow shows, the mode is
     * scrollable and, when opened from SportyBank, index 3 is chosen. With 1 option the strip
     * hides, the mode is fixed and index 0 is chosen. With none, the coming-soon view shows and
     * selectedMethod is unchanged.
     */
    private void populateTabs(List<PaymentOption.DepositOption> depositOptions) {
        int sportyBankIndex = -1;
        for (int i = 0; i < depositOptions.size(); i++) {
            PaymentOption.DepositOption option = depositOptions.get(i);
            final TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(option.getValue());
            if (option == PaymentOption.DepositOption.SportyBankOption.INSTANCE) {
                sportyBankIndex = i;
            }
            tabLayout.addTab(tab, false);
        }
        sportyBankTabPresent = sportyBankIndex != -1;
        if (depositOptions.size() <= 1) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
        }

        if (depositOptions.size() >= 5) {
            rightArrowButton.setVisibility(View.VISIBLE);
        } else {
            rightArrowButton.setVisibility(View.GONE);
        }

        if (depositOptions.size() >= 4) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }

        if (depositOptions.isEmpty()) {
            comingSoonContainer.setVisibility(View.VISIBLE);
        } else if (openedFromSportyBank && sportyBankTabPresent) {
            selectedMethod = PaymentOption.DepositOption.SportyBankOption.INSTANCE;
            // Setting selectedMethod first means a reload started by this selection shows
            // SportyBank when its asset reply arrives.
            tabLayout.selectTab(tabLayout.getTabAt(sportyBankIndex));
        } else {
            selectedMethod = depositOptions.get(0);
            tabLayout.selectTab(tabLayout.getTabAt(0));
        }
    }

    /**
     * INACTIVE shows the SportyBank page at once, but only when that tab exists; any other status
     * is just stored.
     */
    private void onSportyBankStatusChanged(Integer status) {
        sportyBankStatus = status;

        if (sportyBankTabPresent && status == PermissionStatus.INACTIVE.getValue()) {
            showSportyBankFragment();
        }
    }

    private void setSportyBankStatus(Integer status) {
        sportyBankStatus = status;
    }

    /**
     * Any status other than 330 re-enables the tabs that loadDepositHints disabled; 330 leaves
     * them as they are.
     */
    private void onTabsGateChanged(Integer status) {
        if (status != 330) {
            setTabsEnabled(true);
        }
    }

    /**
     * With fewer than 5 tabs the arrow is left alone. Otherwise it hides past half the overflow: a
     * 1600 px strip on a 1080 px screen overflows by 520, so the limit is 260; scrollX 300 hides
     * the arrow and 200 shows it.
     */
    private void onTabScroll() {
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        if (tabLayout.getTabCount() < 5) {
            return;
        }
        if (tabLayout.getScrollX() > (tabLayout.getChildAt(0).getMeasuredWidth() - screenSize.x) / 2) {
            rightArrowButton.setVisibility(View.GONE);
        } else {
            rightArrowButton.setVisibility(View.VISIBLE);
        }
    }

    private void onCardSwitchRequested() {
        cardFlowSkipped = true;
    }

    /**
     * A tap on the loading view, for example on its error state, restarts the whole load chain.
     */
    private void onLoadingClick(View v) {
        loadDepositHints();
    }

    /**
     * Stores the status first, then routes it: 5000 shows a retry message, 330 shows the pending
     * dialog, and other codes go to handleErrorCode.
     */
    private void onConfirmNameStatus2(Integer status) {
        setLoadingState(false);
        updateKycStatus(status);
        if (status == 5000) {
            loadingView.showErrorMessage(
                    getString(R.string.common_feedback__something_went_wrong_please_try_again));
        } else if (status == 330) {
            onResult(false);
        } else {
            handleErrorCode(status);
        }
    }

    /**
     * Step one of the load chain: it fetches the payment hints for the current language, fills
     * hintsByMethod and only then calls loadAssets. On failure the chain stops here, with the tabs
     * still disabled and an error shown on the loading view.
     */
    private void loadDepositHints() {
        if (hintCall != null) {
            hintCall.cancel();
        }
        setLoadingState(true);
        // Tabs stay disabled after this until an asset reply arrives, the offline path of
        // loadAssets runs, or a gate status other than 330 arrives.
        setTabsEnabled(false);

        JsonArray array = new JsonArray();

        // One config key for the hint text, in the current language, so the reply is expected to
        // hold a single entry.
        ConfigUtils.ConfigKeyBuilder builder = new ConfigUtils.ConfigKeyBuilder("pocket", "application", "paych.alert.content", CountryManager.getLanguage());
        array.add(builder.build());

        hintCall = ApiServices.INSTANCE.getInstance().queryCommonConfig(array.toString());
        hintCall.enqueue(new SimpleConverterResponseWrapper<Object, PayHintData.PayHintEntity>() {
            @Override
            public void onSuccessData(PayHintData.PayHintEntity data) {
                setLoadingState(false);
                for (PayHintData item : data.entityList) {
                    hintsByMethod.put(item.methodId, item);
                }
                loadAssets();
            }

            @Override
            public PayHintData.PayHintEntity convert(JsonArray jsonArray) {
                PayHintData.PayHintEntity hint = null;
                if (jsonArray.size() == 1) {
                    String jsonString = ConfigUtils.getString(0, jsonArray, null);
                    if (!TextUtils.isEmpty(jsonString)) {
                        hint = new Gson().fromJson(jsonString, PayHintData.PayHintEntity.class);
                    }
                }
                return hint;
            }

            @Override
            public String getIdentifier() {
                return PayHintData.PayHintEntity.class.getSimpleName();
            }

            @Override
            public void onFailure(Throwable t) {
                // A ConnectException shows the plain error view; any other failure shows the
                // generic retry message.
                if (t instanceof ConnectException) {
                    loadingView.showError();
                } else {
                    loadingView.showErrorMessage(
                            getString(R.string.common_feedback__something_went_wrong_please_try_again));
                }
            }
        });
    }

    /**
     * Step two of the load chain. When offline it shows a toast, hides loading, re-enables the
     * tabs and returns with no page shown and no PIN check.
     */
    private void loadAssets() {
        if (!ConnectivityReceiver.getInstance().isConnected()) {
            ToastUtils2.showLong(R.string.common_feedback__please_check_your_internet_connection_and_try_again);
            setLoadingState(false);
            setTabsEnabled(true);
            return;
        }

        // Switches the overlay back to its spinner only when it is on screen.
        if (loadingView.isShown()) {
            loadingView.showLoading();
        }

        if (assetCall != null) {
            assetCall.cancel();
        }

        // The balance the pages show is the account's cached assets: each load refreshes them, as the withdraw page does.
        AccountHelper.getInstance().refreshAssets(null);
        assetCall = ApiServices.INSTANCE.getInstance().getBankAssets(0, 1);
        assetCall.enqueue(new Callback<BaseResponse<AssetData>>() {
            @Override
            public void onResponse(Call<BaseResponse<AssetData>> call, Response<BaseResponse<AssetData>> response) {
                // A cancelled or superseded call, or one answering after finish, must not touch
                // views or state.
                if (call.isCanceled() || isFinishing()) {
                    return;
                }
                assetCall = null;
                setLoadingState(false);
                setTabsEnabled(true);
                // An HTTP error or empty body keeps the previous assetData, but the selected page
                // is still shown.
                if (response.isSuccessful()) {
                    BaseResponse<AssetData> result = response.body();
                    if (result != null && result.data != null) {
                        assetData = result.data;
                    }
                }
                showMethod(selectedMethod);

                checkWithdrawalPinStatus();

                // Only this success path clears the pause flag, so SportyBank can show on later
                // showMethod calls.
                pausedInBackground = false;
            }

            @Override
            public void onFailure(Call<BaseResponse<AssetData>> call, Throwable t) {
                if (call.isCanceled() || isFinishing()) {
                    return;
                }
                // Unlike the success path, this one does not re-enable the tabs; they stay
                // disabled until a gate status other than 330 or a later load.
                assetCall = null;
                setLoadingState(false);
                showMethod(selectedMethod);

                checkWithdrawalPinStatus();
            }
        });
    }

    /**
     * Codes 300 and 310 start the name and BVN flow, 305 and 320 start confirm-name with the
     * registration source; other codes do nothing.
     */
    private void handleErrorCode(int status) {
        switch (status) {
            case 300:
            case 310:
                AccountCertUtil.startNameBvn(this);
                break;
            case 305:
            case 320:
                AccountCertUtil.startConfirmName(this, getRegistrationKYCSource());
                break;
        }
    }

    /**
     * Sets selectedMethod before any reload, so if accounts are not loaded yet the reload ends in
     * showMethod building this bank page.
     */
    private void showBankFragment() {
        selectedMethod = PaymentOption.DepositOption.OtherBanksOption.INSTANCE;
        List<AssetData.AccountsBean> accountList = assetData.accounts;
        if (accountList == null) {
            loadDepositHints();
        } else {
            bankFragment = BankDepositFragment.newInstance(accountList, hintsByMethod.get("5"));
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, bankFragment, "BankFragment").commitAllowingStateLoss();
        }
    }

    /**
     * Needs no asset data, only the "14" hint, so it always builds at once.
     */
    private void showBankTransferFragment() {
        selectedMethod = PaymentOption.DepositOption.BankTransferOption.INSTANCE;
        bankTransferFragment = DepositBankTransferFragment.newInstance(hintsByMethod.get("14"));
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, bankTransferFragment, "BankTransferFragment").commitAllowingStateLoss();
    }

    /**
     * Missing cards or a pending skip flag start a reload and clear the flag; the reload's
     * showMethod then builds the card page through getCardFragment whatever the flag is.
     */
    private void showCardFragment() {
        selectedMethod = PaymentOption.DepositOption.CardOption.INSTANCE;
        if (assetData.cards == null || cardFlowSkipped) {
            loadDepositHints();
            cardFlowSkipped = false;
        } else {
            cardFragment = getCardFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, cardFragment, "CardFragment").commitAllowingStateLoss();
        }
    }

    /**
     * Gated on card data and the skip flag like the card page, although the page it builds
     * receives only the "13" hint.
     */
    private void showDirectBankFragment() {
        selectedMethod = PaymentOption.DepositOption.DirectBankOption.INSTANCE;
        if (assetData.cards == null || cardFlowSkipped) {
            loadDepositHints();
            cardFlowSkipped = false;
        } else {
            directBankFragment = DirectBankCollectionFragment.newInstance(hintsByMethod.get("13"));
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, directBankFragment, "DirectBankFragment").commitAllowingStateLoss();
        }
    }

    /**
     * Called when the asset load ends, so it builds the page at once without the data checks of
     * the show helpers; after a failed load the bank page can receive null accounts. SportyBank
     * scrolls the tab strip by its width first and is skipped while pausedInBackground is set.
     */
    private void showMethod(PaymentOption.DepositOption method) {
        if (method == PaymentOption.DepositOption.CardOption.INSTANCE) {
            cardFragment = getCardFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, cardFragment, "CardFragment").commitAllowingStateLoss();
        } else if (method == PaymentOption.DepositOption.OtherBanksOption.INSTANCE) {
            bankFragment = BankDepositFragment.newInstance(assetData.accounts, hintsByMethod.get("5"));
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, bankFragment, "BankFragment").commitAllowingStateLoss();
        } else if (method == PaymentOption.DepositOption.QuicktellerOption.INSTANCE) {
            quickTellerFragment = QuicktellerFragment.newInstance(hintsByMethod.get("8"));
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, quickTellerFragment, "QuicktellerFragment").commitAllowingStateLoss();
        } else if (method == PaymentOption.DepositOption.BankTransferOption.INSTANCE) {
            bankTransferFragment = DepositBankTransferFragment.newInstance(hintsByMethod.get("14"));
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, bankTransferFragment, "BankTransferFragment").commitAllowingStateLoss();
        } else if (method == PaymentOption.DepositOption.DirectBankOption.INSTANCE) {
            directBankFragment = DirectBankCollectionFragment.newInstance(hintsByMethod.get("13"));
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, directBankFragment, "DirectBankFragment").commitAllowingStateLoss();
        } else if (method == PaymentOption.DepositOption.SportyBankOption.INSTANCE) {
            if (!pausedInBackground) {
                View view = tabLayout;
                view.setScrollX(view.getWidth());
                showSportyBankFragment();
            }
        }
    }

    private void showQuickTellerFragment() {
        selectedMethod = PaymentOption.DepositOption.QuicktellerOption.INSTANCE;
        quickTellerFragment = QuicktellerFragment.newInstance(hintsByMethod.get("8"));
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, quickTellerFragment, "QuicktellerFragment").commitAllowingStateLoss();
    }

    /**
     * WAITING, ACTIVE and DENIED get the account page; every other status, the PROTECTION default
     * included, gets the verify page. The page reads the status from its "sporty_bank_status"
     * argument.
     */
    private void showSportyBankFragment() {
        selectedMethod = PaymentOption.DepositOption.SportyBankOption.INSTANCE;
        // load different fragment based on sportyBankStatus
        if (sportyBankStatus == PermissionStatus.WAITING.getValue()
        || sportyBankStatus == PermissionStatus.ACTIVE.getValue()
        || sportyBankStatus == PermissionStatus.DENIED.getValue()) {
            sportyBankFragment = new SportyBankAccountFragment();
        } else {
            sportyBankFragment = new SportyBankVerifyFragment();
        }

        // add sportyBankStatus into fragment argument
        Bundle bundle = new Bundle();
        bundle.putInt("sporty_bank_status", sportyBankStatus);
        sportyBankFragment.setArguments(bundle);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame, sportyBankFragment, "SportyBankFragment")
                .commitAllowingStateLoss();
    }

    /**
     * The first call builds the page with the switch listener, cards, the "4" hint and 0. Later
     * calls reuse the same instance and refresh only "card_list" and "topHint", and skip that once
     * its state is saved, because a Fragment rejects setArguments then.
     */
    private CardDepositFragment getCardFragment() {
        if (cardFragment == null) {
            return CardDepositFragment.newInstance(cardSwitchListener,
                    assetData.cards,
                    hintsByMethod.get("4"),
                    0);
        } else if (!cardFragment.isStateSaved()) {
            Bundle args = new Bundle();
            args.putParcelableArrayList("card_list", (ArrayList) assetData.cards);
            args.putParcelable("topHint", hintsByMethod.get("4"));
            cardFragment.setArguments(args);
        }
        return (CardDepositFragment) cardFragment;
    }

    /**
     * Reads the view model's current list, so a position is mapped by the same list that built the
     * tabs; a null list or an out-of-range position is ignored.
     */
    private void selectTab(int position) {
        List<PaymentOption.DepositOption> depositOptions = (List) depositMethodViewModel.getResults().getValue();
        if (depositOptions == null) {
            return;
        }
        if (position >= 0 && position < depositOptions.size()) {
            PaymentOption.DepositOption option = depositOptions.get(position);
            selectedMethod = option;
            if (option == PaymentOption.DepositOption.CardOption.INSTANCE) {
                showCardFragment();
            } else if (option == PaymentOption.DepositOption.OtherBanksOption.INSTANCE) {
                showBankFragment();
            } else if (option == PaymentOption.DepositOption.QuicktellerOption.INSTANCE) {
                showQuickTellerFragment();
            } else if (option == PaymentOption.DepositOption.BankTransferOption.INSTANCE) {
                showBankTransferFragment();
            } else if (option == PaymentOption.DepositOption.DirectBankOption.INSTANCE) {
                showDirectBankFragment();
            } else if (option == PaymentOption.DepositOption.SportyBankOption.INSTANCE) {
                showSportyBankFragment();
            }
        }
    }

    /**
     * Disables each tab's view so taps do nothing while data loads; any exception from the tab
     * views is swallowed.
     */
    private void setTabsEnabled(boolean enabled) {
        try {
            if (tabLayout == null) {
                return;
            }

            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    tab.view.setEnabled(enabled);
                }
            }
        } catch (Exception e) {
            // no-op
        }
    }

    /**
     * Runs only when a withdrawal PIN is set. Offline, it shows a toast and hides loading. A
     * "DISABLED" status opens the setup dialog with the returned usage, and a failure only hides
     * loading.
     */
    private void checkWithdrawalPinStatus() {
        WithdrawalPinManager pinManager = WithdrawalPinManager.getInstance();

        if (pinManager.isPinSet()) {
            if (!ConnectivityReceiver.getInstance().isConnected()) {
                ToastUtils2.showLong(R.string.common_feedback__please_check_your_internet_connection_and_try_again);
                setLoadingState(false);
                return;
            }

            if (loadingView != null && loadingView.isShown()) {
                loadingView.showLoading();
            }

            pinManager.checkPinStatus(new WithdrawalPinManager.PinStatusCallback() {
                @Override
                public void onStatus(WithdrawalPinStatusInfo info) {
                    // A reply that arrives after finish is dropped before it touches views or
                    // opens a dialog.
                    if (isFinishing()) {
                        return;
                    }

                    setLoadingState(false);

                    if (TextUtils.equals(info.status, "DISABLED")) {
                        WithdrawalPinManager pinManager = WithdrawalPinManager.getInstance();
                        pinManager.showSetupDialogWithOptions(NgDepositActivity.this,
                                getSupportFragmentManager(),
                                info.usage, false, false);
                    }
                }

                @Override
                public void onFailure() {
                    setLoadingState(false);
                }
            });
        }
    }
}
