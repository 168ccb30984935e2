package com.elnetia.android.account;

import android.text.TextUtils;

import com.elnetia.android.auth.AccountHelper;

/**
 * A screen that runs the registration KYC check before it goes on: with the signed-in account's
 * token it opens the KYC page, whose result comes back through onRegistrationKYCResult; with no
 * token the check fails at once.
 */
public abstract class RegistrationKYCActivity extends BaseAccountActivity {

    protected void checkAccountAndRegistrationKYC() {
        String accessToken = AccountHelper.getInstance().getLastAccessToken();
        if (AccountHelper.getInstance().getAccount() == null || TextUtils.isEmpty(accessToken)) {
            onRegistrationKYCResult(false);
        } else {
            showRegistrationKYCPageWithAccessToken(accessToken);
        }
    }
}
