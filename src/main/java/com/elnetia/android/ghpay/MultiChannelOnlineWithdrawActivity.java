/*
 * Shows a withdrawal screen with one tab per configured channel (bank or mobile money) and swaps
 * that channel's fragment into the frame. Each resume shows the loading view and requests PIN
 * status. That result either loads pay-hint data directly or first refreshes account assets, which
 * also updates the blocked panel from the audit status, and then loads pay hints. Pay-hint entries
 * are cached by method id, and fragments are built only once that cache has entries; an empty
 * cache starts the asset refresh instead. The tab index fields, currentTab, the cached fragments
 * and the stale flag are shared state that every show method reads and writes.
 */
package com.elnetia.android.ghpay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.dorrimex.android.common_ui.widgets.LoadingViewNew;
import com.elnetia.android.account.AccountRefreshListener;
import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.data.PayHintData;
import com.elnetia.android.data.WithdrawalPinStatusInfo;
import com.elnetia.android.gp.R;
import com.elnetia.android.paystack.OnlineWithdrawFragment;
import com.elnetia.android.service.AssetsInfo;
import com.elnetia.android.service.IRequireAccount;
import com.elnetia.android.service.IRequireSportyDeskBtn;
import com.elnetia.android.util.ActivityUtil;
import com.elnetia.android.util.NavigationUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import channel.WithdrawChannelConfig;

import mobilemoney.MobileMoneyFragment;

import pin.PinViewModel;

import res.DrawableLoader;

import app.gift.navigation.Destination;
import app.torsavik.retrofit.RetrofitProvider2;
import app.util.ServiceLocator;
import app.util.SharedPrefs;
import route.RouteFactory;

import withdraw.WithdrawViewModel;

/**
 * 提现主类
 */
public class MultiChannelOnlineWithdrawActivity extends BaseActivity2
        implements AccountRefreshListener, View.OnClickListener,
        IRequireAccount, SwipeRefreshLayout.OnRefreshListener,
        IRequireSportyDeskBtn, TabLayout.OnTabSelectedListener {

    private WithdrawViewModel withdrawViewModel;
    private PinViewModel pinViewModel;
    /**
     * Latest audit status from assets info; it is handed to a fragment only when that fragment is
     * created, so a change reaches only fragments built afterwards.
     */
    private int auditStatus;
    private boolean pinDisabled;
    /**
     * Last seen PIN usage value; a different value on a later status load marks the bank fragment
     * stale.
     */
    private int pinUsage;
    private PayHintData.PayHintEntity payHintEntity;
    /**
     * Channel key of the shown tab, compared with the two index fields below to pick a fragment;
     * defaults to 0.
     */
    private int currentTab;
    public TabLayout tabLayout = null;
    /**
     * Stays -1 when the channel is not configured, so currentTab, which is never negative, cannot
     * match it.
     */
    private int mobileMoneyTabIndex = -1;
    private int bankTabIndex = -1;
    private String phoneNumber;

    /**
     * Pay-hint entries keyed by method id, filled in onPayHintLoaded and never cleared, so later
     * loads overwrite entries with the same id; an empty map means no data has arrived yet.
     */
    private final Map<String, PayHintData> payHintMap = new HashMap<>();
    private FrameLayout frameContainer;
    /**
     * Created on first use and shared by every bank fragment instance built later.
     */
    private OnlineWithdrawFragment.OnlineWithdrawCallback fragmentCallback;
    private Fragment onlineWithdrawFragment;
    private Fragment mobileMoneyFragment;
    private SwipeRefreshLayout refreshLayout;
    private LoadingViewNew loadingView;

    private LinearLayout topContainer;
    private RelativeLayout greyContainer;
    private TextView greyTitle;
    private TextView greyDetails;
    private TextView verifyButton;
    /**
     * Set when PIN usage changes so that the next showOnlineWithdrawFragment builds a fresh bank
     * fragment.
     */
    private boolean fragmentStale = false;

    /**
     * Builds a bold tab label with the new-label drawable to the right of the text, used for the
     * bank tab while its marker is unread.
     */
    private View createNewLabelView(String name) {
        TextView tv = new TextView(this);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        tv.setText(name);
        tv.setLayoutParams(p);
        tv.setTextSize(14);
        Drawable d = DrawableLoader.getDrawable(this, R.drawable.tab_new_label);
        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
        tv.setCompoundDrawablePadding(12);
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        return tv;
    }

    private OnlineWithdrawFragment createOnlineWithdrawFragment() {
        if (fragmentCallback == null) {
            fragmentCallback = new OnlineWithdrawFragment.OnlineWithdrawCallback() {

                @Override
                public void onWithdrawUnavailable() {
                    // Guarded by the current tab, so callbacks arriving while mobile money is
                    // shown leave the loading view alone.
                    if (currentTab == bankTabIndex) {
                        loadingView.showErrorMessage(getString(R.string.common_feedback__something_went_wrong_please_try_again));
                    }
                }

                @Override
                public void onWithdrawAvailable() {
                    loadingView.hide();
                    frameContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onViewReady() {
                    if (currentTab == bankTabIndex) {
                        loadingView.showLoading();
                        // INVISIBLE keeps the frame's layout space while the fragment waits;
                        // onWithdrawAvailable makes it visible again.
                        frameContainer.setVisibility(View.INVISIBLE);
                    }
                }
            };
        }

        // The bank fragment takes the entry for method id "13" and receives null if the loaded
        // list had no such id.
        String methodId = "13";
        return OnlineWithdrawFragment.newInstance(payHintMap.get(methodId), auditStatus, fragmentCallback);
    }

    private void refreshAuditStatus() {
        // Uses the assets info AccountHelper already holds; without it, the panel and auditStatus
        // stay as they were.
        AssetsInfo assetsInfo = AccountHelper.getInstance().getAssetsInfo();
        if (assetsInfo != null) {
            updateBlockedState(assetsInfo.auditStatus);
            auditStatus = assetsInfo.auditStatus;
        }
    }

    private void updateBlockedState(int auditStatus) {
        // Statuses 11, 12 and 13 swap the top content for the grey panel and any other value
        // restores it; for example 12 shows the blocked title with the pending suffix and hides
        // the button.
        if (auditStatus != 11 && auditStatus != 12 && auditStatus != 13) {
            topContainer.setVisibility(View.VISIBLE);
            greyContainer.setVisibility(View.GONE);
        } else {
            topContainer.setVisibility(View.GONE);
            greyContainer.setVisibility(View.VISIBLE);

            String title = null, details = null, buttonText = null;

            switch (auditStatus) {
                case 11:
                    title = getString(R.string.page_withdraw__withdrawals_blocked);
                    details = getString(R.string.component_withdraw_block_tip__withdrawals_blocked_tip);
                    buttonText = getString(R.string.identity_verification__verify);
                    verifyButton.setOnClickListener(MultiChannelOnlineWithdrawActivity::openMaterialsUpload);
                    verifyButton.setVisibility(View.VISIBLE);
                    break;
                case 12:
                    title = getString(R.string.page_withdraw__withdrawals_blocked) + "(" + getString(R.string.page_transaction__pending_verification) + ")";
                    details = getString(R.string.component_withdraw_block_tip__withdrawals_blocked_pending_verification_tip);
                    verifyButton.setVisibility(View.GONE);
                    break;
                case 13:
                    title = getString(R.string.page_withdraw__withdrawals_blocked) + "(" + getString(R.string.page_payment__verification_failed) + ")";
                    details = getString(R.string.component_withdraw_block_tip__withdrawals_blocked_verification_failed_tip);
                    buttonText = getString(R.string.common_functions__contact_us);
                    verifyButton.setOnClickListener(MultiChannelOnlineWithdrawActivity::openContactUs);
                    verifyButton.setVisibility(View.VISIBLE);
                    break;
            }

            greyTitle.setText(title);
            greyDetails.setText(details);
            // buttonText is still null for status 12, which clears the hidden button's text.
            verifyButton.setText(buttonText);
        }
    }

    @SuppressLint("StringFormatInvalid")
    private void initViews() {
        tabLayout = findViewById(R.id.tab_container);
        View comingSoonContainer = findViewById(R.id.coming_soon_container);

        WithdrawChannelConfig paymentChannel = WithdrawChannelConfig.INSTANCE;
        Map<Integer, String> tabMap = paymentChannel.getWithdrawChannels();

        if (tabMap.isEmpty()) {
            comingSoonContainer.setVisibility(View.VISIBLE);
        }

        // The map key is stored as the tab index while onTabSelected compares tab positions, so
        // the two agree only when keys follow the order in which tabs are added.
        for (Map.Entry<Integer, String> entry : tabMap.entrySet()) {
            boolean selected = false;
            // Only key 0 is preselected; currentTab already defaults to 0, so this mainly marks
            // the tab as selected.
            if (entry.getKey() == 0) {
                currentTab = entry.getKey();
                selected = true;
            }
            String channel = entry.getValue();
            switch (channel) {
                case "mobilemoney":
                    tabLayout.addTab(tabLayout.newTab().setText(R.string.common_payment_providers__mobile_money), selected);
                    mobileMoneyTabIndex = entry.getKey();
                    break;
                case "bank":
                    // Defaults to true, so the label shows until the bank tab is first selected,
                    // which writes false.
                    boolean isBankWithdrawRead = SharedPrefs.getBoolean("sporty_payment", "bank_withdraw", true);
                    if (paymentChannel.getSettings().isBankNewLabelEnabled() && isBankWithdrawRead) {
                        tabLayout.addTab(tabLayout.newTab().setCustomView(createNewLabelView(getString(R.string.common_payment_providers__bank))).setTag("new"), selected);
                    } else {
                        tabLayout.addTab(tabLayout.newTab().setText(R.string.common_payment_providers__bank), selected);
                    }
                    bankTabIndex = entry.getKey();
                    break;
                default:
                    break;
            }
        }

        // With one tab or none the bar is hidden; an empty map has also shown the coming-soon
        // container above.
        if (tabLayout.getTabCount() <= 1) {
            tabLayout.setVisibility(View.GONE);
        }

        // Registered after the tabs are added, so the initial selection does not call
        // onTabSelected; the first fragment is shown from onPayHintLoaded instead.
        tabLayout.addOnTabSelectedListener(this);
        frameContainer = findViewById(R.id.frame);
        refreshLayout = findViewById(R.id.swipe);
        refreshLayout.setOnRefreshListener(this);
        loadingView = findViewById(R.id.loading);
        // Stays hidden until onResume shows it for the PIN status load.
        loadingView.setVisibility(View.GONE);

        topContainer = findViewById(R.id.top_container);
        greyContainer = findViewById(R.id.ghdraw_grey_container);
        greyTitle = findViewById(R.id.ghdraw_grey_title);
        greyDetails = findViewById(R.id.ghdraw_grey_details);
        verifyButton = findViewById(R.id.ghdraw_verify_btn);

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.help_btn).setOnClickListener(this);
        findViewById(com.appsflyer.R.id.home).setOnClickListener(MultiChannelOnlineWithdrawActivity::openHome);
    }

    private static void openMaterialsUpload(View view) {
        String url = RetrofitProvider2.getWebUrl("/m/my_accounts/transactions/materials_upload?from=withdraw");
        ServiceLocator.getPiService().navigate(url);
    }

    private void onPayHintLoaded(PayHintData.PayHintEntity p) {
        // Results that arrive while the activity is finishing are ignored.
        if (isFinishing()) return;
        loadingView.hide();
        // A null entity means the load failed: the error replaces the loading view and no fragment
        // is shown.
        if (p == null) {
            loadingView.showErrorMessage(getString(R.string.common_feedback__something_went_wrong_please_try_again));
            return;
        }
        payHintEntity = p;
        List<PayHintData> list = p.entityList;
        // A null list leaves the map and the frame unchanged, so nothing is shown.
        if (list != null) {
            for (PayHintData o : list) {
                payHintMap.put(o.methodId, o);
            }

            // Reuses a cached fragment where one exists, so new pay hints do not rebuild it.
            showCurrentFragment(false);
        }
    }

    private void onPinStatusLoaded(WithdrawalPinStatusInfo data) {
        // The loading view is hidden even for a null result, which then stops the chain here.
        loadingView.hide();
        if (data == null) {
            return;
        }
        // A DISABLED status skips the asset refresh and loads pay hints directly; any other status
        // refreshes assets first, and that callback loads pay hints in turn.
        if (TextUtils.equals(data.status, "DISABLED")) {
            if (!isFinishing()) {
                pinUsage = data.usage;
                pinDisabled = true;
            }
            withdrawViewModel.loadPayHint();
        } else {
            if (!isFinishing()) {
                // Example: usage 1 on one resume and 2 on the next sets fragmentStale, so the next
                // bank show builds a new fragment.
                if (pinUsage != data.usage) {
                    fragmentStale = true;
                }
                pinUsage = data.usage;
                pinDisabled = false;
            }
            refreshAssets2(false);
        }
    }

    private void onAssetsRefreshed(boolean async, AssetsInfo info) {
        refreshLayout.setRefreshing(false);
        if (info != null) {
            updateBlockedState(info.auditStatus);
            auditStatus = info.auditStatus;

            // async is true when the refresh started because the map was empty at show time; the
            // loading view is then shown again while pay hints load.
            if (async) {
                loadingView.showLoading();
            }
            withdrawViewModel.loadPayHint();
        }
    }

    /**
     * forceCreate drops the cached fragment for the current tab so that it is rebuilt from the
     * current audit status and pay hints; otherwise a cached fragment is attached again with
     * replace. If currentTab matches neither index, nothing happens.
     */
    private void showCurrentFragment(boolean forceCreate) {
        if (forceCreate) {
            if (currentTab == bankTabIndex) {
                onlineWithdrawFragment = null;
                showOnlineWithdrawFragment();
            } else if (currentTab == mobileMoneyTabIndex) {
                mobileMoneyFragment = null;
                showMobileMoneyFragment();
            }
        } else {
            if (currentTab == bankTabIndex) {
                if (onlineWithdrawFragment == null) {
                    showOnlineWithdrawFragment();
                } else {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.frame, onlineWithdrawFragment, "OnlineWithdrawFragment").commitAllowingStateLoss();
                }
            } else if (currentTab == mobileMoneyTabIndex) {
                if (mobileMoneyFragment == null) {
                    showMobileMoneyFragment();
                } else {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.frame, mobileMoneyFragment, "MobileMoneyFragment").commitAllowingStateLoss();
                }
            }
        }
    }

    /**
     * Reads the channel name for the tab key from the live config and shows that channel's
     * fragment; a missing or empty name does nothing.
     */
    private void selectFragmentForTab(int tabIndex) {
        WithdrawChannelConfig paymentChannel = WithdrawChannelConfig.INSTANCE;
        Map<Integer, String> tabMap = paymentChannel.getWithdrawChannels();
        String channel = tabMap.get(tabIndex);
        if (TextUtils.isEmpty(channel)) {
            return;
        }

        switch (channel) {
            case "bank":
                showOnlineWithdrawFragment();
                break;
            case "mobilemoney":
                showMobileMoneyFragment();
                break;
        }
    }

    private void showOnlineWithdrawFragment() {
        // Set first, so the callbacks and a later onPayHintLoaded treat the bank tab as current.
        currentTab = bankTabIndex;

        // With no pay hints yet, no fragment is built; the asset refresh loads pay hints, and
        // onPayHintLoaded then shows this tab.
        if (payHintMap.size() == 0) {
            refreshAssets2(true);
        } else {
            if (onlineWithdrawFragment == null || fragmentStale) {
                onlineWithdrawFragment = createOnlineWithdrawFragment();
                fragmentStale = false;
            }

            // commitAllowingStateLoss lets the transaction run after the activity state has been
            // saved, without throwing.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame, onlineWithdrawFragment,
                            "OnlineWithdrawFragment").commitAllowingStateLoss();
        }
    }

    private void showMobileMoneyFragment() {
        currentTab = mobileMoneyTabIndex;

        if (payHintMap.size() == 0) {
            refreshAssets2(true);
        } else {
            if (mobileMoneyFragment == null) {
                // Unlike the bank fragment, this one is not rebuilt on PIN usage changes; it takes
                // the entry for id "10" and the intent's phone number, which may be null.
                mobileMoneyFragment = MobileMoneyFragment.newInstance(auditStatus, phoneNumber, payHintMap.get("10"));
            }

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame, mobileMoneyFragment,
                            "MobileMoneyFragment").commitAllowingStateLoss();
        }
    }

    /**
     * Both observers are tied to this activity's lifecycle, so results are delivered to it only
     * while it is active.
     */
    private void initViewModel() {
        withdrawViewModel = new ViewModelProvider(this)
                .get(WithdrawViewModel.class);
        withdrawViewModel.payHint.observe(this, this::onPayHintLoaded);
        pinViewModel = new ViewModelProvider(this)
                .get(PinViewModel.class);
        pinViewModel.pinStatus.observe(this, this::onPinStatusLoaded);
    }

    @Override
    public void onRefresh() {
        // The spinner stops at once; the forced rebuild uses the cached pay hints without
        // reloading them.
        refreshLayout.setRefreshing(false);
        if (AccountHelper.getInstance().getAccount() != null) {
            showCurrentFragment(true);
        }
        // Runs after the rebuild, so a fragment created above still receives the previous
        // auditStatus.
        refreshAuditStatus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch forwards only to the bank fragment, and only when one exists; result 2100
        // passes the PIN code and token, while 2400 retries without them.
        if (requestCode == 1300) {
            if (resultCode == 2100 && onlineWithdrawFragment != null) {
                String pinCode = data.getStringExtra("EXTRA_PIN_CODE");
                String pinToken = data.getStringExtra("EXTRA_PIN_TOKEN");
                ((OnlineWithdrawFragment) onlineWithdrawFragment).checkOtpAndWithdraw(false, pinCode, null, pinToken);
                return;
            }
            if (resultCode == 2400 && onlineWithdrawFragment != null) {
                ((OnlineWithdrawFragment) onlineWithdrawFragment).checkOtpAndWithdraw(false, null, null, null);
            }
        } else {
            // For this request only result 2100 acts, asking the bank fragment to check PIN status
            // again.
            if (requestCode == 1100) {
                if (resultCode == 2100 && onlineWithdrawFragment != null) {
                    ((OnlineWithdrawFragment) onlineWithdrawFragment).checkPinStatus();
                }
                return;
            } else {
                if (requestCode == 1101) {
                    // Result 101 shows the success view from the returned extras; result 200 shows
                    // an error dialog with code -1000.
                    if (resultCode == 101) {
                        if (onlineWithdrawFragment != null) {
                            String tradeId = data.getStringExtra("tradeId");
                            String counterPart = data.getStringExtra("data_counterPart");
                            String counterAuthority = data.getStringExtra("data_counterAuthority");
                            String counterIconUrl = data.getStringExtra("data_counterIconUrl");
                            String bankAccountName = data.getStringExtra("data_bankAccName");
                            ((OnlineWithdrawFragment) onlineWithdrawFragment).showWithdrawSuccess(tradeId, counterPart, counterAuthority,
                                    counterIconUrl, bankAccountName, true);
                        }
                    } else if (resultCode == 200) {
                        if (onlineWithdrawFragment != null) {
                            ((OnlineWithdrawFragment) onlineWithdrawFragment).showErrorDialog(-1000,
                                    getString(R.string.page_withdraw__your_account_is_under_financial_risk_to_ensure_vphone_tip, ""),
                                    "07000000000");
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Back finishes the screen; help opens the withdraw help web page.
        int vid = v.getId();
        if (vid == R.id.back) {
            finish();
        } else if (vid == R.id.help_btn) {
            String url = RetrofitProvider2.getWebUrl("/m/help#/how-to-play/others/withdraw");
            ServiceLocator.getPiService().navigate(url);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_channel_online_withdraw);
        // phoneNumber is read from the launching intent and is only used when the mobile-money
        // fragment is built.
        if (getIntent() != null) {
            phoneNumber = getIntent().getStringExtra("phoneNumber");
        }
        initViews();
        initViewModel();
        ActivityUtil.setUp(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // FLAG_SECURE is set while paused, so the window is kept out of screenshots and the
        // recent-apps preview, and cleared in onResume.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Each resume restarts the chain: PIN status, then assets or pay hints, then the fragment.
        loadingView.showLoading();
        pinViewModel.loadPinStatus();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // selectFragmentForTab shows the fragment from the channel name, and the index check below
        // shows it again with the same cached fragment.
        currentTab = tab.getPosition();
        selectFragmentForTab(tab.getPosition());

        if (tab.getPosition() == bankTabIndex) {
            // Selecting a tagged bank tab darkens its label and stores false, so later launches
            // use the plain text tab.
            if (tab.getTag() != null && tab.getTag().toString().equals("new")) {
                ((TextView) tab.getCustomView()).setTextColor(Color.parseColor("#1b1e25"));
                SharedPrefs.putBoolean("sporty_payment", "bank_withdraw", false);
            }
            showOnlineWithdrawFragment();
        } else if (tab.getPosition() == mobileMoneyTabIndex) {
            showMobileMoneyFragment();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // A tagged tab gets a lighter label color while another tab is selected.
        if (tab.getTag() != null && tab.getTag().toString().equals("new")) {
            ((TextView) tab.getCustomView()).setTextColor(Color.parseColor("#747576"));
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    private static void openContactUs(View view) {
        NavigationUtil.openContactUs(view.getContext());
    }

    private static void openHome(View view) {
        ServiceLocator.getPiService().navigate(RouteFactory.create(Destination.HOME));
    }

    private void refreshAssets2(boolean isAsync) {
        // isAsync is passed on to onAssetsRefreshed to decide whether the loading view is shown
        // again.
        AccountHelper.getInstance().refreshAssets((info) -> onAssetsRefreshed(isAsync, info));
    }
}
