package com.elnetia.android.auth;

import android.accounts.Account;

/**
 * Told when the device's account of this app changes; account is null after logout.
 */
public interface AccountChangeListener {
    void onAccountChange(Account account);
}
