package com.elnetia.android.user.kyc;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebViewClient;

import app.binding.KycActivityBinding;

import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.service.IRequireAccount;

/**
 * The identity verification (KYC) screen: the KYC web page, where the user sees the status of the
 * submissions and submits documents, signed in with the user's access token. With the "direct"
 * extra set (resubmitting after a failed verification) the page opens straight at the submission
 * form.
 */
public class KYCActivity extends BaseActivity2 implements IRequireAccount {

    public static final String EXTRA_DIRECT = "direct";

    private KycActivityBinding binding;

    /** The KYC page, on the same host as the app's API. */
    public static String getUrl(boolean direct) {
        return System.getProperty("elnetia.api.base", "https://www.app.example")
                + "/m/kyc" + (direct ? "?direct=true" : "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = KycActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        String url = getUrl(getIntent().getBooleanExtra(EXTRA_DIRECT, false));
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.setWebViewClient(new WebViewClient());

        String accessToken = AccountHelper.getInstance().getLastAccessToken();
        if (!TextUtils.isEmpty(accessToken)) {
            CookieManager.getInstance().setCookie(url, "accessToken=" + accessToken);
        }
        binding.webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        binding.webView.destroy();
        super.onDestroy();
    }
}
