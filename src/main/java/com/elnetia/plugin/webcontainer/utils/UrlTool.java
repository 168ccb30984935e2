/*
 * Prepares URLs and loads them into a WebView together with the user's login state.
 * addTimeAndLoginState can add a coarse time parameter through addParams, which rebuilds a URL's
 * query and keeps its fragment. appendCookieRedirect checks the URL against a fixed set of host
 * suffixes or a path marker. On a match it loads the URL wrapped in a token-extend endpoint, with
 * authentication headers from createHeaders; otherwise it loads the URL directly.
 * exchangeCookieUrl calls that same endpoint from a hidden iframe and then runs the given script.
 * The domain set and the endpoint URL are static and are set once, when the class loads.
 */
package com.elnetia.plugin.webcontainer.utils;

import android.accounts.AccountManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.elnetia.android.App;
import com.elnetia.android.auth.AccountHelper;

import app.torsavik.retrofit.RetrofitProvider2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.config2.AppConfig;

import app.country.CountryManager;

import app.notification2.PushTokenManager;

public class UrlTool {

    /**
     * Filled once by the static initializer and read by isInsertIframeForAutoLogin.
     */
    private static final Set<String> iframeAutoLoginPattern = new HashSet<>();
    /**
     * Resolved once at class load and shared by appendCookieRedirect and exchangeCookieUrl.
     */
    private static final String redirectWapUrl = RetrofitProvider2.getApiUrl("/patron/accessToken/extend");
    protected static String AUTO_LOGIN_STRING = "autologin=yes";

    static {
        // Splitting on ';' gives three host suffixes, and subdomains of each also match.
        iframeAutoLoginPattern.addAll(Arrays.asList("wagerhub.example;playnet.example;oddsline.example".split(";")));
    }

    public static String addTimeAndLoginState(String url, boolean MA, boolean BA) {
        if (!TextUtils.isEmpty(url)) {
            HashMap<String, String> extraParams = new HashMap<>();
            if (MA) {
                // Time in ten-second units, for example 1234567890 ms becomes 123456, so the value
                // changes every ten seconds.
                extraParams.put("time", "" + System.currentTimeMillis() / 10000L);
            }
            // When MA is false the map is empty, and addParams returns url unchanged.
            url = addParams(url, extraParams);
        }
        return url;
    }

    private static boolean isInsertIframeForAutoLogin(String url) {
        if (url != null) {
            Uri mUri = Uri.parse(url);
            if (mUri != null) {
                String host = mUri.getHost() == null ? "" : mUri.getHost().toLowerCase(Locale.US);
                for (String pattern : iframeAutoLoginPattern) {
                    // The leading dot makes "m.playnet.example" match while "xplaynet.example"
                    // does not.
                    if (host.equals(pattern) || host.endsWith("." + pattern)) {
                        return true;
                    }
                }
                String path = mUri.getPath() == null ? "" : mUri.getPath().toLowerCase(Locale.US);
                // Only the path is searched for the marker; the query string is not.
                return path.contains(AUTO_LOGIN_STRING);
            }
            return false;
        }
        return false;
    }

    public static void appendCookieRedirect(WebView mWebview, String url) {
        // A URL that already carries the extend location is loaded directly, so it is not wrapped
        // a second time.
        if (isInsertIframeForAutoLogin(url) && !url.contains("accessToken/extend?location=")) {
            String param;
            try {
                // The whole URL is percent-encoded so that it travels as a single location value.
                param = URLEncoder.encode(url, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return;
            }
            String redirectUrl = (redirectWapUrl + "?location=") + param;
            Map<String, String> headers = createHeaders();
            if (mWebview != null) {
                // Only the wrapped load sends the authentication headers; a direct load sends
                // none.
                mWebview.loadUrl(redirectUrl, headers);
                return;
            }
            return;
        }
        mWebview.loadUrl(url);
    }

    public static Map<String, String> createHeaders() {
        Map<String, String> headers = new HashMap<>();
        // Authorization takes the last access token as it is, with no scheme prefix.
        headers.put("DeviceId", PushTokenManager.deviceId());
        headers.put("Authorization", AccountHelper.getInstance().getLastAccessToken());
        if (AccountHelper.getInstance().getAccount() != null) {
            // The account's stored password is sent as the refresh token, and only when an account
            // exists and the password is non-null.
            String ticket = AccountManager.get(App.getInstance()).getPassword(AccountHelper.getInstance().getAccount());
            if (ticket != null) {
                headers.put("RefreshToken", ticket);
            }
        }
        headers.put("Platform", "wap");
        headers.put("ClientId", "app");
        headers.put("PhoneModel", Build.MODEL);
        headers.put("AppVersion", AppConfig.getVersionName());
        headers.put("ApiLevel", "0");
        headers.put("OperatorId", "elnetia_ke");
        headers.put("OperId", CountryManager.getLanguage());
        return headers;
    }

    // Merges the URL's existing query parameters into extraParams and rebuilds the URL, keeping any fragment
    public static String addParams(String href, HashMap<String, String> extraParams) {
        if (extraParams != null && extraParams.size() != 0) {
            // The fragment is split off only when '#' is found past index 0; a string that begins
            // with '#' is kept whole.
            int indexPCHash = href.indexOf("#");
            String href2 = indexPCHash > 0 ? href.substring(0, indexPCHash) : href;
            String pcHash = null;
            if (indexPCHash > 0) {
                pcHash = href.substring(indexPCHash);
            }
            Uri uri = Uri.parse(href2);
            String path = uri.getEncodedPath();
            String scheme = uri.getScheme();
            String host = uri.getEncodedAuthority();
            String query = uri.getEncodedQuery();
            StringBuffer sb = new StringBuffer();
            sb.append(scheme);
            sb.append("://");
            sb.append(host);
            sb.append(path);
            if (extraParams.size() > 0) {
                if (!TextUtils.isEmpty(query)) {
                    for (String each : query.split("&")) {
                        if (each != null) {
                            String[] pair = each.split("=");
                            // Existing pairs are kept only when they hold exactly one '=' and
                            // their key is not already present, so new values win; "a=b=c" and
                            // "flag" are dropped. The caller's map is changed in place.
                            if (pair != null && pair.length == 2 && extraParams.get(pair[0]) == null) {
                                extraParams.put(pair[0], pair[1]);
                            }
                        }
                    }
                }
                if (extraParams.size() > 0) {
                    sb.append("?");
                    for (String param : extraParams.keySet()) {
                        sb.append(param);
                        sb.append("=");
                        sb.append(extraParams.get(param));
                        sb.append("&");
                    }
                    // Removes the trailing '&' left after the last pair.
                    sb.deleteCharAt(sb.length() - 1);
                }
            }
            if (pcHash != null) {
                sb.append(pcHash);
            }
            return sb.toString();
        }
        return href;
    }

    public static void exchangeCookieUrl(WebView mWebview, String destUrl, String title, String js) {
        Map<String, String> headers = createHeaders();
        // The iframe calls the endpoint with an empty location; when it loads, the iframe removes
        // itself and then runs js.
        String url = "javascript:var iframe = document.createElement('iframe'); iframe.id='__newsapp_loginredirect';iframe.style.display = 'none'; iframe.src = '" + redirectWapUrl + "?&location='; document.body.appendChild(iframe);iframe.onload = iframe.onreadystatechange =function(){document.body.removeChild(iframe);" + (js == null ? "" : js) + "};";
        mWebview.loadUrl(url, headers);
    }
}
