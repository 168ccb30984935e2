package com.elnetia.plugin.webcontainer.caipiao.jsplugin;

import android.app.Activity;
import android.webkit.CookieManager;

import com.elnetia.android.auth.AccountHelper;
import com.elnetia.plugin.webcontainer.jsbridge.LDJSPlugin;

import org.json.JSONObject;

/**
 * "account": a page asks the user to log in (AccountHelper broadcasts "JsPluginAccount" once the
 * login is done) and reports that its cookies are written.
 */
public class JsPluginAccount extends LDJSPlugin {

    public void login(Activity activity, JSONObject params) {
        AccountHelper.getInstance().demandAccount(activity, null);
    }

    public void onCookieFinished(Activity activity, JSONObject params) {
        CookieManager.getInstance().flush();
    }
}
