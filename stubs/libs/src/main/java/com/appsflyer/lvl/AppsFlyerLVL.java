// Stand-in for AppsFlyer's licence-verification add-on (com.appsflyer:lvl, not served by the
// registry here), which the AppsFlyer SDK calls when it logs a registration or purchase: it asks
// the device's Play licensing service about the app. This device has no such service, so the
// check reports a failure, as the add-on does where Play is missing.
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {
    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    private AppsFlyerLVL() {
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new IllegalStateException("no Play licensing service on this device"));
    }
}
