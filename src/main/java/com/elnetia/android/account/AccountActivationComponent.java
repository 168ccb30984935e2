package com.elnetia.android.account;

/**
 * Injects AccountActivationWebViewActivity (Hilt_AccountActivationWebViewActivity asks the activity
 * component for it).
 */
public interface AccountActivationComponent {
    void inject(AccountActivationWebViewActivity activity);
}
