package com.elnetia.android.auth;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.os.Bundle;

import com.elnetia.android.account.AccRegistrationHelper;
import com.elnetia.android.activity.BaseActivity2;

/**
 * Host of the login and sign-up screens that the account authenticator opens. It hands the
 * account result back to the AccountManager caller when it finishes, or reports a cancel when
 * no result was set.
 */
public class BaseAccountAuthenticatorActivity extends BaseActivity2 {

    private AccountAuthenticatorResponse accountAuthenticatorResponse;
    private Bundle resultBundle;

    /**
     * Sets the result passed back to the AccountManager caller when this screen finishes.
     */
    public final void setAccountAuthenticatorResult(Bundle result) {
        resultBundle = result;
    }

    /**
     * Binds or continues a finished registration; see AccRegistrationHelper.processRegistration.
     */
    public AccRegistrationHelper.ProcessResult processAccountRegistration(
            AccRegistrationHelper.RegistrationData data) {
        return AccRegistrationHelper.processRegistration(this, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountAuthenticatorResponse =
                getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        if (accountAuthenticatorResponse != null) {
            accountAuthenticatorResponse.onRequestContinued();
        }
    }

    @Override
    public void finish() {
        if (accountAuthenticatorResponse != null) {
            if (resultBundle != null) {
                accountAuthenticatorResponse.onResult(resultBundle);
            } else {
                accountAuthenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
            }
            accountAuthenticatorResponse = null;
        }
        super.finish();
    }
}
