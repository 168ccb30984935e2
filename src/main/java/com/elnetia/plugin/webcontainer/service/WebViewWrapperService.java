package com.elnetia.plugin.webcontainer.service;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Prepares a plain WebView for the app's web pages (JavaScript on, the given clients) and undoes it.
 */
public interface WebViewWrapperService {

    void installJsBridge(Activity activity, WebView webView, WebViewClient webViewClient, WebChromeClient webChromeClient);

    void uninstallJsBridge(WebView webView);
}
