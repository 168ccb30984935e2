package com.elnetia.android.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import logging.Logger;

import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.webcontainer.activities.WebViewActivity;
import com.elnetia.plugin.webcontainer.service.WebViewService;
import com.elnetia.plugin.webcontainer.utils.WebViewActivityUtils;

import app.scheme.AppSchemeHolder;

/**
 * Hosts the registration KYC page and returns its result to the caller through setResult.
 */
public class RegistrationKYCWebViewActivity extends WebViewActivity
        implements AccountActivationEvent, AccountActivationEffect {

    // < [navigation] >

    public static Intent newIntent(Activity activity, String registrationSource, String cookies) {
        String url = RegistrationKYC.getUrl(registrationSource);
        Intent intent = new Intent(activity, RegistrationKYCWebViewActivity.class);
        Bundle data = new Bundle();
        intent.putExtras(AppSchemeHolder.putUrl(data, url));

        // Only the "deposit" source shows the default action bar, titled with the deposit string.
        if (TextUtils.equals("deposit", registrationSource)) {
            intent.putExtra(WebViewService.DATA_ENABLE_DEFAULT_ACTION_BAR, true);
            intent.putExtra(WebViewService.DATA_TITLE, activity.getString(R.string.common_functions__deposit));
        } else {
            intent.putExtra(WebViewService.DATA_ENABLE_DEFAULT_ACTION_BAR, false);
        }

        intent.putExtra(WebViewService.DATA_COOKIES, cookies);
        intent.putExtra("extra_source", registrationSource);
        return intent;
    }

    // < [override] >

    @Override
    public boolean enableProcessBar() {
        return false;
    }

    // < [private] >

    private void observeRegistrationResult() {
        if (webViewViewModel != null) {
            webViewViewModel.registrationKYCResult.observe(this, new Observer<RegistrationKYC.Result>() {
                @Override
                public void onChanged(RegistrationKYC.Result data) {
                    if (data == null) return;

                    // The cert status is saved only for a successful result whose data carries a
                    // non-zero status.
                    if (data.success && data.hasRegistrationData()
                            && data.registrationData.hasUserCertStatus()) {
                        int userCertStatus = data.registrationData.userCertStatus;
                        Logger.tag("SB_ACCOUNT").log("userCertStatus from WebView: %s", userCertStatus);
                        AccountHelper accountHelper = AccountHelper.getInstance();
                        accountHelper.saveUserCertStatus(userCertStatus);
                    }

                    Intent intent = new Intent().putExtra("data", data);
                    // The result is returned and the activity finishes for every non-null result;
                    // RESULT_OK only on success.
                    setResult(data.success ? RESULT_OK : RESULT_CANCELED, intent);
                    finish();
                }
            });

        }
    }

    private void setupCloseButton() {
        View closeButton = getLeftCloseButton();
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    // < [implements] >

    @Override
    public void onBackPressed() {
        // super is not called, so back does not close the activity; it reports a failed result for
        // the same source instead.
        String registrationSource = getIntent().getStringExtra("extra_source");
        WebViewActivityUtils.onRegistrationKYCResult(new RegistrationKYC.Result(registrationSource, false, null));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupCloseButton();
        observeRegistrationResult();
    }
}
