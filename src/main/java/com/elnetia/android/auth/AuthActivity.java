package com.elnetia.android.auth;

import android.os.Bundle;

import com.elnetia.android.account.AccountLoginFragment;

/**
 * The phone log-in host that the account authenticator opens: it shows AccountLoginFragment (or
 * the register screen when asked to sign up, KEY_IS_SIGN_UP), whose later steps (register,
 * forgot password, the OTP screens, the two-factor code screen) replace it in the same content area. Finishing hands the account
 * result to the AccountManager caller (BaseAccountAuthenticatorActivity).
 */
public class AuthActivity extends BaseAccountAuthenticatorActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, getIntent().getBooleanExtra("KEY_IS_SIGN_UP", false)
                            ? AccountLoginFragment.registerScreen(false) : new AccountLoginFragment())
                    .commit();
        }
    }
}
