/*
 * Sets up a single web page screen in onCreate. It binds the title bar, close button and progress
 * bar from the layout, takes the address from the url extra or the intent data, configures the
 * view and then loads. The view model is attached to WebViewActivityUtils before anything loads,
 * so plugin callbacks from the page have a target. The back key walks the page history before
 * leaving, and onDestroy releases the WebView.
 */
package com.elnetia.plugin.webcontainer.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.webcontainer.service.WebViewService;
import com.elnetia.plugin.webcontainer.utils.WebViewActivityUtils;

/**
 * Shows the web page named by the url extra (or the intent's data, for a web link the Router opens), with an optional title bar (title extra) and a
 * progress bar while it loads. The cookies extra ("name=value; name2=value2") is set for the page
 * first. Pages report results through WebViewActivityUtils into webViewViewModel.
 */
public class WebViewActivity extends Hilt_WebViewActivity {
    protected WebViewViewModel webViewViewModel;
    private WebView webView;
    private ProgressBar progressBar;
    private View leftCloseButton;

    /** Whether the loading progress bar shows; subclasses may turn it off. */
    public boolean enableProcessBar() {
        return true;
    }

    public View getLeftCloseButton() {
        return leftCloseButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webcontainer_activity_web_view);
        webViewViewModel = new ViewModelProvider(this).get(WebViewViewModel.class);
        // Attached right after the model is obtained, so a page's reports have somewhere to land
        // from the first load.
        WebViewActivityUtils.attach(webViewViewModel);

        Intent intent = getIntent();
        webView = findViewById(R.id.webcontainer_web_view);
        progressBar = findViewById(R.id.webcontainer_progress);
        leftCloseButton = findViewById(R.id.webcontainer_close);
        leftCloseButton.setOnClickListener(v -> finish());
        // The action bar shows unless the caller passes false for the default action bar extra.
        findViewById(R.id.webcontainer_action_bar).setVisibility(
                intent.getBooleanExtra(WebViewService.DATA_ENABLE_DEFAULT_ACTION_BAR, true) ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.webcontainer_title)).setText(intent.getStringExtra(WebViewService.DATA_TITLE));
        // Hidden until onPageStarted, where enableProcessBar decides whether it appears.
        progressBar.setVisibility(View.GONE);

        String url = intent.getStringExtra(WebViewService.DATA_URL);
        if (TextUtils.isEmpty(url)) {
            // A web link the Router opened carries its address as the intent's data.
            url = intent.getDataString();
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                progressBar.setVisibility(enableProcessBar() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress values feed the bar even while it is hidden.
                progressBar.setProgress(newProgress);
            }
        });
        // With no address from either source the screen stays blank, though the clients are
        // already set.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String cookies = intent.getStringExtra(WebViewService.DATA_COOKIES);
        if (!TextUtils.isEmpty(cookies)) {
            CookieManager cookieManager = CookieManager.getInstance();
            // For example "a=1; ;b=2" splits into "a=1", " " and "b=2". Each piece is trimmed and
            // set for the page address, and the blank middle piece is skipped.
            for (String cookie : cookies.split(";")) {
                if (!TextUtils.isEmpty(cookie.trim())) {
                    cookieManager.setCookie(url, cookie.trim());
                }
            }
        }
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page's own history first; only on its first page does the screen
        // close.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers a screen destroyed before onCreate found the view.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
