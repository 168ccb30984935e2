package com.elnetia.android.auth;

import android.accounts.Account;

/**
 * Result of AccountHelper.demandAccount: the account (null when the login was cancelled or
 * failed) and whether it was already present before the call.
 */
public interface LoginResultListener {
    void onLoginResult(Account account, boolean hasDemand);
}
