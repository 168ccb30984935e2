/*
 * Deposit screen that chains two requests: supported channels first, then a three-key common
 * config holding hint texts, the paybill provider sub type and the card asset limit. On the first
 * config response it builds one tab per entry in tabProvider and shows the fragment for position
 * 0. Later loads only re-show the selected tab with the new channels and hints. Bank assets come
 * from GhAssetViewModel on every resume and feed the card fragment. Name confirmation and
 * registration KYC results from the base activity decide which dialogs appear and when the card
 * fragment is rebuilt.
 */
package com.elnetia.android.ghpay;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.service.ApiServices;
import app.config.prefix.ConfigUtils;
import app.country.CountryManager;
import app.confirm.ConfirmNameDialog;
import app.confirm.KycDialogs;
import app.data.lookup.Lookup;
import app.gift.navigation.Destination;
import kotlin.Unit;
import route.RouteFactory;
import app.ui.util.KeyboardUtils;
import app.util.OsVersionChecker;
import app.util.ServiceLocator;
import app.util.SharedPrefs;
import app.torsavik.retrofit.RetrofitProvider2;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.dorrimex.android.common.util.ApiError;
import com.dorrimex.android.common_ui.widgets.LoadingViewNew;
import com.elnetia.android.account.RegistrationKYC;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.data.AssetData;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.ChannelAsset;
import com.elnetia.android.data.GHDepositBOConfig;
import com.elnetia.android.data.PayHintData;
import com.elnetia.android.data.SimpleConverterResponseWrapper;
import com.elnetia.android.data.SimpleResponseWrapper;
import com.elnetia.android.fragment.AssetsAwareFragment;
import com.elnetia.android.gp.R;
import com.elnetia.android.paystack.CardDepositFragment;
import com.elnetia.android.service.IRequireSportyDeskBtn;
import com.elnetia.android.transaction.domain.model.TxCategory;
import com.elnetia.android.widget.RegistrationKycViewModel;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class GhDepositActivity extends GhDepositBaseActivity
        implements View.OnClickListener,
                TabLayout.OnTabSelectedListener,
                SwipeRefreshLayout.OnRefreshListener,
                IRequireSportyDeskBtn {


    private LoadingViewNew loadingView;
    private TabLayout depositTab;
    private SwipeRefreshLayout swipeRefresh;
    private Call<BaseResponse<ChannelAsset>> channelCall;
    private Call<BaseResponse<Object>> depositConfigCall;
    /**
     * Stays true until the first config response has built the tabs; loadAssets passes showLoading
     * && autoRefresh on, so tabs are added only once.
     */
    private boolean autoRefresh = true;
    /**
     * Filtered channel list, cleared and refilled on each non-empty channel response and handed to
     * the mobile money and paybill fragments.
     */
    private final List<ChannelAsset.Channel> channels = new ArrayList<>();
    /**
     * Keyed by methodId; read with "9" for the mobile money fragment, "11" for paybill and "12"
     * for card. Entries are overwritten by later configs, never removed.
     */
    private final Map<String, PayHintData> payHints = new HashMap<>();
    private PayHintData.PayHintEntity hintEntity;
    /**
     * Same default the config falls back to when its second value is missing.
     */
    private String subType = "Hubtel";
    /**
     * Replaced by the third config value, with 1 when that value is absent.
     */
    private int cardDepositLimit = 1;

    private GhAssetViewModel viewModel;
    private AssetData assetData;
    private CardDepositFragment.CardActionListener cardCallback;
    private Fragment currentFragment;
    /**
     * cardVisible is true while the card tab is shown. resumed is false between onPause and the
     * next onResumeFragments. kycPending marks a KYC result not yet handled. cardSkipped is set by
     * the card fragment's callback.
     */
    private boolean cardVisible, resumed, kycPending, cardSkipped = false;

    private RegistrationKycViewModel kycViewModel;

    private View comingSoonContainer;

    /**
     * Filled by GhDepositMembersInjector; getValues maps tab position to a type string such as
     * "card".
     */
    public Lookup tabProvider;

    /**
     * Builds a tab label carrying the tab_new_label drawable at its end, with 12 px padding. The
     * tab's own text colors are copied so the label follows the selected and unselected states
     * like plain tabs.
     */
    private TextView createTabView(TabLayout tab, String title) {
        TextView view = new TextView(this);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
        view.setText(title);
        view.setLayoutParams(params);
        // The single-argument setTextAppearance exists only from API 23; older devices need the
        // Context form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setTextAppearance(R.style.TextAppearance_App_Tab_Primary);
        } else {
            view.setTextAppearance(this, R.style.TextAppearance_App_Tab_Primary);
        }
        view.setTextColor(tab.getTabTextColors());
        view.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.tab_new_label),
                null);
        view.setCompoundDrawablePadding(12);
        return view;
    }

    private CardDepositFragment createCardFragment() {
        // Reads assetData.cards, so assetData must already be set; onCreate assigns an empty
        // AssetData before any response can arrive.
        return CardDepositFragment.newInstance(
                cardCallback, assetData.cards, payHints.get("12"), cardDepositLimit);
    }

    private void bindViews() {
        // Reset before wiring so a fresh screen always takes the reload branch in
        // onResumeFragments.
        cardVisible = false;
        resumed = false;
        swipeRefresh = findViewById(R.id.swipe);
        swipeRefresh.setOnRefreshListener(this);
        // error
        loadingView = findViewById(R.id.loading);
        loadingView.setOnClickListener(this::retryLoadAssets);
        // tab
        depositTab = findViewById(R.id.deposit_tab);
        depositTab.addOnTabSelectedListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.deposit_help_center_btn).setOnClickListener(this);
        findViewById(com.appsflyer.R.id.home).setOnClickListener(GhDepositActivity::openHome);
        comingSoonContainer = findViewById(R.id.coming_soon_container);
    }

    private void retryLoadAssets(View v) {
        loadAssets(true);
    }

    private static void openHome(View v) {
        ServiceLocator.getPiService().navigate(RouteFactory.create(Destination.HOME));
    }

    /**
     * A failed, empty or data-less response still hides the loading view but keeps the previous
     * assetData.
     */
    private void onAssetResponse(Response<BaseResponse<AssetData>> response) {
        if (isFinishing()) return;
        if (response == null) return;

        setLoadingState(false);
        BaseResponse<AssetData> body = response.body();
        if (!response.isSuccessful() || body == null || !body.hasData()) {
            return;
        }

        AssetData data = body.data;
        if (data != null) {
            assetData = data;
        }
    }

    private void skipCardOnce() {
        cardSkipped = true;
    }

    /**
     * The page's name-confirmation status: kept for the page and the account, and its step shown
     * (showStep acts on 370 only, with the ID re-verification dialog).
     */
    private void onConfirmNameStatus(Integer status) {
        setMode(status);
        showStep(status);
    }

    /**
     * The code is first stored and shown like any status, so 370 also opens the re-verification
     * dialog. Then 5000 shows a retry message, 330 opens the result dialog as a failure, and any
     * other code goes on to the KYC check.
     */
    private void onConfirmStatusError(Integer code) {
        setLoadingState(false);
        onConfirmNameStatus(code);
        if (code.intValue() == 5000) {
            loadingView.showErrorMessage(getString(R.string.common_feedback__something_went_wrong_please_try_again));
        }
        else if(code.intValue() == 330) {
            onResult(false);
        }
        else {
            checkRegistrationKyc();
        }
    }

    /**
     * Cancels the previous channel request so only the newest one updates channels.
     */
    private void loadAssets(boolean showLoading) {
        if (channelCall != null) {
            channelCall.cancel();
        }
        if (showLoading) {
            setLoadingState(true);
        }
        channelCall = ApiServices.INSTANCE.getInstance().getSupportChannels(1);
        channelCall.enqueue(
                new SimpleResponseWrapper<ChannelAsset>(this) {
                    @Override
                    public void onSuccess(ChannelAsset channelAsset) {
                        List<ChannelAsset.Channel> list = channelAsset.entityList;
                        // A null or empty list leaves channels as they were, and no config request
                        // follows.
                        if (list != null && list.size() > 0) {
                            channels.clear();
                            // The tab index is fixed at 1, so in Tanzania the Vodacom channel is
                            // removed for every tab.
                            channels.addAll(ChannelFilter.filterChannels(true, list, 1));
                            // Example: from onCreate showLoading is true and autoRefresh is true,
                            // so the config builds tabs; a swipe refresh passes false, so the
                            // config only re-shows the selected tab.
                            loadDepositConfig(showLoading && autoRefresh);
                        }
                    }


                    @Override
                    public void onFailure(Throwable t) {
                        // Business errors show their message with the code, e.g. "message (code)";
                        // anything else shows the generic retry text.
                        if (t instanceof ApiError) {
                            ApiError apiError = (ApiError) t;
                            loadingView.showErrorMessage(
                                    apiError.getErrMsg() + " (" + apiError.getBizCode() + ")");
                        } else {
                            loadingView.showErrorMessage(
                                    getString(
                                            R.string
                                                    .common_feedback__something_went_wrong_please_try_again));
                        }
                    }
                });
    }

    /**
     * b does two things: it shows the loading view now, and on success it builds the tabs instead
     * of re-showing the selected one.
     */
    private void loadDepositConfig(boolean b) {
        if (depositConfigCall != null) depositConfigCall.cancel();

        //load config
        if (b){
            setLoadingState(true);
        }

        // The order of the three keys matters, because convert reads the answer by index 0, 1 and
        // 2.
        JsonArray reqArr = new JsonArray();
        String lang = CountryManager.getLanguage();

        reqArr.add(new ConfigUtils.ConfigKeyBuilder("pocket", "application", "paych.alert.content", lang).build());
        reqArr.add(new ConfigUtils.ConfigKeyBuilder("pocket", "application", "paybill.provider", lang).build());
        reqArr.add(new ConfigUtils.ConfigKeyBuilder("pocket", "application", "mastercard-dep.allowed-no-of-assets", lang).build());

        depositConfigCall = ApiServices.INSTANCE.getInstance().queryCommonConfig(reqArr.toString());
        depositConfigCall.enqueue(new SimpleConverterResponseWrapper<Object, GHDepositBOConfig>() {
            @Override
            public GHDepositBOConfig convert(JsonArray jsonArray) {
                GHDepositBOConfig onlineDepositBOConfig = null;
                if (jsonArray != null) {
                    onlineDepositBOConfig = new GHDepositBOConfig();
                    // The first value is JSON parsed into a PayHintEntity, with null when it is
                    // missing.
                    onlineDepositBOConfig.hintEntity = ServiceLocator.getWebService().fromJson(ConfigUtils.getString(0, jsonArray,null), PayHintData.PayHintEntity.class);
                    onlineDepositBOConfig.subType = ConfigUtils.getString(1, jsonArray, "Hubtel");
                    // Also written to the field here, so createCardFragment uses the new limit
                    // even before onSuccessData runs.
                    cardDepositLimit = ConfigUtils.getInt(2, jsonArray, 1);
                    onlineDepositBOConfig.cardDepositLimit = cardDepositLimit;
                }
                return onlineDepositBOConfig;
            }

            @Override
            public void onSuccessData(GHDepositBOConfig data) {
                setLoadingState(false);
                //hint
                hintEntity = data.hintEntity;
                if (hintEntity != null && hintEntity.entityList != null) {
                    for (PayHintData payHintData : hintEntity.entityList) {
                        // A later entry with the same methodId replaces the earlier one.
                        payHints.put(payHintData.methodId, payHintData);
                    }
                }
                subType = data.subType;

                if (b) {
                    // tab
                    Map<Integer, String> types = tabProvider.getValues();
                    AssetsAwareFragment fragToShow = null;
                    for (Map.Entry<Integer, String> entry : types.entrySet()) {
                        // Only the entry with key 0 is added selected and gets its fragment shown.
                        boolean isFirst = entry.getKey() == 0;
                        switch (entry.getValue()) {
                            case "onlinedeposit":
                                depositTab.addTab(
                                        depositTab
                                                .newTab()
                                                .setText(getString(R.string.common_payment_providers__mobile_money)),
                                        isFirst);
                                if (isFirst) {
                                    fragToShow =
                                            MultiChannelDepositFragment.newInstance(
                                                    channels, payHints.get("9"));
                                }
                                break;
                            case "paybill":
                                depositTab.addTab(
                                        depositTab
                                                .newTab()
                                                .setText(getString(R.string.page_payment__paybill)),
                                        isFirst);
                                if (isFirst) {
                                    fragToShow =
                                            PayBillFragment.newInstance(
                                                    channels, payHints.get("11"), subType);
                                }
                                break;
                            case "card":
                                // The tab carries the "new" label only while the card_deposit
                                // preference is true and tabProvider is ready. Selecting that tab
                                // clears the preference in onTabSelected, so the label shows until
                                // the card tab is first chosen.
                                boolean enableCardDepFeature =
                                        SharedPrefs.getBoolean("sporty_payment", "card_deposit", true);
                                if (tabProvider.isReady() && enableCardDepFeature) {
                                    TextView view =
                                            createTabView(
                                                    depositTab,
                                                    getString(R.string.page_payment__card));

                                    TabLayout.Tab cardTab =
                                            depositTab.newTab().setCustomView(view).setTag("new");
                                    depositTab.addTab(cardTab, isFirst);
                                } else {
                                    depositTab.addTab(
                                            depositTab
                                                    .newTab()
                                                    .setText(getString(R.string.page_payment__card)),
                                            isFirst);
                                }
                                if (isFirst) {
                                    fragToShow = createCardFragment();
                                }
                                break;
                        }
                    }
                    // Later loads then pass false here, so tabs are never added twice.
                    disableAutoRefresh();
                    // A single type needs no tab bar. With no types at all, the coming-soon view
                    // is shown and no fragment is added.
                    if (types.size() <= 1) depositTab.setVisibility(View.GONE);
                    else depositTab.setVisibility(View.VISIBLE);
                    if (types.isEmpty()) comingSoonContainer.setVisibility(View.VISIBLE);
                    else if (fragToShow != null) {
                        // This first fragment is tagged "GhPaybillFragment" whatever its type,
                        // unlike the per-type tags used in showFragment.
                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.deposit_frame, fragToShow, "GhPaybillFragment")
                                .commitAllowingStateLoss();
                    }
                }
                else {
                    // Rebuilds the current tab's fragment so it picks up the refreshed channels,
                    // hints and sub type.
                    showTab(depositTab.getSelectedTabPosition());
                }
            }

            @Override
            public String getIdentifier() {
                return GHDepositBOConfig.class.getSimpleName();
            }

            @Override
            public void onFailure(Throwable t) {
                // A connection failure shows the error view; any other failure shows the generic
                // message.
                if (t instanceof ConnectException) loadingView.showErrorView();
                else {
                    loadingView.showErrorMessage(getString(R.string.common_feedback__something_went_wrong_please_try_again));
                }
            }
        });
    }

    private void showTab(int position) {
        showFragment(position);
    }

    private void showFragment(int position) {
        Fragment frag = null;
        // A position with no type, or an empty type, returns before cardVisible changes, and no
        // fragment is replaced.
        String tabType = tabProvider.getValues().get(position);

        if (TextUtils.isEmpty(tabType)) return;
        cardVisible = "card".equals(tabType);

        switch (tabType) {
            case "onlinedeposit":
                frag = MultiChannelDepositFragment.newInstance(channels, payHints.get("9"));
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.deposit_frame, frag, "GhDepositFragment")
                        .commitAllowingStateLoss();
                break;
            case "paybill":
                frag = PayBillFragment.newInstance(channels, payHints.get("11"), subType);
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.deposit_frame, frag, "GhPaybillFragment")
                        .commitAllowingStateLoss();
                break;
            case "card":
                // currentFragment is only ever given a card fragment, which lets onRetry cast it.
                currentFragment = frag = createCardFragment();
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.deposit_frame, frag, "CardFragment")
                        .commitAllowingStateLoss();
                break;
        }
    }

    private void disableAutoRefresh() {
        autoRefresh = false;
    }

    private void checkRegistrationKyc() {
        String accessToken = AccountHelper.getInstance().getLastAccessToken();
        // Without a token this calls the boolean onRegistrationKYCResult overload, not the Result
        // override below.
        if (TextUtils.isEmpty(accessToken)) {
            onRegistrationKYCResult(false);
        } else showRegistrationKYCPageWithAccessToken(accessToken);
    }

    private void resumeAfterKyc() {
        cardVisible = true;
        // The card fragment is rebuilt with the current cards unless the card callback asked to
        // skip it. In that case the config is reloaded instead, and the flag is cleared so the
        // skip applies only once.
        if (assetData.cards != null && !cardSkipped) {
            currentFragment =
                    CardDepositFragment.newInstance(
                            cardCallback, assetData.cards, payHints.get("12"), cardDepositLimit);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.deposit_frame, currentFragment, "CardFragment")
                    .commit();
        } else {
            loadDepositConfig(false);
            cardSkipped = false;
        }
    }

    private void initViewModel() {
        // The view models are tied to this activity. initViewModel must run before onResume, which
        // calls viewModel.fetchAsset.
        viewModel = new ViewModelProvider(this).get(GhAssetViewModel.class);
        viewModel.assetResult.observe(this, this::onAssetResponse);
        kycViewModel = new ViewModelProvider(this).get(RegistrationKycViewModel.class);
    }

    @Override
    public void showStep(int certStatus) {
        // Only status 370 shows a dialog here; every other status is ignored.
        if (certStatus == 370) {
            IdReVerificationDialogFragment.showDialog(this, this::showLoadingDialog);
        }
    }

    /**
     * Returns Unit because the dialog expects a Kotlin function value.
     */
    private Unit showLoadingDialog() {
        KycDialogs.startConfirmName(this, 2000, 2000);
        return Unit.INSTANCE;
    }


    @Override
    public void dismissFlow() {
        // Status 300 asks for the confirm-name status again and routes the answer through
        // onConfirmStatusError; any other status goes straight to the KYC check.
        if(certStatus == 300) {
            setLoadingState(true);
            getConfirmNameStatus(this::onConfirmStatusError);
        }
        else
            checkRegistrationKyc();
    }

    @Override
    public void onProgress(int progress) {
        // dialogShowing keeps a second dialog from stacking; it is cleared again when the dialog
        // is dismissed.
        if(isFinishing() || dialogShowing) return;
        dialogShowing = true;
        new ConfirmNameDialog().show(this, new ConfirmNameDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                KycDialogs.startConfirmName(GhDepositActivity.this, progress, 2000);
            }

            @Override
            public void onDismiss() {
                dialogShowing = false;
            }
        }, 10);
    }

    @Override
    public void startRegistrationKyc() {
        checkRegistrationKyc();
    }

    @Override
    public void onRegistrationKycFailed() {
        onResult(false);
    }

    @Override
    public void onRetry() {
        if(cardVisible && currentFragment!=null)
            ((CardDepositFragment)currentFragment).retryDeposit();
    }

    @Override
    public boolean canGoBack() {
        // Only these four statuses allow leaving the flow with back.
        return certStatus == 310 || certStatus == 320 || certStatus == 325 || certStatus == 370;
    }

    @Override
    public void onResult(boolean isSuccess) {
        // Shares the dialogShowing guard with onProgress. Each button clears it, navigates and
        // finishes the activity.
        if(isFinishing() || dialogShowing) return;
        dialogShowing = true;
        KycDialogs.showBvnPendingRequestDialog(getSupportFragmentManager(), isSuccess, new KycDialogs.KycDialogCallback() {
            @Override
            public void onPrimaryClick() {
                dialogShowing = false;
                ServiceLocator.getPiService().navigate(RouteFactory.create(Destination.HOME));
                finish();
            }

            @Override
            public void onSecondaryClick() {
                dialogShowing = false;
                Bundle bundle = new Bundle();
                // Passes the Deposits category code under key_param_tx_category to the
                // transactions screen.
                bundle.putInt("key_param_tx_category", TxCategory.Deposits.INSTANCE.getCode());
                ServiceLocator.getPiService().navigate(RouteFactory.create(Destination.ME_TRANSACTIONS), bundle);
                finish();
            }

            @Override
            public void onTertiaryClick() {
                dialogShowing = false;
                ServiceLocator.getPiService().navigate(RouteFactory.create(Destination.ME_GIFTS));
                finish();
            }
        });
    }


    @Override
    protected void setLoadingState(boolean isLoading) {
        // loadingView is null until bindViews runs, so earlier calls do nothing.
        if (loadingView != null) {
            if (isLoading) {
                loadingView.showLoading();
            } else {
                loadingView.hide();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            KeyboardUtils.hideKeyboard(v);
            super.onBackPressed();
        } else if (id == R.id.deposit_help_center_btn){
            String url = RetrofitProvider2.getWebUrl("/m/help#/how-to-play/others/deposit");
            ServiceLocator.getPiService().navigate(url);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bindViews must come before loadAssets, because loadAssets and its callbacks use
        // loadingView. cardCallback makes the card fragment's action set cardSkipped.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gh_deposit);
        bindViews();
        loadAssets(autoRefresh);
        assetData = new AssetData();
        cardCallback = this::skipCardOnce;
        initViewModel();
        getConfirmNameStatus(this::onConfirmNameStatus);
        OsVersionChecker.showOsUpdateAlert(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // keep the screen content out of the recent apps preview
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // The next onResumeFragments then reloads the config.
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        // Cancels pending requests so their callbacks do not update a destroyed screen.
        if (channelCall != null) channelCall.cancel();
        if (depositConfigCall != null) depositConfigCall.cancel();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Reloads without the loading overlay, and stops the pull spinner at once rather than when
        // the response arrives.
        loadAssets(false);
        swipeRefresh.setRefreshing(false);
    }

    @Override
    protected void onRegistrationKYCResult(RegistrationKYC.Result result) {
        // Handled in onResumeFragments; postValue may be called from any thread.
        kycPending = true;
        if (kycViewModel != null) {
            kycViewModel.registrationResult.postValue(result);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Undoes the FLAG_SECURE set in onPause. Bank assets are fetched again on every resume.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        viewModel.fetchAsset();
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // After a KYC result, the card fragment is rebuilt only if the card tab is showing.
        // Otherwise the config is reloaded once per return from a pause, and no reload happens
        // when KYC was pending.
        if (kycPending) {
            kycPending = false;
            if (currentFragment != null && cardVisible) {
                resumeAfterKyc();
            }
        } else if(!resumed){
            loadDepositConfig(false);
        }
        resumed = true;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Choosing the tagged card tab turns off the "new" label for future tab builds.
        if (tab.getTag() != null && tab.getTag().toString().equals("new")) {
            SharedPrefs.putBoolean("sporty_payment", "card_deposit", false);
        }
        showTab(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {}

    @Override
    public void onTabReselected(TabLayout.Tab tab) {}
}
