/*
 * Lets the user type a gift code and redeem it through the promotion service. Each keystroke
 * clears any shown error, enables the button only for non-empty text, and brings back focus and
 * keyboard. The button and the keyboard's Done action both call redeem. redeem checks the code,
 * ignores repeat submits while a request is pending, and posts the code as JSON. The response's
 * bizCode then picks either an inline error, a dialog, or success. redeemCall is the shared
 * in-flight marker. It is set just before enqueue and cleared at the start of both callbacks,
 * unless the activity is finishing.
 */
package com.elnetia.plugin.elmelio.activities;

import android.content.DialogInterface;
import android.graphics.Color;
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

import app.gift.navigation.Destination;
import app.elmelio.api.ElmeLioApi;
import app.service.ApiServices;
import app.service.ElmeLioApiServices;
import app.api2.PromotionApiService;
import route.RouteFactory;
import app.ui.util.KeyboardUtils;
import app.util.ServiceLocator;
import app.favorites.ToastUtils2;

import com.dorrimex.android.common.data.Gift;
import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.widget.ClearEditText;
import com.elnetia.plugin.elmelio.widget.RedeemProgressButton;

import java.net.ConnectException;
import java.net.UnknownHostException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own listener for clicks, text changes and IME actions, so the views wired in
 * onCreate call back into the methods below.
 */
public class RedeemActivity extends BaseActivity2 implements View.OnClickListener, TextWatcher, TextView.OnEditorActionListener {

    private ClearEditText codeInput;
    private RedeemProgressButton redeemButton;

    private TextView errorView;
    /**
     * Non-null only while a redeem request is pending; redeem returns early when it is set, which
     * drops double taps and repeated Done presses.
     */
    private Call<BaseResponse<Gift>> redeemCall;

    /**
     * Its only use is the null check in redeem just before the request is built; the request
     * itself goes through promotionApiService.
     */
    private ElmeLioApi elmeLioApi;
    private PromotionApiService promotionApiService;

    /**
     * Both services are fetched from singletons in the constructor, so they are ready before
     * onCreate runs.
     */
    public RedeemActivity() {
        elmeLioApi = ElmeLioApiServices.INSTANCE.getInstance();
        promotionApiService = ApiServices.INSTANCE.getPromotionApiService();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear icon and error are reset only while the error view is visible, so ordinary
        // typing without an error leaves them untouched.
        if (errorView.isShown()) {
            codeInput.setClearIconVisible(s.length() > 0);
            codeInput.setError(null);
        }

        // While a request is loading, the button state is left alone; otherwise it follows the
        // text, e.g. deleting the last character disables it.
        if (!redeemButton.isLoading()) {
            redeemButton.setEnabled(!TextUtils.isEmpty(s));
        }

        // Runs on every change, including the setText("") after a success, so focus and keyboard
        // are requested again each time.
        setInputFocus(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.spr_redeem_code);

        findViewById(R.id.back).setOnClickListener(this);

        codeInput = (ClearEditText) findViewById(R.id.input);
        // errorView is assigned inline here, before the text listener is added, because
        // onTextChanged and redeem both read it.
        codeInput.setErrorView(errorView = (TextView) findViewById(R.id.error));
        codeInput.addTextChangedListener(this);
        codeInput.setOnEditorActionListener(this);

        /* click on input area to get focus and show keyboard */
        codeInput.setOnClickListener(this);

        redeemButton = (RedeemProgressButton) findViewById(R.id.redeem);
        redeemButton.setRedeemBackgroundResource(R.drawable.spr_redeem_bg_gray);
        redeemButton.setRedeemPressedBackgroundResource(R.drawable.spr_redeem_green_btn_bg);
        redeemButton.setText(R.string.gift__redeem);
        // Starts disabled because the field starts empty; onTextChanged enables it once text
        // appears.
        redeemButton.setEnabled(false);
        redeemButton.setProgressBarColor(Color.WHITE);
        redeemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at tap time; the Done key in onEditorAction passes the same text
                // into redeem.
                redeem(codeInput.getText().toString());
            }
        });

        findViewById(com.appsflyer.R.id.home).setOnClickListener(v -> onHomeClick(v));
    }

    private static void onHomeClick(View v) {
        ServiceLocator.getRouter().navigate(RouteFactory.create(Destination.HOME));
    }

    /**
     * Takes control of the input focus.
     *
     * @param focus set focus, cursor and keyboard, or clear cursor and hide keyboard
     */
    private void setInputFocus(boolean focus) {
        if (focus) {
            codeInput.requestFocus();
            codeInput.setCursorVisible(true);
            KeyboardUtils.showKeyboard(codeInput);
        } else {
            codeInput.setCursorVisible(false);
            KeyboardUtils.hideKeyboard(codeInput);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen pauses, so it is not left open over whatever
        // comes next.
        KeyboardUtils.hideKeyboard(codeInput);
    }

    /**
     * Always hides cursor and keyboard first, even when the code turns out to be empty.
     */
    public void redeem(String code) {
        setInputFocus(false);
        if (TextUtils.isEmpty(code)) {
            // An empty code shows the required-field error and makes the error view visible, and
            // no request is sent.
            codeInput.setError(getString(R.string.gift__gift_code_is_required));
            errorView.setVisibility(View.VISIBLE);
            return;
        }

        // A second submit while redeemCall is still set is dropped, not queued.
        if (redeemCall != null) return; // already running a request

        redeemButton.setLoading(true);

        // The body is a JSON string, e.g. code ABC1 becomes {"redeemCode":"ABC1"}; put with a
        // non-null key and a String value does not throw, so the catch only meets the checked
        // signature.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("redeemCode", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (elmeLioApi == null) return;

        redeemCall = promotionApiService.redeemGift(jsonObject.toString());
        redeemCall.enqueue(new Callback<BaseResponse<Gift>>() {
            @Override
            public void onFailure(Call<BaseResponse<Gift>> call, Throwable t) {
                // Once finishing, the callback touches no views, and redeemCall is left as it is.
                if (isFinishing()) return;

                redeemCall = null;
                redeemButton.setLoading(false);

                // Connection and DNS failures show a short toast; any other throwable shows the
                // generic retry error inline.
                if (t instanceof ConnectException
                        || t instanceof UnknownHostException) {
                    ToastUtils2.show(R.string.page_transaction__session_timeout, Toast.LENGTH_SHORT);
                } else {
                    codeInput.setError(getString(R.string.page_payment__code_redeemed_failed_please_try_again));
                }
            }

            @Override
            public void onResponse(Call<BaseResponse<Gift>> call, Response<BaseResponse<Gift>> response) {
                if (isFinishing()) return;

                redeemCall = null;
                redeemButton.setLoading(false);

                // A missing response, a non-2xx status or an empty body all fall back to the
                // generic retry error.
                if (response == null || !response.isSuccessful() || response.body() == null) {
                    codeInput.setError(getString(R.string.page_payment__code_redeemed_failed_please_try_again));
                    return;
                }

                BaseResponse<Gift> rsp = response.body();
                // Most codes prefer the server's message and fall back to a local string:
                // 19000/19001 use the not-found text, 73100 the already-redeemed text, 73101/11000
                // the retry text; 73300 shows a dialog; anything else uses the retry text.
                switch (rsp.bizCode) {
                    case 10000:
                        // A 10000 counts as success only with non-null data; it then clears the
                        // field and error, hides the keyboard, and sets RESULT_OK for the activity
                        // that started this one.
                        if (rsp.data != null) {
                            ToastUtils2.show(R.string.gift__gift_code_was_applied_successfully,
                                    Toast.LENGTH_LONG);
                            codeInput.setError(null);
                            codeInput.setText("");
                            setInputFocus(false);
                            setResult(RESULT_OK);
                        }
                        break;
                    case 19001:
                    case 19000:
                        if (!TextUtils.isEmpty(rsp.message)) {
                            codeInput.setError(rsp.message);
                        } else {
                            codeInput.setError(getString(R.string.gift__invalid_gift_gift_code_cannot_be_found));
                        }
                        break;
                    case 73100:
                        if (!TextUtils.isEmpty(rsp.message)) {
                            codeInput.setError(rsp.message);
                        } else {
                            codeInput.setError(getString(R.string.gift__this_code_has_already_been_redeemed));
                        }
                        break;
                    case 73101:
                    case 11000:
                        if (!TextUtils.isEmpty(rsp.message)) {
                            codeInput.setError(rsp.message);
                        } else {
                            codeInput.setError(getString(R.string.page_payment__code_redeemed_failed_please_try_again));
                        }
                        break;
                    case 73300:
                        // The dialog is not cancelable, so only OK closes it; OK also clears the
                        // field and the error and hides the keyboard.
                        new AlertDialog.Builder(RedeemActivity.this)
                                .setMessage(getString(R.string.gift__you_have_attempted_too_many_times_please_try_later))
                                .setCancelable(false)
                                .setPositiveButton(R.string.common_functions__ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        codeInput.setError(null);
                                        codeInput.setText("");
                                        setInputFocus(false);
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                        break;
                    default:
                        codeInput.setError(getString(R.string.page_payment__code_redeemed_failed_please_try_again));
                        break;
                }
            }
        });
    }

    /**
     * Tapping the field brings back the cursor and keyboard that redeem hid; the back view goes
     * through onBackPressed.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.input) {
            setInputFocus(true);
        } else if (id == R.id.back) {
            onBackPressed();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done submits the current text, and returning true consumes it; any other action returns
        // false so default handling goes on.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            redeem(v.getText().toString());
            return true;
        }

        return false;
    }
}
