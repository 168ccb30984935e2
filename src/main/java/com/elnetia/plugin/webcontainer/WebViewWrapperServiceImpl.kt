/*
 * Prepares a WebView for the bridge by enabling JavaScript and DOM storage and attaching the given
 * clients, and stops loading on uninstall. A null view makes both calls do nothing.
 */
package com.elnetia.plugin.webcontainer

import android.annotation.SuppressLint
import android.app.Activity
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.elnetia.plugin.webcontainer.service.WebViewWrapperService

/**
 * Turns on JavaScript and DOM storage and sets the page's clients; a null client keeps WebView's
 * default.
 */
class WebViewWrapperServiceImpl : WebViewWrapperService {

    @SuppressLint("SetJavaScriptEnabled")
    override fun installJsBridge(activity: Activity?, webView: WebView?, webViewClient: WebViewClient?, webChromeClient: WebChromeClient?) {
        if (webView == null) {
            return
        }
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Each client is set only when one is given, so passing null leaves whatever client the
        // view already has.
        webViewClient?.let { webView.webViewClient = it }
        webChromeClient?.let { webView.webChromeClient = it }
    }

    override fun uninstallJsBridge(webView: WebView?) {
        webView?.stopLoading()
    }
}
