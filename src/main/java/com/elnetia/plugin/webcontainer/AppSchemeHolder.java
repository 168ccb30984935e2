package com.elnetia.plugin.webcontainer;

import android.os.Bundle;

import com.elnetia.plugin.webcontainer.service.WebViewService;

/**
 * The app's custom url scheme (the CUSTOM_SCHEME meta-data, read by BundleContextFactory), and the
 * extras a web page is opened with.
 */
public final class AppSchemeHolder {
    public static String scheme;

    private AppSchemeHolder() {
    }

    /** Puts url under the url key, and the custom scheme when one is known; returns data. */
    public static Bundle putUrl(Bundle data, String url) {
        data.putString(WebViewService.DATA_URL, url);
        if (scheme != null) {
            data.putString(WebViewService.DATA_SCHEME, scheme);
        }
        return data;
    }
}
