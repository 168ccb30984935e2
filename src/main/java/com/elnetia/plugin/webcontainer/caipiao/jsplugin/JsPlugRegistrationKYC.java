/*
 * Builds a RegistrationKYC.Result from the calling screen's extra_source intent extra, the page's
 * success flag and optional registration data, and passes it to WebViewActivityUtils.
 */
package com.elnetia.plugin.webcontainer.caipiao.jsplugin;

import android.app.Activity;

import com.elnetia.android.account.AccRegistrationHelper;
import com.elnetia.android.account.RegistrationKYC;
import com.elnetia.plugin.webcontainer.jsbridge.LDJSPlugin;
import com.elnetia.plugin.webcontainer.utils.WebViewActivityUtils;

import org.json.JSONObject;

/** "kyc": the registration KYC page hands its result (and registration data) to its screen. */
public class JsPlugRegistrationKYC extends LDJSPlugin {

    public void kycCollect(Activity activity, JSONObject params) {
        JSONObject data = params.optJSONObject("data");
        AccRegistrationHelper.RegistrationData registrationData = null;
        // Without a data object the result carries null registration data. Fields missing inside
        // it become empty strings, or 0 for the cert status.
        if (data != null) {
            registrationData = new AccRegistrationHelper.RegistrationData();
            registrationData.accessToken = data.optString("accessToken");
            registrationData.refreshToken = data.optString("refreshToken");
            registrationData.userId = data.optString("userId");
            registrationData.userCertStatus = data.optInt("userCertStatus");
            registrationData.mobile = data.optString("mobile");
        }
        // A missing success flag counts as false, and a screen started without extra_source passes
        // null as the source.
        WebViewActivityUtils.onRegistrationKYCResult(new RegistrationKYC.Result(
                activity.getIntent().getStringExtra("extra_source"), params.optBoolean("success"), registrationData));
    }
}
