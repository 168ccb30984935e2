/*
 * Reuses the BVN form of its base activity but posts directly to submitTrade instead of going
 * through a view model. start passes the trade id and list type as extras. onSubmitClicked builds
 * a JSON body from them plus the BVN and the ISO-formatted birthday, and keeps the Retrofit call
 * in pendingCall so a new submit or onDestroy can cancel it. A completed status opens the
 * withdrawal success page with the gift, sets RESULT_OK and closes; any other outcome shows a
 * toast and keeps the form.
 */
package com.elnetia.android.bvn;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.favorites.ToastUtils2;
import app.service.ApiServices;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.CydaNexResponse;
import com.elnetia.android.gp.R;
import com.elnetia.android.paystack.WithdrawSuccessPageActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * BVN check a withdrawal asks for (trade statuses 73 and 75): the BVN and date of birth are
 * submitted on the pending trade, which then completes like any other withdrawal.
 */
public class VerifyBvnWithdrawActivity extends Hilt_VerifyBvnWithdrawActivity {

    private static final String EXTRA_TRADE_ID = "tradeId";
    // 0 for a trade held by the gray list (status 73), 1 for one over the amount limit (status 75).
    private static final String EXTRA_LIST_TYPE = "listType";

    /**
     * Holds the only request in flight; an older call is cancelled before a new one starts.
     */
    private Call<BaseResponse<CydaNexResponse>> pendingCall;

    public static void start(Activity activity, String tradeId, int listType) {
        // A null activity makes start do nothing.
        if (activity == null) return;
        Intent intent = new Intent(activity, VerifyBvnWithdrawActivity.class);
        intent.putExtra(EXTRA_TRADE_ID, tradeId);
        intent.putExtra(EXTRA_LIST_TYPE, listType);
        activity.startActivity(intent);
    }

    @Override
    protected int getTitleRes() {
        return R.string.component_bvn__verify_bvn;
    }

    @Override
    protected int getContentRes() {
        return R.string.component_bvn__please_enter_your_bvn_and_date_of_birthday_to_verify_your_bvn_tip;
    }

    @Override
    protected int getHeaderTitleRes() {
        return R.string.common_functions__withdraw;
    }

    @Override
    protected boolean shouldShowHelp() {
        return false;
    }

    @Override
    protected void loadData() {
        // Hides the base layout's gift icon; nothing else is loaded.
        giftIcon.setVisibility(View.GONE);
    }

    @Override
    protected void onAccountUnavailable() {
        finish();
    }

    @Override
    protected void onBackClicked() {
        finish();
    }

    /**
     * Skip does nothing here, so the user can only submit or go back.
     */
    @Override
    protected void onSkipClicked() {
    }

    @Override
    protected void onSubmitClicked() {
        Date birthday;
        try {
            birthday = displayDateFormat.parse(datePickerLayout.getDate());
        } catch (ParseException e) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("tradeId", getIntent().getStringExtra(EXTRA_TRADE_ID));
            json.put("type", 7);
            // A missing listType extra is sent as 0.
            json.put("listType", getIntent().getIntExtra(EXTRA_LIST_TYPE, 0));
            json.put("bvn", inputInfoLayout.getInputData().toString());
            json.put("birthday", isoDateFormat.format(birthday));
        } catch (JSONException e) {
            return;
        }
        if (pendingCall != null) pendingCall.cancel();
        submitButton.setEnabled(false);
        pendingCall = ApiServices.INSTANCE.getPocketApiService()
                .submitTrade(getIntent().getStringExtra(EXTRA_TRADE_ID), json.toString());
        pendingCall.enqueue(new Callback<BaseResponse<CydaNexResponse>>() {
            @Override
            public void onResponse(Call<BaseResponse<CydaNexResponse>> call, Response<BaseResponse<CydaNexResponse>> response) {
                // Answers for a cancelled call or a finishing screen are dropped, so no toast or
                // new activity appears after the user leaves.
                if (isFinishing() || call.isCanceled()) return;
                updateButtonState();
                BaseResponse<CydaNexResponse> resp = response.body();
                // 20 and 71 are the completed withdrawal statuses, as in VerifyDialogFragment.
                if (response.isSuccessful() && resp != null && resp.bizCode == 10000 && resp.data != null
                        && (resp.data.status == 20 || resp.data.status == 71)) {
                    WithdrawSuccessPageActivity.startWithGift(VerifyBvnWithdrawActivity.this, resp.data, true, null);
                    setResult(RESULT_OK);
                    finish();
                } else if (resp != null && resp.data != null && !TextUtils.isEmpty(resp.data.displayMsg)) {
                    ToastUtils2.showLong(resp.data.displayMsg);
                } else {
                    // Otherwise passes the top-level message, or null when there is no body, to
                    // showOrDefaultError.
                    ToastUtils2.showOrDefaultError(resp != null ? resp.message : null);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<CydaNexResponse>> call, Throwable t) {
                if (isFinishing() || call.isCanceled()) return;
                updateButtonState();
                ToastUtils2.showLong(R.string.common_feedback__please_check_your_internet_connection_and_try_again);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling the call here makes the isCanceled checks in the callback drop any late
        // answer for the destroyed activity.
        if (pendingCall != null) pendingCall.cancel();
        super.onDestroy();
    }
}
