/*
 * Shows the outcome of an OTP check, keeps checking until a final answer arrives, and returns that
 * answer to the calling screen as an activity result. The static status code drives it all:
 * onCreate loads it from intent extras, and socket pushes, the "action_check_otp_status" local
 * broadcast, both countdown timers and server replies change it, while updateUi, onClick,
 * onBackPressed and onResume branch on it. Version 2 otpData is checked through
 * LegacyOtpViewModel, whose LiveData answers reach onCheckOtpResult; other data goes through the
 * direct getOtpStatus call. While the screen is stopped, the state is handed to a bound
 * OtpPollingService, and onStart releases that binding.
 */
package com.elnetia.android.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import logging.Logger;

import app.notification.StaticNotifier;

import app.service.ApiServices;

import app.jalvedor.ActivityTracker;

import app.util.ActivityNavigator;
import app.util.JsonUtils;
import app.util.SharedPrefs;
import app.favorites.ToastUtils2;

import com.google.gson.JsonObject;
import com.dorrimex.android.common_ui.widgets.CommonButton;
import com.elnetia.android.account.AccRegistrationHelper;
import com.elnetia.android.account.AccountActivationState;
import com.elnetia.android.account.OtpPollingService;
import com.elnetia.android.account.otp.viewmodel.LegacyOtpViewModel;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.gp.R;
import com.elnetia.android.otp.OtpUnify;
import com.elnetia.ntespm.socket.MultiTopic;
import com.elnetia.ntespm.socket.SocketPushManager;
import com.elnetia.ntespm.socket.Subscriber;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import timer.CountDownTimer2;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class OtpVerifyResultActivity extends OtpVerifyResultTalroTo
        implements View.OnClickListener, Subscriber,
        DialogInterface.OnClickListener, AccountActivationState {

    // 1: verified, 2: failed, 3: can check, 4: checking / no result yet, 5: close, 6: activated
    private static int status;
    /**
     * Every field from here to newIntentReceived is static, so its value outlives this activity
     * instance and is shared by all instances. onCreate overwrites them only when the launching
     * intent carries extras; without extras, the previous screen's values stay.
     */
    private static String accountId;
    private static String token;
    private static String otpCode;
    private static String bizType;
    private static String mobile;
    private static String targetMobile;
    /**
     * When true, onCreate opens the SMS app straight away (for version 2 data, after 100 ms on
     * Android 13 and later).
     */
    private static boolean isClickSend;
    /**
     * Set by onNewIntent and consumed once by the next onResume, which clears it at the end.
     */
    private static boolean newIntentReceived;

    private ImageView imageView;
    private TextView titleView;
    private TextView tintView;
    private CommonButton actionButton;

    /**
     * 11 second countdown started by every check. While it runs the action button stays disabled,
     * and when it ends the screen drops back to status 3 unless a final result (1 or 2) has come
     * in.
     */
    private CountDownTimer2 resendTimer;
    /**
     * 55 second timer started on each resume without a final result and cancelled on pause. Only
     * its finish matters.
     */
    private CountDownTimer2 statusTimer;
    private ConstraintLayout container;
    /**
     * Set by onPause and by several onCreate branches. The next onResume then makes the container
     * visible and, on status 3, starts a check at once.
     */
    private boolean showContainerOnResume = false;

    /**
     * Filled asynchronously by requestPinToken. returnPinToken falls back to the preference value
     * while this is still null or empty.
     */
    private String pinToken;
    /**
     * Filled by requestRegistration or the completeResult observer and passed back in the result
     * intent. It stays as it was if neither has answered.
     */
    private AccRegistrationHelper.RegistrationData registrationData;

    /**
     * Tracks whether the polling service binding is live, so the unbind sites in onStart,
     * onDestroy and unbindPollingService do not unbind twice.
     */
    private boolean serviceBound = false;
    private String verifyCodeSource;
    private OtpUnify.Data otpData;
    private LegacyOtpViewModel viewModel;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            OtpPollingService.LocalBinder binder = (OtpPollingService.LocalBinder) service;
            OtpPollingService pollingService = binder.getService();
            serviceBound = true;

            // startPolling is called only while no final result is held; with status 1 or 2 the
            // bound service is left as it is.
            if (!isStatusChecking()) {
                pollingService.startPolling();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            serviceBound = false;
        }
    };

    private void initViews() {
        imageView = findViewById(R.id.otp_image);
        titleView = findViewById(R.id.otp_title);
        tintView = findViewById(R.id.otp_tint);
        actionButton = findViewById(R.id.otp_button);
        container = (ConstraintLayout) findViewById(R.id.otp_container);
        actionButton.setOnClickListener(this);

        resendTimer = new CountDownTimer2(11000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division of the remaining milliseconds, so 4300 ms shows as 4 and 999 ms
                // as 0.
                tintView.setText(String.format(
                        getString(R.string.common_otp_verify__you_can_check_again_in_vnum_s),
                        String.valueOf((millisUntilFinished / 1000))));
            }

            @Override
            public void onFinish() {
                actionButton.setEnabled(true);
                // Status moves to 3 ("can check") only without a final result, so a verified or
                // failed screen is not undone.
                if (!isStatusChecking())
                    status = 3;
            }
        };

        statusTimer = new CountDownTimer2(1000 * 55, 5000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Only a screen still waiting for the user (status 3) triggers an automatic check.
                // showToast true means an 11810 reply to this check leaves it pending instead of
                // marking failure.
                if (status == 3) {
                    startVerification(true);
                }
            }
        };
        updateUi();

        findViewById(R.id.otp_verify_result_container).setOnClickListener(this);
    }

    /**
     * Despite the name, this is true only for the two final results: 1 (verified) and 2 (failed).
     * Callers use it to keep those from being overwritten.
     */
    private boolean isStatusChecking() {
        return status == 1 || status == 2;
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Offline when there is no active network or it is not connected. onReceive drops socket
        // messages in that case.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();

        return isConnected;
    }

    /**
     * Handles the LiveData replies of the version 2 path. A missing or unsuccessful response, or
     * any bizCode other than 10000 and 18003, counts as failure. 18003 leaves status 4 without
     * redrawing, so the resend timer's finish later moves it to 3 and allows another check. 10000
     * sets 4 only briefly before onCheckSucceeded sets 1.
     */
    private void onCheckOtpResult(Response<? extends BaseResponse> result) {
        boolean success = result != null && result.isSuccessful();
        BaseResponse response = success ? result.body() : null;
        // Runs before the success test, so null and failed responses are logged too. otpData must
        // be non-null here, which onCreate ensures.
        Logger.tag("SB_OTP").log("%s check OTP %s result: %s", this.getClass().getSimpleName(),otpData.getChannel(), result);
        if (success && response != null) {
            switch (response.bizCode) {
                case 10000:
                    status = 4;
                    onCheckSucceeded();
                    break;
                case 18003:
                    status = 4;
                    break;
                default:
                    onCheckFailed();
            }
        } else {
            onCheckFailed();
        }
    }

    private void finishWithResult() {
        if (otpData.isVersion2()) {
            Intent intent = new Intent();

            // For "reset_password" the caller gets only the numeric status, not the OtpUnify data
            // or registration data.
            if (otpData.getType().equals("reset_password")) {
                intent.putExtra("websocket_status", status);
            } else {
                intent.putExtra("data", otpData);
                intent.putExtra("registration_data", registrationData);
            }

            setResult(Activity.RESULT_OK, intent);
        } else {
            // This branch sets bare result code 4002 with no intent, so neither status nor
            // registration data reaches the caller.
            if (TextUtils.equals(bizType, "DELETE_WITHDRAW_PIN")
                    || otpData.getVersion() > 0) {
                setResult(4002);
            } else {
                Intent intent = new Intent();
                intent.putExtra("websocket_status", status);
                intent.putExtra("registration_data", registrationData);
                setResult(Activity.RESULT_OK, intent);
            }

        }
        finish();
    }

    private void returnPinToken() {
        // Unlike finishWithResult, version 2 data always returns the OtpUnify data and
        // registrationData here, even for "reset_password".
        if (otpData.isVersion2()) {
            Intent intent = new Intent();
            intent.putExtra("data", otpData);
            intent.putExtra("registration_data", registrationData);
            setResult(Activity.RESULT_OK, intent);
            finish();
            return;
        }

        Intent intent = new Intent();

        // In the legacy path withdraw-pin deletion returns the pin token, and other biz types
        // finish with the status result. If requestPinToken has not stored a token yet, the value saved in
        // preferences is sent under the key "token" instead of "pinToken".
        if (TextUtils.equals(bizType, "DELETE_WITHDRAW_PIN")) {
            if (!TextUtils.isEmpty(pinToken)) {
                intent.putExtra("pinToken", pinToken);
            } else {
                intent.putExtra("token", SharedPrefs.getString(this, "accountHelper", "pinToken", ""));
            }
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            finishWithResult();
        }
    }

    /**
     * Failure marks otpData unconfirmed with error code 502. The same otpData object goes back to
     * the caller in the "data" extra, so those fields reach it. Cancelling the resend timer stops
     * its ticks from overwriting the failure text in tintView.
     */
    private void onCheckFailed() {
        resendTimer.cancel();
        otpData.setOtpConfirmed(false);
        otpData.setErrorHandler(502);
        actionButton.setEnabled(true);
        status = 2;
        updateUi();
    }

    /**
     * Cancelling the resend timer first stops its ticks from overwriting the verified text in
     * tintView.
     */
    private void onCheckSucceeded() {
        resendTimer.cancel();
        otpData.setOtpConfirmed(true);
        status = 1;
        updateUi();
    }

    /**
     * Any local broadcast with action "action_check_otp_status" starts a check with showToast
     * false, so an 11810 reply marks failure. It is registered in onResume and unregistered in
     * onPause, so it only acts while the screen is in the foreground.
     */
    private final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            startVerification(false);
        }
    };

    private void registerStatusReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_check_otp_status");
        LocalBroadcastManager.getInstance(this).registerReceiver(statusReceiver, filter);
    }

    private void openNextPage() {
        // targetMobile and otpCode both come from the launching extras.
        ActivityNavigator.openSmsApp(this, targetMobile, otpCode);
    }

    private void startResendCountdown() {
        // The button stays disabled until resendTimer finishes or a result re-enables it, so a
        // check cannot be restarted in between.
        actionButton.setEnabled(false);
        resendTimer.start();
    }

    private void unbindPollingService() {
        // Unbinds only when ActivityTracker reports active and a binding exists. Otherwise the
        // binding is left for onStart or onDestroy to release.
        if (ActivityTracker.getInstance().isActive()
                && serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    private void subscribeTopics() {
        // With an empty account id nothing is subscribed. onDestroy builds the same two topics to
        // unsubscribe them.
        if (!TextUtils.isEmpty(accountId)) {
            MultiTopic personalTopic = new MultiTopic("personal_topic", accountId);
            MultiTopic chatTopic = new MultiTopic("chat", accountId);
            SocketPushManager.getInstance().subscribeTopic(personalTopic, this);
            SocketPushManager.getInstance().subscribeTopic(chatTopic, this);
        }
    }

    private void unregisterStatusReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver);
    }

    private void updateUi() {
        // Statuses 5 and unknown values change nothing on screen. Statuses 1, 2 and 6 cancel the
        // resend timer so its ticks do not overwrite the tint text.
        switch (status) {
            case 1:
                resendTimer.cancel();
                actionButton.setEnabled(true);
                imageView.setImageResource(R.drawable.otp_verified);
                titleView.setText(getString(R.string.common_otp_verify__otp_verified));
                // Version 2 tint depends on the otpData type, and a type not listed keeps whatever
                // tint was showing. Legacy data changes the tint only for DELETE_WITHDRAW_PIN.
                if(otpData.isVersion2()) {
                    switch (otpData.getType()) {
                        case "pre_withdraw":
                            tintView.setText(getString(R.string.common_otp_verify__continue_to_withdraw));
                            break;
                        case "reset_sporty_pin":
                            tintView.setText(getString(R.string.common_otp_verify__continue_sporty_pin_reset));
                            break;
                        case "register":
                            tintView.setText(getString(R.string.common_otp_verify__continue_account_creation));
                            break;
                        case "reset_password":
                            tintView.setText(getString(R.string.common_otp_verify__continue_password_reset));
                            break;
                        case "account_deactivate":
                            tintView.setText(getString(R.string.common_info_setting__account_deactivation_reverse_sms));
                            break;
                        case "account_reactivate":
                            tintView.setText(getString(R.string.common_info_setting__account_reactivation_reverse_sms));
                            break;
                    }
                } else {
                    if (TextUtils.equals(bizType, "DELETE_WITHDRAW_PIN")) {
                        tintView.setText(getString(R.string.common_otp_verify__continue_sporty_pin_reset));
                    }
                }
                actionButton.setText(getString(R.string.common_functions__ok));
                break;
            case 2:
                resendTimer.cancel();
                actionButton.setEnabled(true);
                imageView.setImageResource(R.drawable.otp_verified_fail);
                titleView.setText(getString(R.string.common_otp_verify__otp_verification_failed));
                tintView.setText(getString(R.string.common_otp_verify__please_contact_customer_service_or_try_again_later));
                actionButton.setText(getString(R.string.common_functions__ok));
                break;
            case 3:
                imageView.setImageResource(R.drawable.otp_check_status);
                titleView.setText(getString(R.string.common_otp_verify__check_status));
                tintView.setText(getString(R.string.common_otp_verify__check_status_tint));
                actionButton.setText(getString(R.string.common_functions__check));
                break;
            case 4:
                imageView.setImageResource(R.drawable.otp_check_status);
                titleView.setText(getString(R.string.common_otp_verify__no_result_yet));
                // The raw template is set with its placeholder unfilled. While a check runs, the
                // resend timer ticks replace it with the formatted seconds.
                tintView.setText(getString(R.string.common_otp_verify__you_can_check_again_in_vnum_s));
                actionButton.setText(getString(R.string.common_otp_verify__check_again));
                break;
            case 6:
                resendTimer.cancel();
                // With the button gone, only the outer area still reacts to taps. onCreate
                // finishes a status 6 screen after two seconds.
                actionButton.setVisibility(View.GONE);
                imageView.setImageResource(R.drawable.otp_verified);
                titleView.setText(getString(R.string.register_login_int__email_verified));
                tintView.setText(getString(R.string.page_payment__welcom_to_the_sporty_family));
                break;
        }
    }

    /**
     * Exchanges otpCode for a withdraw-pin token. Only bizCode 10000 stores pinToken. Other codes
     * pass the server message to ToastUtils2.showOrDefaultError, an unsuccessful HTTP reply passes
     * an empty message, and a network failure is ignored, leaving pinToken as it was.
     */
    private void requestPinToken() {
        String json = viewModel.buildVerifyRequest(
                "DELETE_WITHDRAW_PIN",
                otpCode,
                verifyCodeSource,
                null
        );
        ApiServices.INSTANCE
                .getPatronApiService()
                .validateWithdrawPinOtp(json)
                .enqueue(new retrofit2.Callback<BaseResponse<JsonObject>>() {
                    @Override
                    public void onResponse(
                            Call<BaseResponse<JsonObject>> call,
                            Response<BaseResponse<JsonObject>> response
                    ) {
                        BaseResponse<JsonObject> body = response.body();

                        if (response.isSuccessful() && body != null) {
                            if (body.bizCode == 10000) {
                                pinToken = JsonUtils.getString(body.data, "pinToken");
                            } else {
                                ToastUtils2.showOrDefaultError(body.message);
                            }
                        } else {
                            ToastUtils2.showOrDefaultError("");
                        }
                    }

                    @Override
                    public void onFailure(
                            Call<BaseResponse<JsonObject>> call,
                            Throwable t
                    ) {
                        // do nothing
                    }
                });
    }

    /**
     * On bizCode 10000 the reply is parsed into registrationData for the result intent.
     * Unsuccessful HTTP replies and network failures are ignored silently.
     */
    private void requestRegistration() {
        ApiServices.INSTANCE
                .getPatronApiService()
                .completeAccountByOtp(accountId, token, otpCode)
                .enqueue(new retrofit2.Callback<BaseResponse<JsonObject>>() {
                    @Override
                    public void onResponse(
                            Call<BaseResponse<JsonObject>> call,
                            Response<BaseResponse<JsonObject>> response
                    ) {
                        BaseResponse<JsonObject> body = response.body();

                        if (response.isSuccessful() && body != null) {
                            if (body.bizCode == 10000) {
                                registrationData
                                        = AccRegistrationHelper.parseRegistrationFromJson(body.data);
                            } else {
                                ToastUtils2.showOrDefaultError(body.message);
                            }
                        }
                    }

                    @Override
                    public void onFailure(
                            Call<BaseResponse<JsonObject>> call,
                            Throwable t
                    ) {
                        // do nothing
                    }
                });
    }

    /**
     * The observers are tied to this activity's lifecycle, so LiveData delivers replies only while
     * the screen is started. A value posted while it is stopped is delivered when it starts again.
     */
    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(LegacyOtpViewModel.class);
        viewModel.unifyVerifyResult.observe(this, this::onCheckOtpResult);
        // A "register" check completes the registration (pollVerifyResult); its answer carries the new account.
        viewModel.completeResult.observe(this, result -> {
            if (result != null && result.body() != null) registrationData = AccRegistrationHelper.parseRegistrationFromOtpResult(result.body().data);
            onCheckOtpResult(result);
        });
    }

    /**
     * Legacy check. An unsuccessful or empty reply and a network failure leave status at 4, so the
     * resend timer later moves it back to 3. Within bizCode 10000, the "status" field decides: 1
     * verified, 2 or 4 failed, 3 still pending; other values do nothing.
     */
    private void pollOtpStatus(boolean showToast) {
        ApiServices.INSTANCE
                .getPatronApiService()
                .getOtpStatus(token, otpCode, bizType, mobile)
                .enqueue(new retrofit2.Callback<BaseResponse<JsonObject>>() {

                    @Override
                    public void onResponse(
                            Call<BaseResponse<JsonObject>> call,
                            Response<BaseResponse<JsonObject>> response
                    ) {
                        BaseResponse<JsonObject> body = response.body();
                        if (!response.isSuccessful() || body == null) {
                            return;
                        }

                        switch (body.bizCode) {
                            case 10000:
                                int otpStatus = JsonUtils.getInt(body.data, "status");
                                switch (otpStatus) {
                                    case 1:
                                        resendTimer.cancel();
                                        status = 1;
                                        actionButton.setEnabled(true);
                                        updateUi();

                                        // Registration and withdraw-pin flows need a follow-up
                                        // request. Its reply fills registrationData or pinToken,
                                        // which the OK button and the back key then return.
                                        if (TextUtils.equals(bizType, "REGISTER")) {
                                            requestRegistration();
                                        } else if (TextUtils.equals(bizType, "DELETE_WITHDRAW_PIN")) {
                                            requestPinToken();
                                        }
                                        break;

                                    case 2:
                                    case 4:
                                        resendTimer.cancel();
                                        status = 2;
                                        actionButton.setEnabled(true);
                                        updateUi();
                                        break;

                                    case 3:
                                        // Pending. Status becomes 4 without a redraw, so the "no
                                        // result yet" screen from startVerification stays.
                                        status = 4;
                                        break;
                                }
                                break;

                            case 11810:
                                // 11810 fails only checks started with showToast false (button,
                                // broadcast, socket push). Timer and resume checks pass true, so
                                // this code leaves them pending.
                                if (!showToast) {
                                    resendTimer.cancel();
                                    status = 2;
                                    actionButton.setEnabled(true);
                                    updateUi();
                                }
                                break;

                            default:
                                ToastUtils2.showOrDefaultError(body.message);
                        }
                    }

                    @Override
                    public void onFailure(
                            Call<BaseResponse<JsonObject>> call,
                            Throwable t
                    ) {
                        // do nothing
                    }
                });
    }

    private void pollOtpResultPhase2() {
        // The reply arrives later through the unifyVerifyResult or completeResult observer set in
        // initViewModel.
        viewModel.pollVerifyResult(otpData);
        Logger.tag("OTP").log("Otp Verify Result pollingOptVerifyResultPhase2: %s",otpData);
    }

    /**
     * Every check first shows status 4 and runs the resend countdown, then polls according to the
     * otpData version. showToast only matters on the legacy path.
     */
    private void startVerification(boolean showToast) {
        status = 4;
        updateUi();
        startResendCountdown();
        if (otpData.isVersion2()){
            pollOtpResultPhase2();
        } else {
            pollOtpStatus(showToast);
        }
    }

    @Override
    public void onBackPressed() {
        // Version 2 data always cancels. For legacy data, statuses 1 and 2 deliver the result as
        // the OK button would, 3 leaves normally, and any other status (4 while checking, 6)
        // ignores the back key.
        if (otpData.isVersion2()){
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else {
            switch (status) {
                case 1:
                    returnPinToken();
                    break;
                case 2:
                    finishWithResult();
                    break;
                case 3:
                    super.onBackPressed();
                    break;
            }
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras, the static fields keep their previous values, while verifyCodeSource and
        // otpData, being instance fields, stay null.
        if (getIntent().getExtras() != null) {
            status = getIntent().getExtras().getInt("status");
            accountId = getIntent().getExtras().getString("accountId");
            token = getIntent().getExtras().getString("token");
            otpCode = getIntent().getExtras().getString("otpCode");
            bizType = getIntent().getExtras().getString("bizType");
            mobile = getIntent().getExtras().getString("mobile");
            targetMobile = getIntent().getExtras().getString("target_mobile");
            isClickSend = getIntent().getExtras().getBoolean("is_click_send");
            verifyCodeSource = getIntent().getExtras().getString("verifyCodeSource");
            otpData = getIntent().getExtras().getParcelable("otp_data");
        }
        if (otpData == null){
            // Created with argument 0, so the rest of the class can call otpData without null
            // checks.
            otpData = OtpUnify.Data.Companion.create(0);
        }
        // onResume reloads this value whenever no final result is held, and this class writes the
        // key nowhere else. Example: a screen opened with status 3 goes to 4 during a check. After
        // pause and resume it is back to 3, and with showContainerOnResume set by onPause, a new
        // check starts.
        SharedPrefs.putInt(this, "accountHelper", "status", status);

        setContentView(R.layout.activity_opt_verify_result);
        initViews();
        subscribeTopics();
        initViewModel();

        if (otpData.isVersion2()){
            if (isClickSend){
                Handler handler = new Handler();
                // On Android 13 and later, the SMS app opens after a 100 ms post on the main
                // thread's looper. Earlier versions open it at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    handler.postDelayed(()->openNextPage(), 100);
                }else {
                    openNextPage();
                }
            }else {
                showContainerOnResume = true;
            }
        } else if (status == 1 && TextUtils.equals(bizType, "REGISTER")) {
            showContainerOnResume = true;
            requestRegistration();
        } else if (status == 1 && TextUtils.equals(bizType, "DELETE_WITHDRAW_PIN")) {
            requestPinToken();
        } else if (status == 2) {
            showContainerOnResume = true;
        } else if (status == 6) {
            showContainerOnResume = true;
            updateUi();
            new CountDownTimer(2000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    finish();
                }
            }.start();
        } else if (isClickSend) {
            openNextPage();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the service binding, the service itself and the two socket topics, built the
        // same way as in subscribeTopics.
        super.onDestroy();
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        stopService(new Intent(getApplicationContext(), OtpPollingService.class));

        if (!TextUtils.isEmpty(accountId)) {
            MultiTopic personalTopic = new MultiTopic("personal_topic", accountId);
            MultiTopic chatTopic = new MultiTopic("chat", accountId);
            SocketPushManager.getInstance().unsubscribeTopic(personalTopic, this);
            SocketPushManager.getInstance().unsubscribeTopic(chatTopic, this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the flag is set; the intent itself is not read.
        newIntentReceived = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with registerStatusReceiver in onResume. Stopping statusTimer keeps automatic
        // checks from running while paused.
        unregisterStatusReceiver();
        statusTimer.cancel();
        showContainerOnResume = true;
    }

    @Override
    public void onReceive(String msg) {
        try {
            if (!isNetworkConnected()) {
                return;
            }
            JSONObject jsonObject = new JSONObject(msg);

            int type = Integer.parseInt(jsonObject.getString("type").split("\\^")[1]);
            // Code 1 is a confirmed OTP: the polling service is unbound and the biz-specific
            // follow-up runs. PASSWORD_RESET instead starts a new check, which puts status back to
            // 4 until that reply arrives.
            if (type == 1) {
                status = 1;
                if (TextUtils.equals(bizType, "REGISTER")) {
                    unbindPollingService();
                    requestRegistration();
                } else if (TextUtils.equals(bizType, "PASSWORD_RESET")) {
                    unbindPollingService();
                    startVerification(false);
                } else if (TextUtils.equals(bizType, "DELETE_WITHDRAW_PIN")) {
                    unbindPollingService();
                    requestPinToken();
                }
            } else if (type == 2) {
                unbindPollingService();
                status = 2;
            } else {
                // Any code other than 1 and 2 moves to status 3, so the user can check again.
                status = 3;
            }
            updateUi();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerStatusReceiver();
        // -1 means nothing is stored. A stored status replaces the current one unless a final
        // result (1 or 2) is held.
        int savedStatus = SharedPrefs.getInt("accountHelper", "status", -1);
        if (savedStatus != -1
                && !isStatusChecking()) {
            status = savedStatus;
        }

        StaticNotifier.cancelAll(this);

        if (newIntentReceived) {
            // A new intent restarts the check for version 2 data. For legacy data it ends the
            // screen with a known final result, the same way the OK button does.
            if (otpData.isVersion2()) {
                startVerification(true);
            } else {
                switch (status) {
                    case 1:
                        returnPinToken();
                        break;
                    case 2:
                        finishWithResult();
                        break;
                }
            }
        }

        if (isStatusChecking()) {
            // A final result is shown again; no new check is started.
            updateUi();
        } else if (status == 5) {
            finish();
        }

        if (showContainerOnResume) {
            container.setVisibility(View.VISIBLE);

            if (status == 3) {
                startVerification(true);
            }
        }

        if (!isStatusChecking()) {
            // Any non-final status arms the 55 second timer again; onPause cancels it.
            statusTimer.start();
        }

        // Cleared only at the end, so every branch above sees the flag set by onNewIntent.
        newIntentReceived = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Release the binding made in onStop
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Hand the current OTP state over to the polling service
        Intent service = new Intent(getApplicationContext(), OtpPollingService.class);
        service.putExtra("otpCode", otpCode);
        service.putExtra("token", token);
        service.putExtra("bizType", bizType);
        service.putExtra("accountId", accountId);
        service.putExtra("status", status);
        service.putExtra("mobile", mobile);
        service.putExtra("otp_data", otpData);

        // bindService's return value is stored immediately. onServiceConnected sets it again when
        // the connection arrives and decides whether to start polling, based on the status passed
        // in the extras.
        serviceBound = bindService(service, serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.otp_button) {
            // Status 3 starts a check with showToast false, 2 returns the failure, and 1 returns
            // the success along with any pin token. Other statuses do nothing.
            switch (status) {
                case 3:
                    startVerification(false);
                    break;

                case 2:
                    finishWithResult();
                    break;

                case 1:
                    returnPinToken();
                    break;
            }
        } else if (view.getId() == R.id.otp_verify_result_container) {
            // The outer area ends the screen in any status, first setting error code 504 on
            // otpData. For version 2 data other than "reset_password", finishWithResult passes
            // that object back in the "data" extra.
            otpData.setErrorHandler(504);
            finishWithResult();
        }
    }
}
