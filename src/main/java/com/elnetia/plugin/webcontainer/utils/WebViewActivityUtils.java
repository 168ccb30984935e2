package com.elnetia.plugin.webcontainer.utils;

import android.webkit.CookieManager;

/**
 * Helpers for the app's web pages.
 */
public final class WebViewActivityUtils {

    private WebViewActivityUtils() {
    }

    /** Drops the web pages' cookies, so the next page starts signed out. */
    public static void removeAllCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }
}
