/*
 * Wraps access to the platform CookieManager. If getting it throws, the error is logged and null
 * is returned, so a null result means no usable system WebView.
 */
package com.elnetia.plugin.webcontainer.utils;

import android.webkit.CookieManager;

import logging.Logger;

public final class WebViewUtils {
    public static final int $stable = 0;
    public static final WebViewUtils INSTANCE = new WebViewUtils();

    private WebViewUtils() {
    }

    public static final boolean isAndroidSystemWebViewInstalled() {
        return getCookieManager() != null;
    }

    public static final CookieManager getCookieManager() {
        try {
            return CookieManager.getInstance();
        } catch (Exception e) {
            Logger logger = Logger.INSTANCE;
            // Logs only the exception text under this tag, with no stack trace.
            logger.tag("SB_COMMON").error("Failed to get CookieManager: " + e);
            return null;
        }
    }
}
