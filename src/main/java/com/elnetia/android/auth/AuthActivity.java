package com.elnetia.android.auth;

import android.os.Bundle;

import com.elnetia.android.account.AccountLoginFragment;

/**
 * The phone log-in host that the account authenticator opens: it shows AccountLoginFragment, whose
 * later steps (forgot password) replace it in the same content area. Finishing hands the account
 * result to the AccountManager caller (BaseAccountAuthenticatorActivity).
 */
public class AuthActivity extends BaseAccountAuthenticatorActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new AccountLoginFragment())
                    .commit();
        }
    }
}
