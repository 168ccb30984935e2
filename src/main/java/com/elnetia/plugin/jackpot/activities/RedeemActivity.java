/*
 * Lets the user type a gift code and redeem it through the API service. Typing enables the redeem
 * button and clears a shown error. The button and the keyboard Done action both call redeemCode,
 * which checks the input, posts a JSON body holding the code, and turns the returned business code
 * into an inline error, a dialog or a success toast. redeemCall is non-null only while a request
 * is pending, which blocks duplicate submissions; both callbacks reset it. On success the activity
 * sets RESULT_OK for its caller but stays open.
 */
package com.elnetia.plugin.jackpot.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.activity.SimpleActivity;
import api.AdsApi;
import app.ui.util.KeyboardUtils;
import services.ApiServices;
import app.favorites.ToastUtils2;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.jackpot.data.Gift;
import com.elnetia.plugin.jackpot.widget.RedeemProgressButton;
import com.elnetia.plugin.elmelio.widget.ClearEditText;

import java.net.ConnectException;
import java.net.UnknownHostException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RedeemActivity extends SimpleActivity implements View.OnClickListener, TextWatcher, TextView.OnEditorActionListener {

    private ClearEditText codeInput;
    private TextView errorView;
    private RedeemProgressButton redeemButton;

    private AdsApi service;
    /**
     * Non-null only while a redeem request is in flight.
     */
    private Call<BaseResponse<Gift>> redeemCall;

    public RedeemActivity() {
        service = ApiServices.INSTANCE.getInstance();
    }

    /**
     * Keeps focus, cursor and keyboard in step. Unfocusing hides the cursor and keyboard but does
     * not clear focus.
     */
    private void setInputFocused(boolean focused) {
        if (focused) {
            codeInput.requestFocus();
            codeInput.setCursorVisible(true);
            KeyboardUtils.showKeyboard(codeInput);
        } else {
            codeInput.setCursorVisible(false);
            KeyboardUtils.hideKeyboard(codeInput);
        }
    }

    public void redeemCode(String code) {
        // The keyboard is hidden before validation, so it closes even when the code is empty.
        setInputFocused(false);

        // An empty code shows the required-code error and makes the error view visible, and no
        // request is sent.
        if (TextUtils.isEmpty(code)) {
            codeInput.setError(getString(R.string.gift__gift_code_is_required));
            errorView.setVisibility(View.VISIBLE);
            return;
        }

        // A second submit while one is pending is dropped without any feedback.
        if (redeemCall != null) return;

        redeemButton.setLoading(true);
        // The body is the JSON object {"redeemCode": code}; put with this non-null key and a
        // String value does not throw in practice.
        JSONObject json = new JSONObject();
        try {
            json.put("redeemCode", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (service == null)
            return;
        redeemCall = service.redeem(json.toString());
        redeemCall.enqueue(new Callback<BaseResponse<Gift>>() {
            @Override
            public void onResponse(Call<BaseResponse<Gift>> call, Response<BaseResponse<Gift>> response) {
                if (isFinishing()) return;
                // Cleared before the response is handled, so the user can submit again whatever
                // the outcome.
                redeemCall = null;
                redeemButton.setLoading(false);
                if (response == null || !response.isSuccessful() || response.body() == null) {
                    codeInput.setError(getString(R.string.page_payment__code_redeemed_failed_please_try_again));
                } else {
                    BaseResponse res = response.body();
                    // Code 10000 succeeds only when data is present; with null data nothing is
                    // shown. The listed failure codes prefer the server message and fall back to a
                    // specific string. 73300 opens a dialog that cannot be cancelled, and its OK
                    // button resets the input.
                    switch (res.bizCode) {
                        case 10000:
                            if (res.data != null) {
                                ToastUtils2.show(R.string.gift__gift_code_was_applied_successfully, Toast.LENGTH_LONG);
                                codeInput.setError(null);
                                codeInput.setText("");
                                setInputFocused(false);
                                // Sets the result for the caller without finishing, so the user
                                // can redeem another code.
                                RedeemActivity.this.setResult(Activity.RESULT_OK);
                            }
                            break;
                        case 11000:
                        case 73101:
                            if (!TextUtils.isEmpty(res.message))
                                codeInput.setError(res.message);
                            else
                                codeInput.setError(getString(R.string.page_payment__code_redeemed_failed_please_try_again));
                            break;
                        case 19000:
                        case 19001:
                            if (!TextUtils.isEmpty(res.message))
                                codeInput.setError(res.message);
                            else
                                codeInput.setError(getString(R.string.gift__invalid_gift_gift_code_cannot_be_found));
                            break;
                        case 73100:
                            if (!TextUtils.isEmpty(res.message))
                                codeInput.setError(res.message);
                            else
                                codeInput.setError(getString(R.string.gift__this_code_has_already_been_redeemed));
                            break;
                        case 73300:
                            new AlertDialog.Builder(RedeemActivity.this)
                                    .setMessage(getString(R.string.gift__you_have_attempted_too_many_times_please_try_later))
                                    .setCancelable(false)
                                    .setPositiveButton(R.string.common_functions__ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            codeInput.setError(null);
                                            codeInput.setText("");
                                            setInputFocused(false);
                                            dialog.dismiss();
                                        }
                                    }).show();
                            break;
                        default:
                            codeInput.setError(getString(R.string.page_payment__code_redeemed_failed_please_try_again));
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<Gift>> call, Throwable t) {
                if (isFinishing()) return;
                redeemCall = null;
                redeemButton.setLoading(false);
                // Connection and DNS failures show a short session-timeout toast; any other
                // failure shows the generic inline error.
                if (t instanceof ConnectException || t instanceof UnknownHostException) {
                    ToastUtils2.show(R.string.page_transaction__session_timeout
                            , Toast.LENGTH_SHORT);
                } else {
                    codeInput.setError(getString(R.string.page_payment__code_redeemed_failed_please_try_again));
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the field focuses it again and reopens the keyboard, since the cursor is hidden
        // after each submit.
        if (id == R.id.input) {
            setInputFocused(true);
        } else if (id == R.id.back) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jap_redeem_code);
        findViewById(R.id.back).setOnClickListener(this);
        codeInput = (ClearEditText) findViewById(R.id.input);
        errorView = (TextView) findViewById(R.id.error);
        codeInput.setErrorView(errorView);
        codeInput.addTextChangedListener(this);
        codeInput.setOnEditorActionListener(this);
        codeInput.setOnClickListener(this);
        redeemButton = (RedeemProgressButton) findViewById(R.id.redeem);
        redeemButton.setRedeemBackgroundResource(R.drawable.jap_redeem_bg_gray);
        redeemButton.setRedeemPressedBackgroundResource(R.drawable.jap_redeem_green_btn_bg);
        redeemButton.setText(R.string.gift__redeem);
        // Starts disabled; onTextChanged enables it once the field has text.
        redeemButton.setEnabled(false);
        // Opaque white in ARGB.
        redeemButton.setProgressBarColor(0xffffffff);
        redeemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redeemCode(codeInput.getText().toString());
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done submits the same way the button does, and returning true consumes the action.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            redeemCode(v.getText().toString());
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard when the screen loses the foreground.
        KeyboardUtils.hideKeyboard(codeInput);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only when an error is showing: the error is cleared and the clear icon follows whether
        // any text remains.
        if (errorView.isShown()) {
            codeInput.setClearIconVisible(s.length() > 0);
            codeInput.setError(null);
        }
        // The enabled state is left alone while a request is loading, so the user cannot start a
        // second one by editing.
        if (!redeemButton.isLoading()) {
            redeemButton.setEnabled(!TextUtils.isEmpty(s));
        }
        // Every edit restores focus, the cursor and the keyboard.
        setInputFocused(true);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
