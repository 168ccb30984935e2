/*
 * Shows one withdrawal request, identified by the "tradeId" intent extra, and lets the user cancel
 * it. On creation it binds the views, then fetches the request details and, separately, a
 * configured cancel-fee amount. The details fill the amount, fee, partner and timeline views, and
 * the timeline adapter decides whether the cancel button is shown. Cancelling goes from the click
 * to a confirmation dialog, then the cancel request, then a result dialog whose OK button
 * refreshes the details. The three Call fields hold in-flight requests so that a repeated request
 * cancels the earlier one, and every callback returns early once the activity is finishing.
 */
package com.elnetia.android.transaction;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.AmountFormatter;
import app.util.JsonUtils;
import app.util.NetworkUtils;
import app.util.ServiceLocator;
import app.favorites.ToastUtils2;

import app.config.prefix.ConfigUtils;

import app.country.CountryManager;

import app.deposit.WithdrawStatusAdapter;

import app.gift.navigation.Destination;

import app.service.ApiServices;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.OfflineDetailsData;
import com.elnetia.android.data.SimpleConverterResponseWrapper;
import com.elnetia.android.gp.R;
import com.elnetia.android.user.LoadingView;

import route.RouteFactory;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestDetailsActivity extends BaseActivity2 implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Id of the request being shown. It comes from the intent and is replaced by the id returned
     * from a successful cancel, so later refreshes load that id.
     */
    private String tradeId;
    /**
     * Last details received from the server. It is null until the first successful load and is
     * read by the cancel click.
     */
    private OfflineDetailsData details;

    private TextView amountText;
    private TextView feeText;
    private TextView partnerCodeText;
    private TextView partnerInfoLabel;
    private TextView partnerInfoText;
    private TextView tradeNoText;
    private RecyclerView timeLineView;
    private WithdrawStatusAdapter timeLineAdapter;
    private LoadingView loadingView;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Raw fee string from the config service, in the unit that formatAmount divides by 10000. It
     * stays "0" if the config call fails or returns nothing, and "0" formats as "0.00".
     */
    private String cancelFeeValue = "0";
    private TextView cancelFeeLabel;
    private TextView cancelFeeText;
    private TextView cancelButton;
    private TextView withdrawAmountLabel;
    private long cancelTime;
    /**
     * Each call field keeps its in-flight request so that starting another one can cancel it
     * first.
     */
    private Call<BaseResponse<OfflineDetailsData>> detailsCall;
    private Call<BaseResponse<JsonObject>> cancelCall;
    private Call<BaseResponse<Object>> feeCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_details);
        init();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.offline_cancel) {
            onCancelClick();
        } else if (v.getId() == R.id.goback) {
            finish();
        }
    }

    /**
     * A missing or empty id closes the screen before any view is bound or any request is sent.
     * Since this runs once from onCreate, details is still null here, so the details always load.
     * The fee is fetched independently and may arrive before or after them.
     */
    private void init() {
        this.tradeId = getIntent().getStringExtra("tradeId");
        if (TextUtils.isEmpty(tradeId)) {
            finish();
            return;
        }
        bindViews();
        // load details
        if (details == null) {
            loadDetails();
        }
        loadCancelFee();
    }

    private void bindViews() {
        amountText = findViewById(R.id.amount);
        feeText = findViewById(R.id.fee);
        partnerCodeText = findViewById(R.id.partner_code);
        partnerInfoLabel = findViewById(R.id.partner_info);
        partnerInfoText = findViewById(R.id.partner_info_text);
        tradeNoText = findViewById(R.id.tradeNo);
        timeLineView = findViewById(R.id.request_time_line);
        loadingView = findViewById(R.id.loading_view);
        swipeLayout = findViewById(R.id.swipe_layout);
        cancelFeeLabel = findViewById(R.id.cancel_fee_label);
        cancelFeeText = findViewById(R.id.cancel_fee);
        ImageButton goBackButton = findViewById(R.id.goback);
        cancelButton = findViewById(R.id.offline_cancel);
        withdrawAmountLabel = findViewById(R.id.withdraw_amount_label);
        // Only these three countries get a currency in the label; elsewhere the layout's own text
        // stays.
        if (CountryManager.isNigeria()) {
            withdrawAmountLabel.setText(getString(R.string.page_withdraw__amount_label, "₦"));
        } else if (CountryManager.isKenya()) {
            withdrawAmountLabel.setText(getString(R.string.page_withdraw__amount_label, getString(R.string.app_common__ksh)));
        } else if (CountryManager.isGhana()) {
            withdrawAmountLabel.setText(getString(R.string.page_withdraw__amount_label, getString(R.string.app_common__ghs)));
        }
        swipeLayout.setOnRefreshListener(this);
        cancelButton.setOnClickListener(this);
        goBackButton.setOnClickListener(this);
        findViewById(com.appsflyer.R.id.home).setOnClickListener(v -> onHomeClick(v));
    }

    /**
     * Shows the loading view and fills the screen on success. Both callbacks clear the swipe
     * spinner and the loading view before handling the result.
     */
    private void loadDetails() {
        if (isFinishing()) {
            return;
        }

        if (!NetworkUtils.hasInternet(this)) {
            ToastUtils2.showLong(getString(R.string.common_feedback__please_check_your_internet_connection_and_try_again));
            return;
        }

        loadingView.showLoading();
        if (detailsCall != null) {
            detailsCall.cancel();
        }
        detailsCall = ApiServices.INSTANCE.getPocketApiService().getWithdrawDetails(tradeId);
        detailsCall.enqueue(new Callback<BaseResponse<OfflineDetailsData>>() {
            @Override
            public void onResponse(Call<BaseResponse<OfflineDetailsData>> call, Response<BaseResponse<OfflineDetailsData>> response) {
                if (isFinishing()) {
                    return;
                }

                swipeLayout.setRefreshing(false);
                loadingView.hide();
                BaseResponse<OfflineDetailsData> resp = response.body();
                // An HTTP error or an empty body is routed into onFailure with a bare Throwable.
                // That is neither connection exception, so it shows the generic failure toast.
                if (response.isSuccessful() && resp != null) {
                    // Only this business code counts as success. Any other code shows the server's
                    // message, and a success with null data leaves the previous content in place.
                    if (resp.bizCode == 10000) {
                        if (resp.data != null) {
                            details = resp.data;
                            showDetails();
                        }
                    } else {
                        ToastUtils2.showOrDefaultError(resp.message);
                    }
                } else {
                    onFailure(call, new Throwable());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<OfflineDetailsData>> call, Throwable t) {
                if (isFinishing()) {
                    return;
                }
                swipeLayout.setRefreshing(false);
                loadingView.hide();
                if (t instanceof ConnectException || t instanceof UnknownHostException) {
                    ToastUtils2.show(R.string.common_feedback__please_check_your_internet_connection_and_try_again, Toast.LENGTH_SHORT);
                } else {
                    ToastUtils2.show(R.string.wap_search__failed, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Builds a fresh layout manager and adapter on each load. The cancel views are reset to hidden
     * first so that a refresh reflects the new state. The button then appears only when
     * hasPinFlow() is true, and the fee row only for a positive cancelFee.
     */
    private void showDetails() {
        amountText.setText(AmountFormatter.format(details.initAmount));
        feeText.setText(AmountFormatter.format(details.ptnFee));
        partnerCodeText.setText(details.ptnCode);
        if (!TextUtils.isEmpty(details.ptnInfo)) {
            partnerInfoLabel.setVisibility(View.VISIBLE);
            partnerInfoLabel.setText(getString(R.string.common_functions__info));
            partnerInfoText.setVisibility(View.VISIBLE);
            partnerInfoText.setText(details.ptnInfo);
        }
        tradeNoText.setText(details.tradeId);
        timeLineView.setLayoutManager(new LinearLayoutManager(this));
        timeLineAdapter = new WithdrawStatusAdapter(this, details);
        timeLineView.setAdapter(timeLineAdapter);
        cancelFeeLabel.setVisibility(View.GONE);
        cancelFeeText.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        if (timeLineAdapter != null && timeLineAdapter.hasPinFlow()) {
            cancelButton.setVisibility(View.VISIBLE);
        }
        if (details.cancelFee > 0) {
            cancelFeeLabel.setVisibility(View.VISIBLE);
            cancelFeeText.setVisibility(View.VISIBLE);
            cancelFeeText.setText(AmountFormatter.format(details.cancelFee));
        }
    }

    /**
     * Reloads only when an account is signed in; otherwise it just stops the swipe spinner. The
     * success dialog's OK button also comes through here.
     */
    @Override
    public void onRefresh() {
        if (AccountHelper.getInstance().getAccount() == null) {
            swipeLayout.setRefreshing(false);
        } else {
            loadDetails();
        }
    }

    /**
     * tmpStatus is the timeline adapter's current status, captured when the user confirmed. The
     * cancelCall field is cleared in both callbacks, so it only refers to a request still in
     * flight.
     */
    private void requestCancel(final int tmpStatus) {
        if (isFinishing()) {
            return;
        }

        if (!NetworkUtils.hasInternet(this)) {
            ToastUtils2.showLong(getString(R.string.common_feedback__please_check_your_internet_connection_and_try_again));
            return;
        }
        if (cancelCall != null) {
            cancelCall.cancel();
        }
        cancelCall = ApiServices.INSTANCE.getPocketApiService().cancelWithdraw(tradeId);
        cancelCall.enqueue(new Callback<BaseResponse<JsonObject>>() {
            @SuppressLint("StringFormatInvalid")
            @Override
            public void onResponse(Call<BaseResponse<JsonObject>> call, Response<BaseResponse<JsonObject>> response) {
                if (isFinishing()) {
                    return;
                }
                cancelCall = null;
                BaseResponse<JsonObject> resp = response.body();
                if (response.isSuccessful() && resp != null) {
                    switch (resp.bizCode) {
                        // On success the response may carry a new tradeId and cancelTime; a null
                        // data object keeps the old values.
                        case 10000:
                            if (resp.data != null) {
                                tradeId = JsonUtils.getString(resp.data, "tradeId");
                                cancelTime = JsonUtils.getLong(resp.data, "cancelTime", 0L);
                            }
                            // Example: with tmpStatus 20, hasPinFlow() true and a fetched fee of
                            // "500000", the message quotes 50.00. Every other case gets the
                            // full-refund message.
                            if (tmpStatus == 20 && timeLineAdapter.hasPinFlow()) {
                              showSuccessDialog(getString(R.string.common_payment_providers__cancel_fee_request_success_hint, formatAmount(new BigDecimal(cancelFeeValue))));
                            } else {
                              showSuccessDialog(getString(R.string.page_withdraw__your_withdrawal_request_has_been_cancelled_a_full_refund_has_been_returned_to_your_balance));
                            }
                            break;
                        // This code still gets the result dialog rather than a toast, so its OK
                        // button reloads the screen and shows the changed status.
                        case 19002:
                            showSuccessDialog(getString(R.string.page_withdraw__cancellation_failed_your_request_status_is_changed_tip__NG));
                            break;
                        default:
                            ToastUtils2.showOrDefaultError(resp.message);
                            break;
                    }
                } else {
                    onFailure(call, new Throwable());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<JsonObject>> call, Throwable t) {
                if (isFinishing()) {
                    return;
                }
                cancelCall = null;
                if (t instanceof ConnectException || t instanceof UnknownHostException) {
                    ToastUtils2.show(R.string.common_feedback__please_check_your_internet_connection_and_try_again, Toast.LENGTH_SHORT);
                } else {
                    ToastUtils2.show(R.string.wap_search__failed, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Maps the loaded status before choosing a prompt. A status of 10 is treated as 11 and gets
     * the plain confirmation. A status of 12 gets the fee confirmation with the formatted
     * cancelFeeValue. Any other value, including 35 mapped to 36, shows nothing.
     */
    private void onCancelClick() {
        int status = details.status;
        if (status == 10) {
            status = 11;
        } else if (status == 35 && details.cancelFee != 0) {
            status = 36;
        }
        if (status == 11) {
            showConfirmDialog(getString(R.string.page_withdraw__are_you_sure_you_want_to_cancel_the_request_please_ensure_tip__NG));
        } else if (status == 12) {
            showConfirmDialog(getString(R.string.page_withdraw__since_partner_has_accepted_your_request_you_need_to_vcurrency_vfee_tip__NG, "₦", formatAmount(new BigDecimal(cancelFeeValue))));
        }
    }

    /**
     * The dialog is not cancelable, so the user must press OK, which refreshes the details.
     */
    private void showSuccessDialog(String msg) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(R.string.common_functions__ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onRefresh();
                    }
                }).show();
        // Dialog buttons exist only after show(), so the recoloring has to follow it.
        android.widget.Button okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        okButton.setTextColor(Color.parseColor("#0d9737"));
    }

    /**
     * The No button only dismisses. Yes dismisses and sends the cancel request with the adapter's
     * current status, which requestCancel uses to pick its success message.
     */
    private void showConfirmDialog(String msg) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(msg)
                .setCancelable(false)
                .setNegativeButton(R.string.common_functions__u_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(R.string.common_functions__u_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        requestCancel(timeLineAdapter.getCurrentStatus());
                    }
                }).show();
        android.widget.Button okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        okButton.setTextColor(Color.parseColor("#0d9737"));
        android.widget.Button noButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        noButton.setTextColor(Color.parseColor("#0d9737"));
    }

    /**
     * Static because it only needs the shared router to navigate to the home destination.
     */
    private static void onHomeClick(View v) {
        ServiceLocator.getRouter().navigate(RouteFactory.create(Destination.HOME));
    }

    /**
     * Divides by 10000, keeps two decimals with half-up rounding and formats with US grouping.
     * Example: 123456789 becomes 12345.6789, rounds to 12345.68 and prints "12,345.68"; 0 prints
     * "0.00".
     */
    public static String formatAmount(BigDecimal money) {
        BigDecimal dest = money.divide(BigDecimal.valueOf(10000), 2, RoundingMode.HALF_UP);
        return String.format(Locale.US, "%,.2f", dest);
    }

    /**
     * Requests one config entry for the withdraw-cancel fee in the current language, using the V2
     * endpoint when isIntCountry() is true.
     */
    private void loadCancelFee() {
        if (feeCall != null) {
            feeCall.cancel();
        }
        JsonArray array = new JsonArray();
        array.add(new ConfigUtils.ConfigKeyBuilder("pocket", "application", "fee.withdrawCancel.amount", CountryManager.getLanguage()).build());

        if (CountryManager.isIntCountry()) {
            feeCall = ApiServices.INSTANCE.getInstance().queryCommonConfigV2(array.toString());
        } else {
            feeCall = ApiServices.INSTANCE.getInstance().queryCommonConfig(array.toString());
        }

        feeCall.enqueue(new SimpleConverterResponseWrapper<Object, String>() {
            @Override
            public String convert(JsonArray arr) {
                // Reads the first entry of the returned array, passing the current cancelFeeValue
                // along; a null array converts to null.
                return arr != null ? ConfigUtils.getString(0, arr, cancelFeeValue) : null;
            }

            @Override
            public void onSuccessData(String data) {
                // The value is read only when the confirmation or success dialog is built, so a
                // late arrival is picked up by the next dialog.
                cancelFeeValue = data;
            }

            @Override
            public String getIdentifier() {
                return RequestDetailsActivity.class.getSimpleName();
            }

            // Failures are ignored, which leaves cancelFeeValue at its previous value.
            @Override
            public void onFailure(Throwable t) {
            }
        });
    }
}
