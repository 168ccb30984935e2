/*
 * Sends analytics events to Firebase Analytics and crash log lines to Crashlytics. Each event
 * method builds a Bundle with only its non-empty arguments and passes it to logEvent(String,
 * Bundle). That method logs the event locally, adds the last stored user id, sets that id as the
 * Firebase user and then logs the event. Exceptions raised inside that Firebase step are logged
 * and not rethrown.
 */
package app.util;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.elnetia.android.App;
import com.elnetia.android.service.ReportHelperService;

import logging.Logger;

public class ReportHelperImpl implements ReportHelperService {
    @Override
    public void depositConfirmName(String stepName, String deviceId) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(stepName)) {
            bundle.putString("step", stepName);
        }
        if (!TextUtils.isEmpty(deviceId)) {
            bundle.putString("device_id", deviceId);
        }
        logEvent("deposit_confirm_name_process", bundle);
    }

    @Override
    public void firstTimeDeposit() {
        Bundle bundle = new Bundle();
        bundle.putString("result", "first_deposit_success");
        logEvent("event_first_deposit", bundle);
    }

    @Override
    public void logAccountSuccess(String userId, String device, int types) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(device)) {
            // Here device is used as the parameter key holding types, and userId below is passed
            // as the event name, not as a user id.
            bundle.putInt(device, types);
        }

        logEvent(userId, bundle);
    }

    @Override
    public void logCDNStatus(String path, String exception) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(path)) {
            bundle.putString("path", path);
        }

        if (!TextUtils.isEmpty(exception)) {
            bundle.putString("exception", exception);
        }

        logEvent("image_cdn_status", bundle);
    }

    @Override
    public void logContentView(String event, String contentType, String id) {
        final Bundle b = new Bundle();
        if (!TextUtils.isEmpty(contentType)) {
            b.putString("type", contentType);
        }
        if (!TextUtils.isEmpty(id)) {
            b.putString("id", id);
        }

        logEvent(event, b);
    }

    @Override
    public void logCrash(String msg) {
        // Crash messages bypass logEvent, so they go to Crashlytics as log lines without the
        // user_id parameter.
        FirebaseCrashlytics.getInstance().log(msg);
    }

    @Override
    public void logEvent(String eventName, Bundle value) {
        Logger.tag("SB_REPORT").log("log event, name: " + eventName + ", extra: " + value);

        try {
            // A non-null bundle from the caller is used directly, so the caller's bundle also
            // receives the user_id entry added below.
            Bundle b = (value == null) ? new Bundle() : value;
            // The id is read from the "accountHelper" preferences under "lastUserId"; when it is
            // absent or empty, the event is sent without user_id and the Firebase user id is left
            // unchanged.
            final String userId = SharedPrefs.getString("accountHelper", "lastUserId", null);
            if (!TextUtils.isEmpty(userId)) {
                b.putString("user_id", userId);

                FirebaseAnalytics.getInstance(App.getInstance()).setUserId(userId);
            }
            FirebaseAnalytics.getInstance(App.getInstance()).logEvent(eventName, b);
        } catch (Exception e) {
            Logger.tag("SB_REPORT").logError(e, "Failed to log event");
        }
    }

    @Override
    public void logEventWithDeviceInfo(String eventName) {
        Bundle bundle = new Bundle();
        bundle.putString("version_sdk", String.valueOf(Build.VERSION.SDK_INT));
        bundle.putString("build_model", Build.MODEL);
        // Stays null if the package lookup fails; the null value is still put under app_version,
        // so the key is present either way.
        String appVersion = null;
        try {
            appVersion = App.getInstance().getPackageManager()
                    .getPackageInfo(App.getInstance().getPackageName(), 0).versionName;
        } catch (Exception e) {
            Logger.tag("SB_REPORT").logError(e, "Failed to read app version");
        }
        bundle.putString("app_version", appVersion);
        logEvent(eventName, bundle);
    }

    @Override
    public void logGlobalDeposit(String deposit) {
        Bundle b = new Bundle();
        if (!TextUtils.isEmpty(deposit)) {
            b.putString("depositStep", deposit);
        }

        logEvent("global_deposit", b);
    }

    @Override
    public void logRegComplete() {
        // Goes through logEvent(String), which sends an empty bundle that gains only the user_id
        // entry.
        logEvent("android_reg_complete");
    }

    @Override
    public void logRegStart() {
        logEvent("android_reg_start");
    }

    @Override
    public void logRegistrationStarted() {
        Bundle bundle = new Bundle();
        bundle.putString("event_name", "registration_process_start");
        logEvent("registrationStarted", bundle);
    }

    @Override
    public void logSignUp(String step, String device) {
        final Bundle b = new Bundle();
        if (!TextUtils.isEmpty(step)) {
            b.putString("step", step);
        }
        if (!TextUtils.isEmpty(device)) {
            b.putString("device_id", device);
        }
        logEvent("sign_up", b);
    }

    @Override
    public void setUserId(String deviceId) {
        try {
            // Sets the Firebase user id directly; a later logEvent replaces it with the stored
            // lastUserId whenever one exists.
            FirebaseAnalytics.getInstance(App.getInstance()).setUserId(deviceId);
        } catch (Exception e) {
            Logger.tag("SB_REPORT").logError(e, "Failed to set user Id");
        }
    }

    @Override
    public void logEvent(String eventName) {
        logEvent(eventName, new Bundle());
    }

    @Override
    public void logEvent(String eventName, String contentType) {
        final Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(contentType)) {
            // A null or empty contentType sends the event with no content_type parameter.
            bundle.putString("content_type", contentType);
        }
        logEvent(eventName, bundle);
    }
}
