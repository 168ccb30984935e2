package com.elnetia.android.auth;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;

import com.elnetia.android.account.AccRegistrationHelper;
import com.elnetia.android.account.RegistrationKYC;
import com.elnetia.android.account.RegistrationKYCWebViewActivity;
import com.elnetia.android.activity.BaseActivity2;

/**
 * Host of the login and sign-up screens that the account authenticator opens. It hands the
 * account result back to the AccountManager caller when it finishes, or reports a cancel when
 * no result was set.
 */
public class BaseAccountAuthenticatorActivity extends BaseActivity2 {

    private static final int REQUEST_REGISTRATION_KYC = 2301;

    private AccountAuthenticatorResponse accountAuthenticatorResponse;
    private Bundle resultBundle;
    /** The registration waiting for the registration KYC page. */
    private AccRegistrationHelper.RegistrationData kycRegistration;

    /**
     * Sets the result passed back to the AccountManager caller when this screen finishes.
     */
    public final void setAccountAuthenticatorResult(Bundle result) {
        resultBundle = result;
    }

    /**
     * Binds or continues a finished registration; see AccRegistrationHelper.processRegistration.
     * When it needs the registration KYC page, the page opens with the registration's KYC token.
     */
    public AccRegistrationHelper.ProcessResult processAccountRegistration(
            AccRegistrationHelper.RegistrationData data) {
        AccRegistrationHelper.ProcessResult result = AccRegistrationHelper.processRegistration(this, data);
        if (AccRegistrationHelper.ProcessResult.SHOW_REGISTRATION_KYC_PAGE == result) {
            kycRegistration = data;
            startActivityForResult(RegistrationKYCWebViewActivity.newIntent(this, "register",
                    "simpleToken=" + data.registrationKYCToken), REQUEST_REGISTRATION_KYC);
        }
        return result;
    }

    /**
     * A passed KYC page ends the registration: the account bound before the page (status 10) gets
     * the success screen; otherwise the account the page reports is bound first.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_REGISTRATION_KYC && resultCode == RESULT_OK && kycRegistration != null) {
            if (kycRegistration.hasCredentials()) {
                AccRegistrationHelper.showRegistrationSuccess(this, "register_success", kycRegistration.logEventName);
            } else {
                RegistrationKYC.Result result = intent != null ? intent.getParcelableExtra("data") : null;
                AccRegistrationHelper.completeRegistration(this, result != null ? result.registrationData : null);
            }
            finish();
        }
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
