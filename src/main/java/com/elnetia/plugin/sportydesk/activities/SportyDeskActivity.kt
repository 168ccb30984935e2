package com.elnetia.plugin.sportydesk.activities

import android.net.Uri
import android.os.Bundle
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import app.country.CountryManager
import com.dorrimex.android.common.network.BuildConfig
import com.elnetia.android.gp.R

/**
 * Customer service, the screen of the app's contactUs link: the help desk's live chat for the
 * site's country in a web view, told where the user came from (the link's SportyDeskEntry). A
 * file the chat asks for (an upload) is picked through the file chooser: the gallery, or the
 * camera when the page asks for a capture.
 */
class SportyDeskActivity : Hilt_SportyDeskActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sporty_desk)
        requireViewById<android.view.View>(R.id.sporty_desk_close).setOnClickListener { finish() }
        val web = requireViewById<WebView>(R.id.sporty_desk_web_view)
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        web.webViewClient = WebViewClient()
        web.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(view: WebView?, callback: ValueCallback<Array<Uri>>?, params: FileChooserParams?): Boolean {
                showFileChooser(callback, params)
                return true
            }
        }
        web.loadUrl(deskUrl())
    }

    /** The desk page of the current country, with the entry the link names. */
    private fun deskUrl(): String {
        val builder = Uri.parse(BuildConfig.SPORTY_DESK_BASE_URL.replace("{country_code}", CountryManager.getCountryCode()))
            .buildUpon()
        intent?.data?.getQueryParameter("SportyDeskEntry")?.let { builder.appendQueryParameter("SportyDeskEntry", it) }
        return builder.build().toString()
    }

    override fun getCaptureFileName(): String = "sporty_desk_capture.jpg"

    override fun getGalleryMimeType(): String = "image/*"
}
