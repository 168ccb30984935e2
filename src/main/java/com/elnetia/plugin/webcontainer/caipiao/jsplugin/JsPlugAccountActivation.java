/*
 * Turns each page call into an AccountActivation.Data with a fixed status string and forwards it
 * to WebViewActivityUtils. The two select steps carry only the shared fields. The reactivation
 * result also attaches a ReactivateResult built from the page's business code, with its message,
 * tokens and user id.
 */
package com.elnetia.plugin.webcontainer.caipiao.jsplugin;

import android.app.Activity;

import com.elnetia.android.account.AccountActivation;
import com.elnetia.plugin.webcontainer.jsbridge.LDJSPlugin;
import com.elnetia.plugin.webcontainer.utils.WebViewActivityUtils;

import org.json.JSONObject;

/**
 * "accountActivation": the deactivate/reactivate pages report the step they finished to the
 * screen showing them.
 */
public class JsPlugAccountActivation extends LDJSPlugin {

    public void deactivateSelect(Activity activity, JSONObject params) {
        WebViewActivityUtils.onAccountActivationResult(data("DEACTIVATE_SELECT_DONE", params));
    }

    public void reactivateSelect(Activity activity, JSONObject params) {
        WebViewActivityUtils.onAccountActivationResult(data("REACTIVATE_SELECT_DONE", params));
    }

    public void reactivateResult(Activity activity, JSONObject params) {
        AccountActivation.Data data = data("REACTIVATE_OTP_DONE", params);
        // A missing bizCode becomes 0, since optInt returns 0 when the key is absent.
        AccountActivation.ReactivateResult result = AccountActivation.ReactivateResult.Companion.create(params.optInt("bizCode"));
        result.setMessage(params.optString("message"));
        result.setAccessToken(params.optString("accessToken"));
        result.setRefreshToken(params.optString("refreshToken"));
        result.setUserId(params.optString("userId"));
        data.setReactivateResult(result);
        WebViewActivityUtils.onAccountActivationResult(data);
    }

    /**
     * Phone number, reason id and token are always set, to the empty string when absent, as
     * optString gives. The country code is set only when its key is present; otherwise it stays as
     * create made it.
     */
    private static AccountActivation.Data data(String status, JSONObject params) {
        AccountActivation.Data data = AccountActivation.Data.Companion.create(status);
        if (params.has("phoneCountryCode")) {
            data.setPhoneCountryCode(params.optString("phoneCountryCode"));
        }
        data.setPhoneNumber(params.optString("phone"));
        data.setReasonId(params.optString("reasonId"));
        data.setReactivateToken(params.optString("token"));
        return data;
    }
}
