/*
 * Screen that opens a URL passed in the intent in a WebView with a JS bridge, and closes when the
 * page redirects to a deposit close address. The URL is read in init during onCreate; a missing
 * URL or a missing web view service ends the activity at once. Back presses walk the WebView
 * history first, and the inner client hides the loading view once a page ends or fails.
 */
package com.elnetia.android.paystack;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.ServiceLocator;
import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.gp.R;
import com.elnetia.android.user.LoadingView;
import com.elnetia.android.virtual.TitleBar;
import com.elnetia.plugin.webcontainer.service.WebViewWrapperService;

public class JumpBankActivity extends BaseActivity2 implements View.OnClickListener {

    private String jumpUrl;
    private WebView webView;

    private LoadingView loadingView;
    private TitleBar titleBar;
    private ProgressDialog progressDialog;

    private void loadJumpUrl() {
        try {
            // Null is passed for the extra headers map; load failures are printed and otherwise
            // ignored.
            webView.loadUrl(jumpUrl, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Walks back through pages inside the WebView before leaving the screen.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private void init() {
        Intent intent = getIntent();
        if (intent != null) {
            jumpUrl = intent.getStringExtra("JUMP_URL");
        }

        // A null or empty extra ends the screen before any view is looked up.
        if (TextUtils.isEmpty(jumpUrl)) {
            this.finish();
            return;
        }

        this.loadingView = (LoadingView) this.findViewById(R.id.loading);
        this.loadingView.setBackgroundColor(Color.WHITE);
        this.titleBar = (TitleBar) this.findViewById(R.id.title_bar);
        // Only the icon gets a click handler; balance, login, register and the divider are hidden
        // on this screen.
        this.titleBar.findViewById(com.appsflyer.R.id.icon).setOnClickListener(this);
        this.titleBar.findViewById(R.id.balance).setVisibility(View.GONE);
        this.titleBar.findViewById(R.id.login).setVisibility(View.GONE);
        this.titleBar.findViewById(R.id.register).setVisibility(View.GONE);
        this.titleBar.findViewById(R.id.divide_line).setVisibility(View.GONE);
        this.webView = (WebView) this.findViewById(R.id.live_tracker);

        WebViewWrapperService s = ServiceLocator.getWebViewWrapperService();
        if (s == null) {
            this.finish();
            return;
        }

        // The client passed here is the one below, which hides the loading view and watches for
        // the close redirect.
        s.installJsBridge(this, webView, new JumpBankWebViewClient(), null);

        this.progressDialog = new ProgressDialog(this, R.style.BrandProgressDialogTheme);
        this.progressDialog.setTitle(null);
        this.progressDialog.setMessage(getString(R.string.page_payment__being_processed_dot));
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.setCancelable(true);
        this.progressDialog.setOnCancelListener(null);
        // Loading starts only after the bridge is installed, so the first page already runs with
        // it.
        loadJumpUrl();
    }


    @Override
    public void onClick(View v) {
        // The icon skips the WebView history and leaves the screen directly.
        if (v.getId() == com.appsflyer.R.id.icon) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_live_game);
        init();
    }

    @Override
    protected void onDestroy() {
        WebViewWrapperService s = ServiceLocator.getWebViewWrapperService();
        if (s != null) {
            // The bridge is removed before the WebView is destroyed.
            s.uninstallJsBridge(webView);
        }

        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    private class JumpBankWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The loading view is hidden after every finished page load, not only the first.
            getLoadingView().setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            getLoadingView().setVisibility(View.GONE);
        }

        /**
         * Matching uses contains, so extra text around a close address still ends the activity;
         * the default result is still returned afterwards.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Close the page once the deposit flow redirects to its close URL.
            if (url.contains("https://www.prod.example/int/m/close?type=deposit")
                    || url.contains("https://test.staging.example/int/m/close?type=deposit")
                    || url.contains("https://www.test.staging.example/int/m/close?type=deposit")) {
                finish();
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * This newer error callback also hides the loading view, matching the older one above.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            getLoadingView().setVisibility(View.GONE);
        }
    }

    private LoadingView getLoadingView() {
        return this.loadingView;
    }

}
