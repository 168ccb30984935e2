package com.elnetia.android.account;

/**
 * Injects AccountLoginFragment (Hilt_AccountLoginFragment asks the fragment component for it).
 */
public interface AccountLoginComponent {
    void inject(AccountLoginFragment fragment);
}
