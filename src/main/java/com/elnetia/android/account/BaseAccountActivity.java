package com.elnetia.android.account;

import android.content.Intent;

import androidx.core.util.Consumer;

import app.service.ApiServices;

import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.data.NameConfirmationStatus;
import com.elnetia.android.data.SimpleResponseWrapper;
import com.elnetia.android.service.IRequireAccount;

/**
 * Base of screens that only work with a signed-in account: a signed-out user is asked to log in
 * and the screen closes when no account comes back. It also runs the account checks such screens
 * share: the name-confirmation status and the registration KYC page.
 */
public abstract class BaseAccountActivity extends BaseActivity2 implements IRequireAccount {

    private static final int REQUEST_REGISTRATION_KYC = 2300;

    /** The last name-confirmation status this screen was told. */
    protected int kycStatus;

    /** The source the registration KYC page is opened for, such as "deposit". */
    protected String getRegistrationKYCSource() {
        return null;
    }

    /** Told what the registration KYC page reported. */
    protected void onRegistrationKYCResult(RegistrationKYC.Result result) {
    }

    protected void onRegistrationKYCResult(boolean success) {
        onRegistrationKYCResult(new RegistrationKYC.Result(getRegistrationKYCSource(), success, null));
    }

    /** Opens the registration KYC page signed in with accessToken; its result comes back above. */
    protected void showRegistrationKYCPageWithAccessToken(String accessToken) {
        startActivityForResult(
                RegistrationKYCWebViewActivity.newIntent(this, getRegistrationKYCSource(), "accessToken=" + accessToken),
                REQUEST_REGISTRATION_KYC);
    }

    /** Loads the name-confirmation status; callback gets it, or 5000 when the request fails. */
    protected void getConfirmNameStatus(final Consumer<Integer> callback) {
        ApiServices.INSTANCE.getPatronApiService().getNameConfirmationStatus()
                .enqueue(new SimpleResponseWrapper<NameConfirmationStatus>() {
                    @Override
                    public void onSuccess(NameConfirmationStatus data) {
                        callback.accept(data.status);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        callback.accept(5000);
                    }
                });
    }

    /** Keeps the name-confirmation status on this screen and for the account. */
    protected void updateKycStatus(int status) {
        kycStatus = status;
        AccountHelper.getInstance().saveUserCertStatus(status);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REGISTRATION_KYC) {
            RegistrationKYC.Result result = data != null ? data.getParcelableExtra("data") : null;
            onRegistrationKYCResult(result != null ? result
                    : new RegistrationKYC.Result(getRegistrationKYCSource(), false, null));
        }
    }
}
