package com.elnetia.android.account;

/**
 * Injects AccountRegisterFragment (Hilt_AccountRegisterFragment asks the fragment component for it).
 */
public interface AccountRegisterComponent {
    void inject(AccountRegisterFragment fragment);
}
