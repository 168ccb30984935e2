/*
 * Produces one push token per install and keeps it both in a static cache and in the elnetia
 * shared preferences. getPushToken reads the stored value first, builds a new token only when none
 * is stored, and then caches it so later calls skip storage. setDeviceIdProvider must run before a
 * token is first created, because creation reads the device id through that provider.
 */
package app.notification2;

import android.text.TextUtils;

import logging.Logger;
import app.util.SharedPrefs;

import com.elnetia.android.App;

public class PushTokenManager {
    private static String pushToken;
    private static DeviceIdProvider deviceIdProvider;

    /**
     * Joins device id, package name and current time in milliseconds, passes that string to
     * TokenUtils.digest and appends TokenUtils.tokenSuffix; the time makes each call's input
     * differ.
     */
    private static String createPushToken() {
        String rawToken = deviceId()
                + App.getInstance().getPackageName()
                + System.currentTimeMillis();
        String code = TokenUtils.digest(rawToken);

        return code + TokenUtils.tokenSuffix();
    }

    public static String deviceId() {
        return deviceIdProvider.getDeviceId();
    }

    /**
     * Synchronized so two first callers in this process cannot both create and store different
     * tokens.
     */
    public static synchronized String getPushToken() {
        if (pushToken == null) {
            String token;
            String key = "sportbet_token" + TokenUtils.keySuffix(App.getInstance().getPackageName());
            token = SharedPrefs.getString("elnetia", key, null);
            Logger.tag("SB_SOCKET").log("getPushToken: %s", TextUtils.isEmpty(token) ? "empty" : "stored");
            if (TextUtils.isEmpty(token)) {
                token = createPushToken();
                Logger.tag("SB_SOCKET").log("createPushToken");
                SharedPrefs.putString("elnetia", key, token, false);
            }
            pushToken = token;
        }
        return pushToken;
    }

    public static void setDeviceIdProvider(DeviceIdProvider deviceIdProvider) {
        PushTokenManager.deviceIdProvider = deviceIdProvider;
    }
}
