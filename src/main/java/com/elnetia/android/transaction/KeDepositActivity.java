/*
 * Runs the deposit screen. It needs a signed-in account, loads two remote config entries, and then
 * builds two tabs that swap a Mobile Money page and a Paybill page into one frame. onCreate binds
 * the views and starts loadDepositConfig. The success callback fills payHints, showTopView and
 * freeDepositThreshold, which addTabs and onTabSelected read when they create pages, so those
 * fields are set before any tab exists. A tap on the loading view repeats the request, and the
 * window carries FLAG_SECURE from onPause until the next onResume.
 */
package com.elnetia.android.transaction;

import android.accounts.Account;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import app.service.ApiServices;
import app.config.prefix.ConfigUtils;
import app.country.CountryManager;
import app.deposit.MobileMoneyFragment;
import app.deposit.MpesaPayBillFragment;
import app.gift.navigation.Destination;
import app.torsavik.retrofit.RetrofitProvider2;
import route.RouteFactory;
import app.util.ServiceLocator;
import app.util.SharedPrefs;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.dorrimex.android.common_ui.widgets.LoadingViewNew;
import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.KEDepositBOConfig;
import com.elnetia.android.data.PayHintData;
import com.elnetia.android.data.SimpleConverterResponseWrapper;
import com.elnetia.android.fragment.BaseFragment;
import com.elnetia.android.gp.R;
import com.elnetia.android.service.IRequireAccount;
import com.elnetia.android.service.IRequireSportyDeskBtn;

import java.net.ConnectException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class KeDepositActivity extends BaseActivity2 implements View.OnClickListener, TabLayout.OnTabSelectedListener, IRequireAccount, IRequireSportyDeskBtn {

    /**
     * Hint data per payment method, keyed by methodId. Key "1" feeds the Mobile Money page and key
     * "2" the Paybill page. A later entry with the same methodId overwrites the earlier one.
     */
    private final Map<String, PayHintData> payHints = new HashMap<>();

    /**
     * Each page is created on the first selection of its tab and reused afterwards, so it keeps
     * the hints and threshold present at that moment.
     */
    private Fragment payBillFragment;
    private Fragment mobileMoneyFragment;

    private PayHintData.PayHintEntity hintEntity;

    /**
     * Chooses the tab selected at first: true starts on Paybill. It is seeded from preferences in
     * onCreate and overwritten when the config holds a method "2" entry.
     */
    private boolean showTopView;

    /**
     * Passed to both pages; tabs are built only once this is non-empty.
     */
    private String freeDepositThreshold;

    private TabLayout tabLayout;

    private LoadingViewNew loadingView;

    /**
     * Taken from the phone_number extra, falling back to the account name when that extra is
     * empty.
     */
    private String phoneNumber;

    // When set, the account assets are refreshed on back press
    public boolean shouldRefreshAssets = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // With the flag set, assets are refreshed after the default back handling has run, and no
        // callback is passed.
        if (shouldRefreshAssets) {
            AccountHelper.getInstance().refreshAssets(null);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            onBackPressed();
        } else if (v.getId() == R.id.deposit_help_center_btn) {
            // The help page opens through the app's navigation service rather than inside this
            // activity.
            String url = RetrofitProvider2.getWebUrl("/m/help#/how-to-play/others/deposit");
            ServiceLocator.getPiService().navigate(url);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit);

        phoneNumber = getIntent().getStringExtra("phone_number");
        Account account = AccountHelper.getInstance().getAccount();
        // Without a signed-in account the screen closes before any view is bound or any request is
        // sent.
        if (account == null) {
            finish();
            return;
        }

        showTopView = SharedPrefs.getBoolean("elnetia", "key_show_top_view", false);
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = account.name;
        }
        bindViews();
        loadDepositConfig();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // FLAG_SECURE while paused keeps the screen content out of screenshots and the recent-apps
        // preview. onResume removes it so the live screen can be captured again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Example with mPayBill true: Mobile Money is added unselected at position 0 and Paybill
     * selected at position 1, and the frame gets an MpesaPayBillFragment built with payHints "2".
     * These pages are separate from the fields that onTabSelected caches.
     */
    private void addTabs(boolean mPayBill) {
        tabLayout.addTab(tabLayout.newTab().setText(R.string.common_payment_providers__mobile_money), !mPayBill);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.page_payment__paybill), mPayBill);

        Fragment assetsFragment;
        if (mPayBill) {
            assetsFragment = MpesaPayBillFragment.newInstance(payHints.get("2"), freeDepositThreshold);
        } else {
            assetsFragment = MobileMoneyFragment.newInstance(phoneNumber, payHints.get("1"), freeDepositThreshold);
        }
        // Replaces the page that selecting the tab above already put there, so only one shows.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.deposit_frame, assetsFragment)
                .commitAllowingStateLoss();
    }

    private void bindViews() {
        findViewById(R.id.deposit_help_center_btn).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        tabLayout = findViewById(R.id.deposit_tab);
        tabLayout.addOnTabSelectedListener(this);
        loadingView = findViewById(R.id.loading);
        // Tapping the loading view, as in its error state, sends the config request again.
        loadingView.setOnClickListener(this::onRetryClick);
        findViewById(com.appsflyer.R.id.home).setOnClickListener(KeDepositActivity::onHomeClick);
    }

    private void onRetryClick(View ignored) {
        loadDepositConfig();
    }

    private static void onHomeClick(View v) {
        ServiceLocator.getPiService().navigate(RouteFactory.create(Destination.HOME));
    }

    private Call<BaseResponse<Object>> configCall;
    private void loadDepositConfig() {
        // Cancels any request still pending so at most one config call is in flight.
        if (configCall != null) {
            configCall.cancel();
        }
        loadingView.showLoading();

        // Key order matters: convert reads the alert content at index 0 and the threshold at index
        // 1.
        JsonArray configs = new JsonArray();
        configs.add(new ConfigUtils.ConfigKeyBuilder("pocket", "application",
                "paych.alert.content", CountryManager.getLanguage()).build());
        configs.add(new ConfigUtils.ConfigKeyBuilder("pocket", "application",
                "deposit.range.free.threshold", CountryManager.getLanguage()).build());

        // International countries use the V2 endpoint. Both endpoints receive the same key array
        // serialized to a string.
        if (CountryManager.isIntCountry()) {
            configCall = ApiServices.INSTANCE.getInstance().queryCommonConfigV2(configs.toString());
        } else {
            configCall = ApiServices.INSTANCE.getInstance().queryCommonConfig(configs.toString());
        }
        configCall.enqueue(new SimpleConverterResponseWrapper<Object, KEDepositBOConfig>() {
            @Override
            public KEDepositBOConfig convert(JsonArray data) {
                KEDepositBOConfig data2 = null;
                // A response with any count other than two entries yields null instead of a config
                // object.
                if (data.size() == 2) {
                    data2 = new KEDepositBOConfig();

                    // The Paybill alert content is parsed into a PayHintEntity only when the
                    // string is non-empty; otherwise hintEntity stays null.
                    String payBillConfig = ConfigUtils.getString(0, data, null);
                    if (!TextUtils.isEmpty(payBillConfig)) {
                        data2.hintEntity = new Gson().fromJson(payBillConfig, PayHintData.PayHintEntity.class);
                    }

                    // The current field value is passed as the fallback argument. That value is
                    // null on the first load and holds the earlier result on a retry.
                    data2.freeDepositThreshold = ConfigUtils.getString(1, data, freeDepositThreshold);
                }
                return data2;
            }

            @Override
            public void onSuccessData(KEDepositBOConfig data) {
                loadingView.hide();
                hintEntity = data.hintEntity;
                if (hintEntity != null) {
                    // Only the method "2" entry decides showTopView. A non-empty alert starts on
                    // Paybill and an empty one on Mobile Money, while every entry is stored by its
                    // methodId.
                    for (PayHintData payHintData : hintEntity.entityList) {
                        if (payHintData.methodId.equals("2")) {
                            showTopView = !TextUtils.isEmpty(payHintData.alert);
                        }
                        payHints.put(payHintData.methodId, payHintData);
                    }
                }

                freeDepositThreshold = data.freeDepositThreshold;
                // With an empty threshold the loading view is hidden but no tabs or page appear.
                if (!TextUtils.isEmpty(freeDepositThreshold)) {
                    addTabs(showTopView);
                }
            }

            @Override
            public String getIdentifier() {
                return KEDepositBOConfig.class.getSimpleName();
            }

            @Override
            public void onFailure(Throwable t) {
                // A connection failure gets the error view; any other failure shows a generic
                // try-again message.
                if (t instanceof ConnectException) {
                    loadingView.showErrorView();
                } else {
                    loadingView.showErrorMessage(getString(R.string.common_feedback__something_went_wrong_please_try_again));
                }
            }
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Position 0 is Mobile Money and position 1 is Paybill, matching the order in which
        // addTabs adds them.
        switch (tab.getPosition()) {
            case 0:
                if (mobileMoneyFragment == null) {
                    mobileMoneyFragment = MobileMoneyFragment.newInstance(phoneNumber, payHints.get("1"), freeDepositThreshold);
                }
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.deposit_frame, mobileMoneyFragment)
                        .commitAllowingStateLoss();
                break;
            case 1:
                if (payBillFragment == null) {
                    payBillFragment = MpesaPayBillFragment.newInstance(payHints.get("2"), freeDepositThreshold);
                }
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.deposit_frame, payBillFragment)
                        .commitAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
