/*
 * A single shared instance fills the JSPluginService that ServiceLocator returns when
 * setBundleContext runs. It registers each JS plugin under a name and maps bridge method names to
 * JavaScript API names, then reads the CUSTOM_SCHEME manifest meta-data. The service, the scheme
 * and a separately set WebViewEventListener are kept as shared state and read back through
 * getters. Before setBundleContext has run, getJSPluginServiceImpl returns null. Calling
 * setBundleContext again repeats every registration on whatever service the locator returns at
 * that time.
 */
package com.elnetia.plugin.webcontainer;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.util.ServiceLocator;

import com.elnetia.plugin.webcontainer.caipiao.jsplugin.IntentUtils;
import com.elnetia.plugin.webcontainer.caipiao.jsplugin.JSPluginShare;
import com.elnetia.plugin.webcontainer.caipiao.jsplugin.JSPluginWebViewTitleControl;
import com.elnetia.plugin.webcontainer.caipiao.jsplugin.JsPlugAccountActivation;
import com.elnetia.plugin.webcontainer.caipiao.jsplugin.JsPlugMatchTracker;
import com.elnetia.plugin.webcontainer.caipiao.jsplugin.JsPlugRegistrationKYC;
import com.elnetia.plugin.webcontainer.caipiao.jsplugin.JsPlugStreaming;
import com.elnetia.plugin.webcontainer.caipiao.jsplugin.JsPluginAccount;
import com.elnetia.plugin.webcontainer.caipiao.jsplugin.JsPluginCommon;
import com.elnetia.plugin.webcontainer.caipiao.jsplugin.JsPluginIdentity;
import com.elnetia.plugin.webcontainer.jsbridge.service.JSPluginService;
import com.elnetia.plugin.webcontainer.service.WebViewEventListener;

/**
 * 配置 JSPluginService 的插件及 JS 映射
 */
public class BundleContextFactory {

    private JSPluginService jSPluginServiceImpl;
    private WebViewEventListener webViewEventListener;
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static BundleContextFactory instance = new BundleContextFactory();

    //自定义Schema
    private String customScheme;

    private BundleContextFactory() {

    }

    public static BundleContextFactory getInstance() {
        return instance;
    }

    /**
     * Reads the manifest meta-data key with toString, so a non-string value is stored as its text.
     * A missing key leaves customScheme unchanged. An empty value is stored in customScheme but
     * not copied into AppSchemeHolder.scheme. Any exception, such as an unknown package name, is
     * printed and swallowed, so the earlier values stay.
     */
    private void loadCustomScheme(Context context) {
        try {
            // Without the GET_META_DATA flag, metaData would not be filled in.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                if (appInfo.metaData.get("CUSTOM_SCHEME") != null) {
                    customScheme = appInfo.metaData.get("CUSTOM_SCHEME").toString();
                    if (!TextUtils.isEmpty(customScheme)) {
                        AppSchemeHolder.scheme = customScheme;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null until loadCustomScheme finds the key. It can be empty while AppSchemeHolder.scheme
     * keeps its earlier value.
     */
    public String getCustomScheme() {
        return customScheme;
    }


    public JSPluginService getJSPluginServiceImpl() {
        return jSPluginServiceImpl;
    }

    public WebViewEventListener getWebViewEventListener() {
        return webViewEventListener;
    }


    /**
     * 设置Bundle上下文信息
     */
    public void setBundleContext(Context ctx) {

        // Replaces any earlier service reference. Each registration below is made on this object.
        jSPluginServiceImpl = ServiceLocator.getJsPluginService();

        // Passes the package name plus an underscore, for example "a.b" becomes "a.b_".
        IntentUtils.initAction(ctx.getPackageName() + "_");

        // account
        jSPluginServiceImpl.addJSPlugin("account", new JsPluginAccount());
        // Each addJsMapping call names a plugin added just above it, then the bridge method name,
        // the JavaScript-side name and two flags. Most mappings pass true for both flags.
        jSPluginServiceImpl.addJsMapping("account",
                "login",
                "AFJsApi.account.login",
                true,
                true);
        // This is one of the mappings that pass false as the last flag. drawSharePic and
        // Identity.Verify also do.
        jSPluginServiceImpl.addJsMapping("account",
                "onCookieFinished",
                "AFJsApi.account.onCookieFinished",
                true,
                false);
        // common
        jSPluginServiceImpl.addJSPlugin("common", new JsPluginCommon());
        jSPluginServiceImpl.addJsMapping("common",
                "openurl",
                "AFJsApi.common.openurl",
                true,
                true);
        jSPluginServiceImpl.addJsMapping("common",
                "onPostNotification",
                "AFJsApi.common.postNotification",
                true,
                true);
        // "close" and "goto" map to top-level names under AFJsApi, while commonClose maps to
        // AFJsApi.common.close.
        jSPluginServiceImpl.addJsMapping("common",
                "close",
                "AFJsApi.close",
                true,
                true);
        jSPluginServiceImpl.addJsMapping("common",
                "goto",
                "AFJsApi.goto",
                true,
                true);
        jSPluginServiceImpl.addJsMapping("common",
                "commonClose",
                "AFJsApi.common.close",
                true,
                true);
        jSPluginServiceImpl.addJsMapping("common",
                "drawSharePic",
                "AFJsApi.common.drawSharePic",
                true,
                false);
        jSPluginServiceImpl.addJSPlugin("Identity", new JsPluginIdentity());
        jSPluginServiceImpl.addJsMapping("Identity",
                "Verify",
                "AFJsApi.Identity.Verify",
                true,
                false);

        // ui
        jSPluginServiceImpl.addJSPlugin("ui", new JSPluginWebViewTitleControl());
        jSPluginServiceImpl.addJsMapping("ui",
                "setOptionMenu",
                "AFJsApi.ui.setOptionMenu",
                true,
                true);
        jSPluginServiceImpl.addJsMapping("ui",
                "setToolbarMenu",
                "AFJsApi.ui.setToolbarMenu",
                true,
                true);
        // This is the only mapping with both flags false.
        jSPluginServiceImpl.addJsMapping("ui",
                "setLeftCloseBarItemWithJS",
                "AFJsApi.ui.setLeftCloseBarItemWithJS",
                false,
                false);

        // share
        jSPluginServiceImpl.addJSPlugin("share", new JSPluginShare());
        jSPluginServiceImpl.addJsMapping("share",
                "share",
                "AFJsApi.share.share",
                true,
                true);

        // streaming
        jSPluginServiceImpl.addJSPlugin("streaming", new JsPlugStreaming());
        // The plugin name and the method name are both "streaming". The JavaScript name has no
        // further namespace under AFJsApi.
        jSPluginServiceImpl.addJsMapping(
                "streaming",
                "streaming",
                "AFJsApi.streaming",
                true,
                true);

        // match_tracker
        jSPluginServiceImpl.addJSPlugin("match_tracker", new JsPlugMatchTracker());
        // The JavaScript name sits directly under AFJsApi, not under a match_tracker namespace.
        jSPluginServiceImpl.addJsMapping(
                "match_tracker",
                "send_tracker_height",
                "AFJsApi.send_tracker_height",
                true,
                true);

        // kyc collect
        jSPluginServiceImpl.addJSPlugin("kyc", new JsPlugRegistrationKYC());
        // The bridge name kycCollect and the JavaScript name kyc_collect differ in form, so the
        // JavaScript side is matched by the third argument, not by the method name.
        jSPluginServiceImpl.addJsMapping("kyc", "kycCollect",
                "AFJsApi.kyc_collect",
                true,
                true);

        // account activation
        jSPluginServiceImpl.addJSPlugin("accountActivation", new JsPlugAccountActivation());
        // All three accountActivation methods are exposed under AFJsApi.account, the same
        // namespace the account plugin uses for login.
        jSPluginServiceImpl.addJsMapping("accountActivation",
                "deactivateSelect",
                "AFJsApi.account.deactivate_select",
                true,
                true);
        jSPluginServiceImpl.addJsMapping("accountActivation",
                "reactivateSelect",
                "AFJsApi.account.reactivate_select",
                true,
                true);
        jSPluginServiceImpl.addJsMapping("accountActivation",
                "reactivateResult",
                "AFJsApi.account.reactivate_result",
                true,
                true);

        // Runs after all registrations, and its exceptions are caught inside, so a bad manifest
        // cannot stop the plugin setup.
        loadCustomScheme(ctx);
    }

    /**
     * Only stored here; getWebViewEventListener hands it back, and nothing in setBundleContext
     * depends on it.
     */
    public void setWebViewEventListener(WebViewEventListener webViewEventListener) {
        this.webViewEventListener = webViewEventListener;
    }

}
