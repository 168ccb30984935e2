/*
 * Shows a screen where the user confirms or cancels a deposit identified by the trade id passed in
 * the launch intent. Either button asks the server for the trade status. It shows a non-cancelable
 * progress dialog and keeps only the newest request alive. Status 20 opens the success screen and
 * finishes this one. Every other outcome goes to showError, which maps codes to dialogs whose
 * buttons finish the activity.
 */
package com.elnetia.android.basepay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import app.gift.navigation.Destination;
import app.torsavik.retrofit.RetrofitProvider2;
import app.service.ApiServices;
import app.util.AmountFormatter;
import app.util.ServiceLocator;
import app.util2.PendingRequestDialog;

import kotlin.Unit;

import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.data.CydaNexData;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.gp.R;

import route.RouteFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MedialOtherActivity extends BaseActivity2 implements View.OnClickListener {
    private String tradeId;
    private String number;
    private String depositTo;
    /**
     * Holds the in-flight status request, so a new query can cancel the old one and stale
     * callbacks can recognize themselves through isCanceled.
     */
    private Call<BaseResponse<CydaNexData>> tradeCall;
    private ProgressDialog progressDialog;

    /**
     * Passes the trade id, number and deposit target as string extras. onCreate reads them back
     * under the same keys, so the keys must stay in sync.
     */
    public static void start(Activity context, String tradeId, String number, String depositTo) {
        Intent intent = new Intent(context, MedialOtherActivity.class);
        intent.putExtra("tradeId", tradeId);
        intent.putExtra("number", number);
        intent.putExtra("depositTo", depositTo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_medial_other);
        if (getIntent() != null) {
            tradeId = getIntent().getStringExtra("tradeId");
            number = getIntent().getStringExtra("number");
            depositTo = getIntent().getStringExtra("depositTo");
        }
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //防止截屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the window goes away, so a query still showing progress does
        // not leave a leaked dialog window.
        dismissProgressDialog();
        super.onDestroy();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Requires initViews to have created progressDialog first. Clicks can only arrive after
     * onCreate, which guarantees this order.
     */
    private void queryTradeStatus() {
        if (isFinishing()) return;

        // Cancels any earlier request. Its callback then sees isCanceled and returns, so only the
        // latest response can open a dialog or the success screen.
        if (tradeCall != null) {
            tradeCall.cancel();
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        tradeCall = ApiServices.INSTANCE.getPocketApiService().getCydaNexData(tradeId);
        tradeCall.enqueue(new Callback<BaseResponse<CydaNexData>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<CydaNexData>> call, @NonNull Response<BaseResponse<CydaNexData>> response) {
                // Drops results for canceled calls or a closing activity, so no dialog is shown on
                // a finishing window.
                if (call.isCanceled() || isFinishing()) return;
                dismissProgressDialog();

                // HTTP-level failures use code 11000. No case matches it, so it falls to the
                // default dialog with the generic problem text.
                if (response == null || !response.isSuccessful()) {
                    showError(11000, null);
                    return;
                }

                BaseResponse<CydaNexData> resp = response.body();
                // A body is acted on as a trade result only when it is present, carries data and
                // reports success. Otherwise its bizCode and message go to showError.
                if (resp != null && resp.data != null && resp.isSuccessful()) {
                    CydaNexData data = resp.data;
                    if (data.status == 20) { // Success
                        dismissProgressDialog();
                        // With status 20 and, say, payAmount 500, the success screen gets the
                        // formatted amount together with depositTo, number, tradeId and the fixed
                        // value 1. Then this activity finishes.
                        TransactionSuccessActivity.start(MedialOtherActivity.this, AmountFormatter.format(data.payAmount), depositTo, number, tradeId, 1);
                        MedialOtherActivity.this.finish();
                    } else {
                        dismissProgressDialog();
                        // Any other trade status is shown through showError, for example 10 as the
                        // pending dialog or 30 as the error dialog, with the server message as
                        // text.
                        showError(data.status, resp.message);
                    }
                } else if (resp != null) {
                    // Other error
                    showError(resp.bizCode, resp.message);
                } else {
                    // A successful HTTP response with an empty body is treated like a network
                    // failure.
                    showError(11000, null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<CydaNexData>> call, @NonNull Throwable t) {
                if (call.isCanceled() || isFinishing()) return;

                dismissProgressDialog();
                showError(11000, null);
            }
        });
    }

    private void initViews() {
        View btCancel = findViewById(R.id.cancel);
        btCancel.setOnClickListener(this);

        View btFinish = findViewById(R.id.completed);
        btFinish.setOnClickListener(this);

        View btHelp = findViewById(R.id.help_btn);
        btHelp.setOnClickListener(this);

        View btBack = findViewById(R.id.back);
        btBack.setOnClickListener(this);

        // The dialog is indeterminate and cannot be canceled by touch or back, so the user waits
        // until the status query ends.
        progressDialog = new ProgressDialog(this,R.style.BrandProgressDialogTheme);
        progressDialog.setTitle(null);
        progressDialog.setMessage(getString(R.string.page_payment__being_processed_dot));
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setOnCancelListener(null);

        // Sends the user to the home destination through the shared navigation service without
        // finishing this activity first.
        findViewById(com.appsflyer.R.id.home).setOnClickListener(v -> {
            ServiceLocator.getPiService().navigate(RouteFactory.create(Destination.HOME));
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            super.onBackPressed();
        } else if (id == R.id.completed || id == R.id.cancel) {
            queryTradeStatus();
        } else if (id == R.id.help_btn) {
            // Builds the full help page URL from a relative path through RetrofitProvider2, then
            // navigates to it.
            String url = RetrofitProvider2.getWebUrl("/m/help#/how-to-play/others/deposit");
            ServiceLocator.getPiService().navigate(url);
        }
    }

    /**
     * Picks a dialog by code. An empty defaultText falls back to a built-in string, except for
     * 62100 and 65001, which show the given text as is. Every positive button finishes the
     * activity if it is not already finishing.
     */
    private void showError(int errorCode, String defaultText) {
        if (isFinishing()) return;

        switch (errorCode) {
            case 10:
                defaultText = TextUtils.isEmpty(defaultText) ? getString(R.string.common_payment_providers__deposit_request_confirm_msg) : defaultText;
                // Code 10 means the request is still pending. Both confirming and dismissing this
                // dialog finish the activity.
                PendingRequestDialog.createPendingDialog(this, defaultText, true, this::onConfirm, this::onDismissConfirm)
                        .show();
                break;
            case 30:
                defaultText = TextUtils.isEmpty(defaultText) ? getString(R.string.page_payment__sorry_your_payment_request_has_a_problem_options_tip) : defaultText;
                // Code 30 shows a titled dialog that back cannot close, so the user must press OK.
                new AlertDialog.Builder(this)
                        .setMessage(defaultText)
                        .setCancelable(false)
                        .setTitle(getString(R.string.page_payment__error_during_transaction))
                        .setPositiveButton(R.string.common_functions__ok, (dialog, which) -> {
                            if (!isFinishing()) finish();
                        })
                        .show();
                break;
            case 62100:
            case 65001:
                // These two codes show the server message with no title and no fallback text, and
                // back cannot close the dialog.
                new AlertDialog.Builder(this)
                        .setMessage(defaultText)
                        .setCancelable(false)
                        .setPositiveButton(R.string.common_functions__ok, (dialog, which) -> {
                            if (!isFinishing()) finish();
                        })
                        .show();
                break;
            default:
                defaultText = TextUtils.isEmpty(defaultText) ? getString(R.string.page_payment__sorry_your_payment_request_has_a_problem_options_tip) : defaultText;
                // The default dialog leaves setCancelable untouched, so back can close it without
                // finishing the activity.
                new AlertDialog.Builder(this)
                        .setMessage(defaultText)
                        .setTitle(getString(R.string.page_payment__error_during_transaction))
                        .setPositiveButton(R.string.common_functions__ok, (dialog, which) -> {
                            if (!isFinishing()) finish();
                        })
                        .show();
                break;
        }
    }

    /**
     * Serves as the Kotlin-typed confirm callback for the pending dialog, and its return value is
     * not used for anything here.
     */
    private Unit onConfirm() {
        if (!isFinishing()) {
            finish();
        }
        return null;
    }

    private Unit onDismissConfirm() {
        if (!isFinishing()) {
            finish();
        }
        return null;
    }
}
