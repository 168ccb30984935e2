/*
 * Polls the server every five seconds until an OTP is confirmed or rejected, records the outcome
 * in shared preferences and tells the user. onBind copies the bound intent's extras into static
 * fields; the client then reaches startPolling through LocalBinder. Each tick verifies the code
 * directly for version 2 data, or queries the OTP status otherwise. A final answer sets the static
 * finished flag, which stops the tick from rescheduling. For the "REGISTER" type, a legacy success
 * also fetches the new account's tokens into preferences.
 */
package com.elnetia.android.account;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import app.notification.StaticNotifier;
import app.jalvedor.ActivityTracker;
import app.service.ApiServices;
import app.util.JsonUtils;
import app.util.SharedPrefs;
import app.favorites.ToastUtils2;
import app.util3.PendingIntentFlags;

import com.google.gson.JsonObject;
import com.elnetia.android.activity.OtpVerifyResultActivity;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.CallbackWrapper;
import com.elnetia.android.gp.R;
import com.elnetia.android.otp.OtpUnify;

import io.reactivex.disposables.CompositeDisposable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import logging.Logger;

public class OtpPollingService extends Service {
    /**
     * These static fields are shared by every instance and written only in onBind, so the poll and
     * the callbacks read whatever the latest onBind supplied.
     */
    private static String token;
    private static String otpCode;
    private static String bizType;
    private static String accountId;
    private static String mobile;
    private static OtpUnify.Data otpData;
    /**
     * Static stop flag. The runnable reschedules itself only while this is false; startPolling
     * clears it and a final server answer sets it.
     */
    private static boolean finished = false;

    //When the runnable task is posted to the handler, the handler will execute the task on the scheduled base
    final Handler handler = new Handler();
    /**
     * Checks the flag first, so a tick that runs after a final answer does nothing. A tick with no
     * network skips the request but still reschedules, so polling resumes once the network is
     * back. Requests are not awaited, so a slow reply can overlap the next tick.
     */
    final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isPollingFinished()) {
                if (checkNetworkAvailable(OtpPollingService.this)) {
                    if (getOtpData().isVersion2()) {
                        triggerVerify(OtpPollingService.this);
                    } else {
                        triggerStatusQuery(OtpPollingService.this);
                    }
                }
                // Rescheduled 5000 ms later after every tick that is not yet finished, whatever
                // the request outcome.
                handler.postDelayed(this, 5000);
            }
        }
    };

    private final IBinder binder = new LocalBinder();
    private final CompositeDisposable notifier = new CompositeDisposable();
    private String statusText = "";

    /**
     * Static entry points that forward to the given instance's private methods; the runnable and
     * the network callbacks go through these.
     */
    static boolean checkNetworkAvailable(OtpPollingService pollingService) {
        return pollingService.isNetworkConnected();
    }

    static void updateOtpStatus(OtpPollingService pollingService, int status) {
        pollingService.showOtpResultNotification(status);
    }

    static void triggerStatusQuery(OtpPollingService pollingService) {
        pollingService.queryOtpStatus();
    }

    static void triggerVerify(OtpPollingService pollingService) {
        pollingService.verifyOtpCode();
    }

    static void triggerFetchRegistration(OtpPollingService pollingService) {
        pollingService.fetchRegistrationData();
    }

    static String getBizType() {
        return bizType;
    }

    static boolean isPollingFinished() {
        return finished;
    }

    static OtpUnify.Data getOtpData() {
        return otpData;
    }

    static void setPollingFinished(boolean b) {
        finished = b;
    }

    // < [local binder] >

    public class LocalBinder extends Binder {
        /**
         * Gives the bound client this instance so it can call startPolling.
         */
        public OtpPollingService getService() {
            return OtpPollingService.this;
        }
    }

    // < [private] >

    private PendingIntent createResultPendingIntent(int status) {
        // Builds the tap action for the result notification, which opens OtpVerifyResultActivity
        // marked with "from_notify".
        Intent intent = new Intent(this, OtpVerifyResultActivity.class);
        intent.putExtra("from_notify", true);

        // Version 2 maps status 0 to 1 and any other status to 2, and passes the OtpUnify data
        // along. The legacy path maps 0 to 1 and 2 to 2, and adds no "status" extra for any other
        // value.
        if (otpData.isVersion2()) {
            intent.putExtra("status", status != 0 ? 2 : 1);
            intent.putExtra("otp_data", otpData);
        } else {
            switch (status) {
                case 0:
                    intent.putExtra("status", 1);
                    break;
                case 2:
                    intent.putExtra("status", 2);
                    break;
                default:
                    break;
            }
        }

        // Uses request code 0 for every notification, with the flags from
        // PendingIntentFlags.updateCurrentFlag().
        return PendingIntent.getActivity(this, 0, intent,
                PendingIntentFlags.updateCurrentFlag());
    }

    private boolean isNetworkConnected() {
        // True only when an active network exists and reports itself connected.
        ConnectivityManager netInfo = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activity = netInfo.getActiveNetworkInfo();
        return activity != null && activity.isConnected();
    }

    private void showOtpResultNotification(int status) {
        // No notification while the jalvedor is visible. Version 2 sends a local broadcast instead,
        // and the legacy path does nothing.
        if (ActivityTracker.getInstance().isActive()) { // jalvedor visible
            if (otpData.isVersion2()) {
                Intent intent = new Intent("action_check_otp_status");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
        } else {
            String title = "";
            String displayText;
            if (otpData.isVersion2()) {
                if (status == 0) { // OTP validation succeed
                    title = getString(R.string.common_otp_verify__otp_verified);
                    displayText = "";

                    // The success text depends on the OTP type; an unlisted type shows the title
                    // with empty text.
                    switch (otpData.getType()) {
                        case "register":
                            displayText = getString(R.string.common_otp_verify__continue_account_creation);
                            break;
                        case "reset_password":
                            displayText = getString(R.string.common_otp_verify__continue_password_reset);
                            break;
                        case "account_deactivate":
                            displayText = getString(R.string.common_info_setting__account_deactivation_reverse_sms);
                            break;
                        case "pre_withdraw":
                            displayText = getString(R.string.common_otp_verify__continue_to_withdraw);
                            break;
                        case "reset_sporty_pin":
                            displayText = getString(R.string.common_otp_verify__continue_sporty_pin_reset);
                            break;
                        case "account_reactivate":
                            displayText = getString(R.string.common_info_setting__account_reactivation_reverse_sms);
                            break;
                        default:
                            break;
                    }
                } else {
                    title = getString(R.string.common_otp_verify__otp_verification_failed);
                    displayText = getString(R.string.self_exclusion__please_try_again);
                }
            } else {
                // Legacy path: 0 is success and 2 is failure. Any other status still posts a
                // notification, with an empty title and empty text.
                switch (status) {
                    case 0: // SUCCESS
                        title = getString(R.string.common_otp_verify__otp_verified);
                        displayText = getString(R.string.common_otp_verify__continue_account_creation);
                        break;
                    case 2: // ERROR
                        title = getString(R.string.common_otp_verify__otp_verification_failed);
                        displayText = getString(R.string.common_otp_verify__please_contact_customer_service_or_try_again_later);
                        break;
                    default:
                        displayText = "";
                        break;
                }
            }
            // The notification and its tap action are built from the same status value.
            StaticNotifier.showNotification(this, title, displayText, createResultPendingIntent(status));
        }
    }

    /**
     * Legacy status check. bizCode 10000 carries a status in its data. Any other bizCode shows a
     * toast and leaves polling running, and a network failure also leaves polling running.
     */
    private void queryOtpStatus() {
        Call<BaseResponse<JsonObject>> call1 = ApiServices.INSTANCE.getPatronApiService().getOtpStatus(token, otpCode, bizType, mobile);
        call1.enqueue(new Callback<BaseResponse<JsonObject>>() {
            @Override
            public void onResponse(Call<BaseResponse<JsonObject>> call, Response<BaseResponse<JsonObject>> response) {
                BaseResponse<JsonObject> body = response.body();
                if (response.isSuccessful() && body != null) {
                    if (body.bizCode != 10000) {
                        ToastUtils2.showOrDefaultError(body.message);
                    } else {
                        int status = JsonUtils.getInt(body.data, "status");
                        switch (status) {
                            // Statuses 1 and 5 count as success, but only when the network is up
                            // at that moment. If it is down, nothing is recorded and the next tick
                            // asks again.
                            case 1:
                            case 5:
                                if (checkNetworkAvailable(OtpPollingService.this)) {
                                    // fetch registration data
                                    if ("REGISTER".equals(getBizType())) {
                                        updateOtpStatus(OtpPollingService.this, 0);
                                        triggerFetchRegistration(OtpPollingService.this);
                                    }
                                    // Preferences receive 1 here, 2 for status 2 and 5 for status
                                    // 4. Any other status leaves everything unchanged, and polling
                                    // continues.
                                    SharedPrefs.putInt("accountHelper", "status", 1);
                                    setPollingFinished(true);
                                }
                                break;
                            case 2:
                                updateOtpStatus(OtpPollingService.this, 2);
                                SharedPrefs.putInt("accountHelper","status", 2);
                                setPollingFinished(true);
                                break;
                            // Status 4 stops polling and records 5 without showing a notification.
                            case 4:
                                SharedPrefs.putInt("accountHelper","status", 5);
                                setPollingFinished(true);
                                break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<JsonObject>> call, Throwable t) {
            }
        });
    }

    /**
     * Version 2 check: sends the token, code and phone to the verify endpoint. bizCode 10000 is
     * success, and 18003 leaves polling running for another try. Every other code is a final
     * failure.
     */
    private void verifyOtpCode() {
        ApiServices.INSTANCE.getMsgApiService().verifyOtp(new com.elnetia.android.data.OTPVerificationRequest(otpData.getOtpToken(), otpData.getOtpCode(), otpData.getPhoneCountryCode(), otpData.getPhoneNumber())).enqueue(new CallbackWrapper<BaseResponse<Void>>() {
            @Override
            public void onResponseSuccess(BaseResponse<Void> response) {
                super.onResponseSuccess(response);
                Logger.tag("SB_OTP").log(
                        "%s check OTP %s result: %d",
                        OtpPollingService.this.getClass().getSimpleName(),
                        getOtpData().getChannel(),
                        response.bizCode
                );

                switch (response.bizCode) {
                    case 10000: // success
                        updateOtpStatus(OtpPollingService.this, 0);
                        SharedPrefs.putInt("accountHelper","status", 1);
                        setPollingFinished(true);
                        break;
                    case 18003: // keep-check-status
                        break;
                    default:
                        updateOtpStatus(OtpPollingService.this, 2);
                        SharedPrefs.putInt("accountHelper","status", 2);
                        setPollingFinished(true);
                        break;
                }
            }
        });
    }

    /**
     * Completes the account using accountId, token and code. On bizCode 10000 it copies the parsed
     * tokens, KYC token and status into the "accountHelper" preferences. A failed call or any
     * other bizCode stores nothing and is not retried, because the caller marks polling finished
     * right after starting this request.
     */
    private void fetchRegistrationData() {
        Call<BaseResponse<JsonObject>> out = ApiServices.INSTANCE.getPatronApiService().completeAccountByOtp(accountId, token, otpCode);
        out.enqueue(new Callback<BaseResponse<JsonObject>>() {
            @Override
            public void onResponse(Call<BaseResponse<JsonObject>> call, Response<BaseResponse<JsonObject>> response) {
                BaseResponse<JsonObject> body = response.body();
                if (response.isSuccessful() && body != null) {
                    if (body.bizCode != 10000) {
                        ToastUtils2.showOrDefaultError(body.message);
                    } else {
                        AccRegistrationHelper.RegistrationData data = AccRegistrationHelper.parseRegistrationFromJson(body.data);
                        if (data != null) { // success
                            SharedPrefs.putString("accountHelper","accessToken", data.accessToken);
                            SharedPrefs.putString("accountHelper","refreshToken", data.refreshToken);
                            SharedPrefs.putString("accountHelper","userId", data.userId);
                            SharedPrefs.putString("accountHelper","simpleToken", data.registrationKYCToken);
                            SharedPrefs.putInt("accountHelper","registrationStatus", data.registrationStatus);

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<JsonObject>> call, Throwable t) {
            }
        });
    }

    // < [service] >

    public void startPolling() {
        // Clearing the flag and removing any queued tick before posting keeps a single polling
        // chain when startPolling is called again.
        finished = false;
        handler.removeCallbacks(pollRunnable);
        handler.post(pollRunnable);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Copies the extras into the static fields. getExtras() must be non-null whenever an
        // intent is given.
        if (intent != null) {
            token = intent.getExtras().getString("token");
            otpCode = intent.getExtras().getString("otpCode");
            bizType = intent.getExtras().getString("bizType");
            accountId = intent.getExtras().getString("accountId");
            mobile = intent.getExtras().getString("mobile");
            otpData = intent.getExtras().getParcelable("otp_data");
        }
        // Falls back to OtpUnify.Data.Companion.create(0), so the runnable and the notification
        // code never see null OtpUnify data.
        if (otpData == null) {
            otpData = OtpUnify.Data.Companion.create(0);
        }
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true makes the system call onRebind rather than onBind for later clients.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending ticks and every other queued message on this handler, so no poll runs
        // after destruction. The static fields stay set.
        handler.removeCallbacks(pollRunnable);
        handler.removeCallbacksAndMessages(null);
        notifier.dispose();
    }

    // < [intent] >

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to restart the service after it is killed; the start
        // command itself begins no polling.
        return START_STICKY;
    }
}
