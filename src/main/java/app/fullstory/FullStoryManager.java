/*
 * Decides from remote config, the country code and a built-in library switch whether session
 * recording runs. If it does, recording starts in a fixed order: identify the device, push user
 * variables, register a ready listener, then restart the SDK. The ready listener copies the
 * session URL into a Crashlytics custom key. No enabled state is cached in fields, so addClass
 * re-evaluates the same gate plus a separate privacy-rule flag on every call, while stopRecording
 * and updateUser act on the SDK without checking the gate.
 */
package app.fullstory;

import android.text.TextUtils;
import android.view.View;

import com.fullstory.FS;
import com.fullstory.FSOnReadyListener;
import com.fullstory.FSSessionData;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.elnetia.android.auth.AccountHelper;

import app.country.CountryManager;
import app.notification2.DeviceManager;
import logging.Logger;

import java.util.HashMap;
import java.util.Map;

public class FullStoryManager {
    private static final String TAG = "SB_FULL_STORY";

    /**
     * Shuts the SDK down unconditionally, without consulting any of the enable checks.
     */
    public static void stopRecording() {
        Logger.tag(TAG).info("stopRecord()");
        FS.shutdown();
    }

    /**
     * An unset or empty user id becomes "(none)", so the user key always carries a value; the
     * country is stored as returned and target is the constant "p".
     */
    private static Map<String, String> getUserVars() {
        final String uid = AccountHelper.getInstance().getLastUserId();
        final String country = CountryManager.getCountryCode();

        final Map<String, String> map = new HashMap<>();
        map.put("user", TextUtils.isEmpty(uid) ? "(none)" : uid);
        map.put("country", country);
        map.put("target", "p");
        return map;
    }

    /**
     * Builds a one-line diagnostic from the three gate checks plus whether the SDK reports a
     * non-empty session URL, e.g. "lib: false, pro: true, cou: true, ses: false".
     */
    public static String describeState() {
        return "lib: " + isLibIncluded() + ", pro: "
                + isEnabledByProbability() + ", cou: "
                + isEnabledByCountry() + ", ses: "
                + !TextUtils.isEmpty(FS.getCurrentSessionURL());
    }

    public static void init2() {
        // The gate is read once up front; the log line also shows the privacy-rule flag, which
        // does not affect initialisation.
        final boolean isEn = isEnabled();
        Logger.tag(TAG).info(
                "init(), isLibIncluded: " + isLibIncluded()
                        + ", isEnabledByProbability: " + isEnabledByProbability()
                        + ", isEnabledByCountry: " + isEnabledByCountry()
                        + ", isEnabledInAppPrivacyRule: " + isEnabledInAppPrivacyRule());
        // Identity is set before the user variables and the ready listener, and recording is
        // restarted last, after the listener is registered.
        if (isEn) {
            identify();
            updateUser();
            setReadyListener();
            startRecording();
        }
    }

    private static boolean isEnabled() {
        // All three checks must pass; the privacy-rule flag is consulted separately, only by
        // addClass.
        return isLibIncluded() && isEnabledByProbability() && isEnabledByCountry();
    }

    private static boolean isEnabledByCountry() {
        // The remote value is a comma-separated list compared exactly against the current code:
        // "NG,GH" with code "GH" matches, but "NG, GH" does not, because the second entry is "
        // GH". An empty value returns false.
        final String val = FirebaseRemoteConfig.getInstance().getString("enable_fullstory_by_country");
        if (!TextUtils.isEmpty(val)) {
            try {
                final String cc[] = val.split(",");
                final String ccCode = CountryManager.getCountryCode();
                for (String s : cc) {
                    if (TextUtils.equals(s, ccCode)) {
                        return true;
                    }
                }
            } catch (Exception e) {
                // Any exception while splitting or matching is logged and treated as not enabled.
                Logger.tag(TAG).error(e, "isEnableInCountry()");
                return false;
            }
        }
        return false;
    }

    private static boolean isEnabledByProbability() {
        return FirebaseRemoteConfig.getInstance().getBoolean("enable_fullstory");
    }

    private static boolean isEnabledInAppPrivacyRule() {
        return FirebaseRemoteConfig.getInstance().getBoolean("enable_fullstory_in_app_privacy_rule");
    }

    // 是否需要集成 FullStory SDK
    private static boolean isLibIncluded() {
        return false;
    }

    private static void identify() {
        // Recording is keyed to the device id; the account id is only sent afterwards as a user
        // variable.
        final String deviceId = DeviceManager.getInstance().getDeviceInfo().getDeviceId();
        Logger.tag(TAG).info("setIdentify(), deviceId: %s", deviceId);
        FS.identify(deviceId);
    }

    private static void setReadyListener() {
        Logger.tag(TAG).info("setOnReadyListener()");
        FS.setReadyListener(new FSOnReadyListener() {
            @Override
            public void onReady(FSSessionData sessionData) {
                final String sessionUrl = sessionData.getCurrentSessionURL();

                // An empty URL only logs a warning and sets no Crashlytics key.
                if (!TextUtils.isEmpty(sessionUrl)) {
                    Logger.tag(TAG).info("onReady, session: " + sessionUrl);
                    reportSessionUrl(sessionUrl);
                } else {
                    Logger.tag(TAG).warn("no FS session was found");
                }
            }

            private void reportSessionUrl(String sessionUrl) {
                FirebaseCrashlytics.getInstance().setCustomKey("FSsessionURL", sessionUrl);
            }
        });
    }

    // tags the view with a FullStory class when in-app privacy rules are enabled
    public static void addClass(View target, String target2) {
        // Each call re-reads remote config; a null view is rejected only after both flags pass.
        if (!isEnabled()) {
            return;
        }

        if (!isEnabledInAppPrivacyRule()) {
            return;
        }

        if (target == null) {
            return;
        }

        // SDK failures while tagging are logged and swallowed, so the caller's view setup
        // continues.
        try {
            FS.addClass(target, target2);
        } catch (Exception e) {
            Logger.tag(TAG).error(e, "error when applying privacy rule");
        }
    }

    private static void startRecording() {
        Logger.tag(TAG).info("startRecord()");
        FS.restart();
    }

    public static void updateUser() {
        // Unlike addClass, this pushes the variables without checking the gate, so calls made
        // outside init2 reach the SDK even when recording is off.
        final Map<String, String> var = getUserVars();
        Logger.tag(TAG).info("updateUserInfo(), userVar: %s", var);

        FS.setUserVars(var);
    }
}
