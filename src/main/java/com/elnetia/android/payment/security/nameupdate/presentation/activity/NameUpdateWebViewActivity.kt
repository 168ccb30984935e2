/*
 * Shows the name-update page in a full-screen WebView, first setting the stored access token as a
 * cookie for that address. The back key steps through page history before leaving the activity.
 */
package com.elnetia.android.payment.security.nameupdate.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import com.elnetia.android.activity.BaseActivity2
import com.elnetia.android.auth.AccountHelper

/** The name-update web page, where the user asks to change the account's name; signed in with the access token. */
class NameUpdateWebViewActivity : BaseActivity2() {

    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        setContentView(webView)
        // The base address comes from the elnetia.api.base system property, with a fixed default
        // when it is unset.
        val url = System.getProperty("elnetia.api.base", "https://www.app.example") + "/m/name-update"
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link loads inside this WebView instead of handing them to
        // another app.
        webView.webViewClient = WebViewClient()
        // A null or empty token sets no cookie, and the page loads without it.
        AccountHelper.getInstance().lastAccessToken?.takeIf { it.isNotEmpty() }?.let {
            CookieManager.getInstance().setCookie(url, "accessToken=$it")
        }
        webView.loadUrl(url)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, NameUpdateWebViewActivity::class.java))
        }

        @JvmStatic
        fun navigate(context: Context) = start(context)
    }
}
